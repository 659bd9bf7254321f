/*
 * Shows a consent dialog whose text carries two tappable links, one opening the terms screen and
 * one the privacy policy screen. The context must be a ProtocolActivity, since initView casts it:
 * declining dismisses the dialog and finishes that activity, while accepting dismisses it and
 * hands control to the activity's runtime permission handling.
 */
package com.evberio

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.garterex.base.BaseDialog
import com.renvovia.jingdianpaopaolong.mi.R

class YinSiDialog(override var ctx: Context) : BaseDialog(ctx) {
    override fun getContentViewResId() = R.layout.dialog_yinsi
    override fun initData() {
    }

    lateinit var tvDesc : TextView
    override fun initView() {
        tvDesc = findViewById<TextView>(R.id.tvDesc)
        // "《服务协议》" opens the terms page
        var ss = MySpannableString(ctx,"查看完整版《服务协议》及《隐私政策》")
            .first("《服务协议》").textColor(R.color.dd_main_blue)
        ss.applySpan(ss,object:ClickableSpan(){
            override fun onClick(widget: View) {
                showTerms()
            }
            // Left empty so the default link underline and link colour are not painted over the
            // text's own colour.
            override fun updateDrawState(ds: TextPaint) {
            }
        })
        // Zero makes the highlight on a pressed link transparent.
        tvDesc.highlightColor = 0
        // Without a LinkMovementMethod the TextView does not pass taps to ClickableSpan.onClick.
        tvDesc.movementMethod = LinkMovementMethod.getInstance()

        // "《隐私政策》" opens the privacy policy page
        ss = ss.first("《隐私政策》").textColor(R.color.dd_main_blue)
        ss.applySpan(ss,object:ClickableSpan(){
            override fun onClick(widget: View) {
                showPrivacyPolicy()
            }
            override fun updateDrawState(ds: TextPaint) {
            }
        })
        tvDesc.highlightColor = 0
        tvDesc.movementMethod = LinkMovementMethod.getInstance()
        tvDesc.text = ss

        // The cast throws ClassCastException if the dialog was built with any other kind of
        // context.
        val act = ctx as ProtocolActivity
        findBtn(R.id.btnNo).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
                act.finish()
            }
        })
        findBtn(R.id.btnYes).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
                act.handleRuntimePermission()

            }
        })

    }

    private fun showTerms(){
        // The cast fails unless the dialog was created with an Activity as its context.
        var mainact = ctx as Activity
        mainact.startActivity(Intent(mainact,TermsActivity::class.java))
    }

    private fun showPrivacyPolicy(){
        var mainact = ctx as Activity
        mainact.startActivity(Intent(mainact,PrivacyPolicyActivity::class.java))
    }

}
