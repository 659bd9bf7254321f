package org.cocos2dx.javascript

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.renvovia.jingdianpaopaolong.mi.R
import com.umeng.analytics.MobclickAgent
import org.cocos2dx.javascript.adlogic.BannerLogic
import org.cocos2dx.javascript.adlogic.BigNativeLogic
import org.cocos2dx.lib.Cocos2dxActivity

/**
 * The game screen. It holds every ad slot; the game's JavaScript reaches them through the
 * static calls below.
 */
class AppActivity : Cocos2dxActivity() {

    companion object {
        @JvmStatic
        lateinit var gActivity: AppActivity

        /**
         * Reports with the App as context, since the splash reports before this screen exists.
         */
        @JvmStatic
        fun report(event: String) {
            MobclickAgent.onEvent(App.instance(), event)
        }

        /**
         * Does nothing while a user close keeps the banner off (App.updateUserBannerState).
         */
        @JvmStatic
        fun showBanner() {
            if (gActivity.userBannerEnable) {
                BannerLogic.show()
            }
        }

        @JvmStatic
        fun hideBanner() {
            BannerLogic.hide()
        }

        @JvmStatic
        fun showBigNativeAd() {
            BigNativeLogic.show()
        }

        @JvmStatic
        fun hideBigNativeAd() {
            BigNativeLogic.hide()
        }
    }

    val handler = Handler(Looper.getMainLooper())
    var jumpedAd = false
    var exitDialogActive = false
    var bLogin = false
    var userBannerEnable = true
    var hasVideoReward = false

    val nvBanner1 = NativeAdUtils(App.NativeAd1, R.layout.activity_nav_banner)
    val nvBanner2 = NativeAdUtils(App.NativeAd2, R.layout.activity_nav_banner)
    val nvIcon1 = NativeAdUtils(App.IconAd1, R.layout.activity_nav_icon)
    val nvIcon2 = NativeAdUtils(App.IconAd2, R.layout.activity_nav_icon)
    val nvDialog1 = NativeAdUtils(App.DialogNativeAd1, R.layout.activity_nav_dialog)
    val nvDialog2 = NativeAdUtils(App.DialogNativeAd2, R.layout.activity_nav_dialog)
    val nvBig1 = NativeAdUtils(App.NativeBig1, R.layout.activity_nav_big)
    val nvBig2 = NativeAdUtils(App.NativeBig2, R.layout.activity_nav_big2)
    val defaultBanner = BannerAdUtil()
    val interAd = InterstitialAdUtil()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        gActivity = this
        defaultBanner.initBannerAd(this)
        ResumeAdUtil.registerResumeAd(application)
    }

    override fun onResume() {
        // ResumeAdUtil reads jumpedAd inside super.onResume(), so it is cleared only after it.
        super.onResume()
        jumpedAd = false
    }
}
