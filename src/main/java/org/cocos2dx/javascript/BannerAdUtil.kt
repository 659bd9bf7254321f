/*
 * Manages one banner ad at the bottom of an Activity. initBannerAd creates the MMAdBanner, adds a
 * hidden bottom-anchored FrameLayout to the content view, then starts a load. A loaded ad waits in
 * tmpAd until show makes the container visible and displays it. A dismissal clears tmpAd, preloads
 * the next ad and starts App's 30-second user-banner cooldown, and a failed load is retried every
 * 3 seconds on AppActivity.gActivity's handler.
 */
package org.cocos2dx.javascript

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.garterex.base.MyLog
import com.xiaomi.ad.mediation.MMAdConfig
import com.xiaomi.ad.mediation.MMAdError
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd

/**
 * bannerAd工具类，主要管理一下mAdBanner的相关操作
 */
class BannerAdUtil {
    // 广告实例
    var mAdBanner: MMAdBanner? = null
    var container: FrameLayout? = null

    /**
     * The mAdBanner check means repeated calls add only one container; the banner is built with
     * the application context, while the container belongs to act.
     */
    fun initBannerAd(act: Activity) {
        if (mAdBanner != null)
            return

        val decorView = act.window.decorView
        val contentView = decorView.findViewById<View>(android.R.id.content) as FrameLayout

        mAdBanner = MMAdBanner(App.instance(), App.BannerAdId)
        mAdBanner?.onCreate()
        container = FrameLayout(act)

        var layoutParamsWrap = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParamsWrap.gravity = Gravity.BOTTOM

        contentView.addView(
            container,
            layoutParamsWrap
        )
        // Hidden until show, so a loaded ad is not seen until it is asked for.
        container?.visibility = View.INVISIBLE
        // 加载广告
        loadAd()
    }

    /**
     * 拉取广告
     */
    fun loadAd() {
        // The container set here must already exist, so loadAd is meaningful only after
        // initBannerAd; while mAdBanner is null the load call does nothing.
        val adConfig = MMAdConfig().apply {
            supportDeeplink = true
            imageWidth = 640
            imageHeight = 320
            viewWidth = 600
            viewHeight = 90
            setBannerContainer(container)
            setBannerActivity(AppActivity.gActivity)
        }

        mAdBanner?.load(adConfig, object : MMAdBanner.BannerAdListener {
            override fun onBannerAdLoaded(list: MutableList<out MMBannerAd>) {
                // Only the first ad of the list is kept, and each successful load replaces
                // whatever tmpAd held before.
                if (list.isNotEmpty()) {
                    tmpAd = list[0]
                }
            }

            override fun onBannerAdLoadError(error: MMAdError) {
                // Retries with no limit, 3 s apart, for as long as loads keep failing.
                MyLog.info("onBannerAdLoadError:,code:${error.errorCode},msg:${error.errorMessage}")
                // 加载失败3秒后重试
                AppActivity.gActivity.handler.postDelayed({ loadAd() }, 3 * 1000L)
            }
        })
    }

    /**
     * 隐藏BannerAd
     */
    fun hide() {
        container?.visibility = View.INVISIBLE
    }

    /**
     * Runs on the UI thread because it changes view visibility; if no ad is ready it only starts a
     * load, so the banner appears on a later show call.
     */
    fun show() {
        AppActivity.gActivity.runOnUiThread {
            if (tmpAd != null) {
                container?.visibility = View.VISIBLE
                tmpAd?.show(objListener)
            } else {
                loadAd()
            }
        }
    }

    /**
     * 广告监听器
     */
    val objListener: MMBannerAd.AdBannerActionListener =
        object : MMBannerAd.AdBannerActionListener {

            override fun onAdShow() { //广告展示

            }

            override fun onAdDismissed() { //广告关闭
                // MMBannerAd不能再次使用，请予以释放
                MyLog.info("onAdDismissed called!")
                // Cleared before loadAd so that show reloads rather than reusing the dismissed ad
                // while the new one is still loading.
                tmpAd=null
                loadAd()
                App.instance().updateUserBannerState();
            }

            override fun onAdRenderFail(code: Int, msg: String) { //广告渲染失败
                MyLog.info("BannerAd failed! code:${code},msg:${msg}")
            }

            override fun onAdClicked() { //表示点击广告
                AppActivity.gActivity.jumpedAd = true
            }
        }

    var tmpAd: MMBannerAd? = null

}
