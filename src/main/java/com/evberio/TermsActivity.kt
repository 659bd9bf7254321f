package com.evberio

import android.widget.TextView
import com.garterex.base.BaseActivity
import com.renvovia.jingdianpaopaolong.mi.R

/**
 * The terms, opened by the consent dialog's first link. Back returns to the dialog.
 */
open class TermsActivity : BaseActivity() {
    open val textResId = R.string.terms_text

    override fun getContentViewResId() = R.layout.activity_doc

    override fun initView() {
        findViewById<TextView>(R.id.tvDoc).setText(textResId)
    }

    override fun initData() {
    }
}
