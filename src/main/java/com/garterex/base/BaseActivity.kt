/*
 * Shared base for screens. onCreate makes the status bar transparent, picks its icon style,
 * inflates the subclass layout and hides the action bar, then calls initView and initData in that
 * order. Subclasses supply the layout id and both init hooks, and can override isDarkMode and
 * isUseFullScreenMode to change the window setup.
 */
package com.garterex.base

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity() {
    lateinit var mContext: Context
    override fun onCreate(savedInstanceState: Bundle?) {
        // The window flags are set before super.onCreate and setContentView, so they are in place
        // before any content is attached.
        this.setStatusBarColor(android.R.color.transparent)
        this.setAndroidNativeLightStatusBar(isDarkMode())
        super.onCreate(savedInstanceState)
        setContentView(getContentViewResId())
        supportActionBar?.hide()
        // process must run after setContentView because it reads the first child of the content
        // frame; before that there is no child and nothing changes.
        process()
        mContext = this
        initView()
        initData()
    }


    open fun isDarkMode() = true
    /**
     * 默认全屏
     */
    open fun isUseFullScreenMode() = true


    /**
     * 在OnCreate方法中调用
     * @param colorId 颜色ID
     */
    private fun Activity.setStatusBarColor(colorId: Int) {
        window.run {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            this.statusBarColor = resources.getColor(colorId, null)
        }
    }


    /**
     * 给状态栏设置黑色图标
     */
    private fun Activity.setAndroidNativeLightStatusBar(dark: Boolean) {
        val decor = window.decorView
        if (dark) {
            // When true, LIGHT_STATUS_BAR is added, which draws dark icons on the transparent bar.
            // Both branches let content lay out under the status bar.
            decor.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decor.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
    }

    /**
     * 查找控件
     */
    fun findBtn(id: Int) = findViewById<View>(id)

    abstract fun initView()

    abstract fun getContentViewResId(): Int

    abstract fun initData()


    @Suppress("DEPRECATION")
    private fun process() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                (findViewById<View>(android.R.id.content) as ViewGroup).let {
                    val rootView: View? = it.getChildAt(0)
                    rootView?.run {
                        // Turning fullscreen off makes the root view fit system windows, so it is
                        // padded clear of the status bar.
                        if (!isUseFullScreenMode()) {
                            fitsSystemWindows = true
                        }
                    }
                }
            }
        } catch (e: Exception) {
            MyLog.info("设置全屏错误???!!!")
            e.printStackTrace()
        }
    }
}
