/*
 * Loads one interstitial ad on request, reports through the caller's callback whether an ad is
 * ready, and shows it on a separate call. show stores the callback and starts a load. The load
 * listener keeps the first returned ad in tmpAd and invokes the callback with true or false.
 * realShow displays that kept ad once. Clicking the ad sets the activity's jumpedAd flag, and
 * dismissing it triggers the big native ad.
 */
package org.cocos2dx.javascript

import android.app.Activity
import com.garterex.base.MyLog
import com.xiaomi.ad.mediation.MMAdConfig
import com.xiaomi.ad.mediation.MMAdError
import com.xiaomi.ad.mediation.interstitialad.MMAdInterstitial
import com.xiaomi.ad.mediation.interstitialad.MMInterstitialAd

class InterstitialAdUtil {
    var callback : ((Boolean)->Unit)? = null

    var mInterstitialAd: MMAdInterstitial? = null
    var tmpAd: MMInterstitialAd? = null

    /**
     * Creates the loader on the first call only and reuses it afterwards, then issues a new load
     * request every time.
     */
    fun loadInterstitialAd(act: Activity) {
        if (mInterstitialAd == null) {
            mInterstitialAd = MMAdInterstitial(App.instance(), App.InterstitialAd)
            mInterstitialAd?.onCreate()
        }
        requestAd()
    }

    private fun requestAd() {
        val config = MMAdConfig()
        config.supportDeeplink = true
        config.imageHeight = 1920
        config.imageWidth = 1080
        config.viewWidth = 450
        config.viewHeight = 300
        config.setInsertActivity(AppActivity.gActivity)
        // The loader is non-null here because loadInterstitialAd creates it before calling this;
        // results arrive in mInsertAdListener.
        mInterstitialAd!!.load(config, mInsertAdListener)
    }

    /**
     * 此block回调是否展示插屏广告
     */
    fun show(block: (Boolean) -> Unit) {
        // Replaces any earlier callback, so only the latest caller hears the load result.
        callback = block
        loadInterstitialAd(AppActivity.gActivity)
    }

    fun realShow() {
        val item = tmpAd
        if (item != null) {
            item.show(adListener)
            // Clearing tmpAd means a second realShow without a new load does nothing.
            tmpAd = null
        }
    }

    val mInsertAdListener = object : MMAdInterstitial.InsertAdListener {
        override fun onInsertAdLoaded(list: MutableList<MMInterstitialAd>?) {
            if (list != null && list.isNotEmpty()) {
                // Only the first ad of the list is kept.
                tmpAd = list[0]
                callback?.invoke(true)
            } else {
                //广告无填充
                MyLog.info("onInsertAdLoaded=== no ad!")
                callback?.invoke(false)
            }
        }

        override fun onInsertAdLoadError(err: MMAdError?) {
            //广告加载失败
            MyLog.info("onInsertAdLoadError== code:" + err?.errorCode + ",msg:${err?.errorMessage}")
            callback?.invoke(false)
        }

    }

    val adListener = object : MMInterstitialAd.AdInsertActionListener {
        override fun onAdShow() {
        }

        override fun onAdClicked() {
            //点击广告
            AppActivity.gActivity.jumpedAd = true
        }

        override fun onAdDismissed() {
            //广告关闭要干的事情
            AppActivity.showBigNativeAd()
        }

        override fun onAdRenderFail(code: Int, msg: String?) {
            //广告展示失败
            MyLog.info("InterstitialAdUtil === onAdRenderFail, code:${code},msg:${msg}")
        }
    }
}
