package com.evberio

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat

/**
 * A SpannableString that styles one selected part of its text at a time.
 */
class MySpannableString(private val context: Context, text: CharSequence) : SpannableString(text) {
    private var start = 0
    private var end = 0

    /** Selects the first place of target. */
    fun first(target: String): MySpannableString {
        start = toString().indexOf(target)
        end = start + target.length
        return this
    }

    fun textColor(colorRes: Int): MySpannableString {
        applySpan(this, ForegroundColorSpan(ContextCompat.getColor(context, colorRes)))
        return this
    }

    fun applySpan(spannable: Spannable, span: Any) {
        spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
