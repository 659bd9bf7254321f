/*
 * Keeps one reward video ad preloaded and shows it on request. loadVideo creates the loader once
 * and requests an ad. The load listener stores the result in mAd, and a load error schedules
 * another loadVideo after three seconds. playVideo shows mAd on the UI thread if one is held;
 * otherwise it starts a load and returns false. Once an ad is shown it is dropped and the next one
 * is loaded. Finishing the video sets hasVideoReward on the running AppActivity.
 */
package org.cocos2dx.javascript

import com.garterex.base.MyLog
import com.xiaomi.ad.mediation.MMAdConfig
import com.xiaomi.ad.mediation.MMAdError
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd

object VideoAdUtils {
    var mAdRewardVideo: MMAdRewardVideo? = null
    var mAd: MMRewardVideoAd? = null

    @JvmStatic
    fun loadVideo() {
        // The loader is created once and reused for every later request.
        if (mAdRewardVideo == null) {
            mAdRewardVideo = MMAdRewardVideo(App.instance(), App.VideoAdId)
            MyLog.info("VideoAdId:${App.VideoAdId}")
            mAdRewardVideo?.onCreate()
        }
        requestAd()
    }

    private fun requestAd() {
        val config = MMAdConfig()
        config.supportDeeplink = true
        config.imageHeight = 1920
        config.imageWidth = 1080
        config.viewWidth = 1080
        config.viewHeight = 1920
        // The reward amount and name are sent to the SDK with each request.
        config.rewardCount = 5
        config.rewardName = "金币"
        config.userId = "test1234"
        config.setRewardVideoActivity(AppActivity.gActivity)
        // Results arrive in mRewardVideoAdListener rather than as a return value.
        mAdRewardVideo!!.load(config, mRewardVideoAdListener)
    }

    @JvmStatic
    fun playVideo() : Boolean{
        if (mAd == null){
            loadVideo()
            return false
        }
        // mAd is read again inside the UI block, so if it became null in between, the null-checked
        // calls do nothing.
        AppActivity.gActivity.runOnUiThread {
            mAd?.setInteractionListener(interactionListener)
            mAd?.showAd(AppActivity.gActivity)
        }
        return true
    }

    fun destroyVideo() {

    }

    val mRewardVideoAdListener = object : MMAdRewardVideo.RewardVideoAdListener {
        override fun onRewardVideoAdLoaded(ad: MMRewardVideoAd?) {
            if (ad != null) {
                MyLog.info("onRewardVideoAdLoaded " + "success!")
                mAd = ad
            } else {
                MyLog.info("onRewardVideoAdLoaded " + "no ad!")
                mAd = null
            }
        }

        override fun onRewardVideoAdLoadError(error: MMAdError?) {
            MyLog.info("onRewardVideoAdLoadError===  code:" + error?.errorCode + ",msg:${error?.errorMessage}")
            mAd = null
            // Retries after 3000 ms through the activity's handler, again after each failure.
            AppActivity.gActivity.handler.postDelayed({
                loadVideo()
            }, 3000)
        }
    }

    val interactionListener = object : MMRewardVideoAd.RewardVideoAdInteractionListener {
        override fun onAdShown(ad: MMRewardVideoAd?) {
            MyLog.info("onAdShown .....")
            // Clearing mAd when the ad is shown stops playVideo from showing the same ad twice,
            // and the reload starts while this one plays.
            mAd = null
            loadVideo()
        }

        override fun onAdClicked(ad: MMRewardVideoAd?) {
            MyLog.info("onAdClicked .....")
            AppActivity.gActivity.jumpedAd = true
        }

        override fun onAdError(ad: MMRewardVideoAd?, error: MMAdError?) {
            MyLog.info("onAdError .....")
        }

        override fun onAdVideoComplete(ad: MMRewardVideoAd?) {
            MyLog.info("onAdVideoComplete==== 视频播放完毕111!")
            // The reward flag is set on completion, not in onAdReward, which only logs.
            AppActivity.gActivity.hasVideoReward = true
        }

        override fun onAdClosed(ad: MMRewardVideoAd?) {
            MyLog.info("onAdClosed .....")
        }

        override fun onAdReward(ad: MMRewardVideoAd?, reward: MMAdReward?) {
            MyLog.info("onAdReward===== 给予奖励")
        }

        override fun onAdVideoSkipped(ad: MMRewardVideoAd?) {
            MyLog.info("onAdVideoSkipped .....")
        }
    }
}
