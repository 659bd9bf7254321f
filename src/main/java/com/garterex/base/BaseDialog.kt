/*
 * Base dialog that inflates the subclass layout and stretches its window over the visible display
 * area with a transparent background. It blocks dismissal by back press or outside touch, then
 * calls initView and initData.
 */
package com.garterex.base

import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.View

import com.renvovia.jingdianpaopaolong.mi.R

abstract class BaseDialog(ctx: Context,styleId: Int=R.style.MyDialog) : Dialog(ctx,styleId) {
    open var ctx: Context = ctx
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getContentViewResId())
        window?.run {
            val rect = Rect()
            val decorView = decorView
            decorView.setPadding(0, 0, 0, 0)
            //获取当前窗体在屏幕上的显示区域.
            decorView.getWindowVisibleDisplayFrame(rect)
            // 设置背景为透明，处理一些默认背景
            setBackgroundDrawableResource(android.R.color.transparent);
            // The edited attributes are assigned back to the window so the new width and height
            // take effect. The size is the visible frame measured when the dialog is created.
            attributes.apply {
                width = rect.width()
                height = rect.height()
            }.let {
                attributes = it
            }
        }
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        initView()
        initData()
    }

    /**
     * 查找控件
     */
    fun findBtn(id: Int) = findViewById<View>(id)

    abstract fun initView()

    abstract fun getContentViewResId(): Int

    abstract fun initData()
}
