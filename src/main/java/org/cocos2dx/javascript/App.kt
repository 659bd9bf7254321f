/*
 * Holds process-wide setup and shared settings. The init block fills the companion ad slot ids
 * while the object is being constructed. onCreate then stores the instance, starts the image
 * loader, initializes MiCommplatform with a MiAppInfo, measures IconWidth and pre-initializes
 * Umeng. Ad mediation (initSDKs) and full Umeng start (initUmengSDK) are separate public calls, so
 * they run only when something invokes them. Other classes reach this state through App.instance()
 * and the companion fields. updateUserBannerState works with AppActivity.gActivity's handler to
 * keep the user banner off for 30 seconds after a close.
 */
package org.cocos2dx.javascript

import android.app.Application
import android.os.Build
import com.garterex.base.MyLog
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk
import com.xiaomi.gamecenter.sdk.MiCommplatform
import com.xiaomi.gamecenter.sdk.OnInitProcessListener
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo
import com.renvovia.jingdianpaopaolong.mi.R
import java.lang.reflect.Method

class App : Application() {

    companion object {
        const val App_Id = "YOUR_MI_APP_ID"
        const val App_Key = "YOUR_MI_APP_KEY"

        @JvmStatic
        var miAppInfo: MiAppInfo? = null

        @JvmStatic
        fun instance(): App {
            // Throws NullPointerException if called before onCreate has run, because app is
            // assigned only there.
            return app!!
        }

        private var app: App? = null

        //开屏广告开关
        const val SplashAdToggle = true

        //友盟
        const val Umeng_AppKey = "YOUR_UMENG_APP_KEY";
        const val Umeng_Channel = "xiaomi";

        /**
         * These lateinit ids are assigned from the instance init block, so reading any of them
         * before an App object has been constructed throws UninitializedPropertyAccessException.
         */
        lateinit var BannerAdId: String
        lateinit var VideoAdId: String

        lateinit var App_Ad_Id: String

        lateinit var InterstitialAd: String
        lateinit var NativeAd1: String
        lateinit var NativeAd2: String
        lateinit var DialogNativeAd1: String
        lateinit var DialogNativeAd2: String
        lateinit var IconAd1: String
        lateinit var IconAd2: String

        lateinit var NativeBig1: String
        lateinit var NativeBig2: String
        /**
         * Stays 0 until onCreate reads the dp55 dimension; getDimension returns pixels for the
         * current density, e.g. 55 dp at density 3.0 gives 165f.
         */
        var IconWidth: Float = 0f

        //假启动广告
        lateinit var FakeSplash1: String
        lateinit var FakeSplash2: String
    }

    /**
     * Chooses which id set the init block assigns and sets debug and staging mode in initSDKs;
     * with false the second branch runs.
     */
    val XiaoMiTest = false
    /**
     * Volatile so a write made on one thread is visible to reads on other threads without locking.
     */
    @Volatile
    var privacySwitch: Int = 1

    /**
     * Runs during construction, before onCreate and before any Activity exists, so every ad id is
     * set before anything can read it; each branch must assign all fourteen lateinit ids or a
     * later read throws.
     */
    init {

        if (XiaoMiTest) {
            BannerAdId = "28e12557924f47bcde1fb4122527a6bc"
            VideoAdId = "95297e164e1dfb6c0ce4a2eaf61cc791" //激励视频
            App_Ad_Id = "YOUR_MI_TEST_APP_ID"
            NativeAd1 = "11cc7b67acfc800ac6228af78f122acf" //信息流
            NativeAd2 = "949f4411ceceb8d14042dffb1112af6b" //信息流
            InterstitialAd = "a61183c0f3899bc138a320925df3d862" //插屏
            DialogNativeAd1 = "949f4411ceceb8d14042dffb1112af6b" //弹窗信息流1
            DialogNativeAd2 = "949f4411ceceb8d14042dffb1112af6b" //弹窗信息流2
            IconAd1 = "949f4411ceceb8d14042dffb1112af6b" //弹窗小广告1
            IconAd2 = "949f4411ceceb8d14042dffb1112af6b" //弹窗小广告2
            FakeSplash1 = "11cc7b67acfc800ac6228af78f122acf"
            FakeSplash2 = "11cc7b67acfc800ac6228af78f122acf"
            NativeBig1 = "949f4411ceceb8d14042dffb1112af6b"
            NativeBig2 = "949f4411ceceb8d14042dffb1112af6b"
        } else {
            BannerAdId = "f867cc4645fbf6b07d2273073052f75d"
            VideoAdId = "dd2381640d703a67ac7a8ecd8e5e9f5e" //激励视频
            App_Ad_Id = "YOUR_MI_APP_ID"
            NativeAd1 = "c4918ef133ab1aec36bd760209e261d1" //信息流
            NativeAd2 = "830c373fc05c4577a09998341dbe1eb1" //信息流
            InterstitialAd = "0e6ed6c554f344ca9b77df25651e5745" //插屏
            DialogNativeAd1 = "de7cc3e1b44051b3a093890aaea56b54" //弹窗信息流1
            DialogNativeAd2 = "29ea39c0dd1b3625d90d857239814044" //弹窗信息流2
            IconAd1 = "010ae52281f07a26024e2727d1eea208" //弹窗小广告1
            IconAd2 = "30694db264dd073c68eb9b17546b3ab1c" //弹窗小广告2
            FakeSplash1 = "6bc9b558a95f916f5ff5cd36bf505e69"
            FakeSplash2 = "2a40ea53ad2a17f47b1a99d27374d72a"
            NativeBig1 = "81cafdb2cbd97e3599b7bda60f26f54f"
            NativeBig2 = "f51d8583040250b111025947ad25f285"
        }

    }

    override fun onCreate() {
        super.onCreate()

        // Set first so App.instance() works for anything the following steps call back into.
        app = this

        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        // Application.onCreate runs once per process, so an app with several processes logs one
        // such line for each of them.
        val processName = getCurrentProcessNameByAT()
        MyLog.info("processName:$processName start....")

        miAppInfo = MiAppInfo()
        //替换成上架后的MiAppId
        miAppInfo?.setAppId(App_Id)
        //替换成上架后的MiAppKey
        miAppInfo?.setAppKey(App_Key)
        // The listener only logs, so nothing in onCreate waits for this init to finish before
        // moving on.
        MiCommplatform.Init(this, miAppInfo!!,
            object : OnInitProcessListener {
                override fun finishInitProcess(
                    list: MutableList<String>?,
                    code: Int
                ) {
                    MyLog.info("MiCommplatform-->finishInitProcess")
                }

                override fun onMiSplashEnd() {
                    MyLog.info("MiCommplatform-->onMiSplashEnd")
                }
            }
        )

        IconWidth = getResources().getDimension(R.dimen.dp55)

        // Only pre-initialization happens here; full collection starts when initUmengSDK is
        // called.
        preInitUmengSDK();
    }

    /**
     * Reports the mediation init result through cb: true from onSuccess, false from onFailed, with
     * errorCode not passed on to the caller.
     */
    fun initSDKs(cb: (success: Boolean) -> Unit) {
        MyLog.info("App_Ad_Id:$App_Ad_Id")
        MiMoNewSdk.init(
            this, App_Ad_Id, getString(R.string.app_name),
            MIMOAdSdkConfig.Builder()
                .setDebug(XiaoMiTest)
                .setStaging(XiaoMiTest)
                .build(),
            object : IMediationConfigInitListener {
                override fun onSuccess() {
                    MyLog.info("mediation config init success")
                    cb(true)
                }

                override fun onFailed(errorCode: Int) {
                    MyLog.info("mediation config init failed")
                    cb(false)
                }
            }
        )
    }

    private fun closeAndroidPDialog() {
        try {
            val cls = Class.forName("android.app.ActivityThread")
            val declaredMethod = cls.getDeclaredMethod("currentActivityThread")
            declaredMethod.setAccessible(true)
            val activityThread = declaredMethod.invoke(null)
            val mHiddenApiWarningShown =
                cls.getDeclaredField("mHiddenApiWarningShown")
            mHiddenApiWarningShown.setAccessible(true)
            mHiddenApiWarningShown.setBoolean(activityThread, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun preInitUmengSDK() {
        // 预初始化
        UMConfigure.preInit(this, Umeng_AppKey, Umeng_Channel);
    }

    /**
     * Full Umeng start that follows preInitUmengSDK, with automatic page collection mode turned
     * on.
     */
    fun initUmengSDK() {
        UMConfigure.init(this, Umeng_AppKey, Umeng_Channel, UMConfigure.DEVICE_TYPE_PHONE, null)

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * On API 28 and above this uses Application.getProcessName(). Below that it calls the hidden
     * static ActivityThread.currentProcessName by reflection. It returns null when the result is
     * not a String or when any Throwable occurs.
     */
    fun getCurrentProcessNameByAT(): String? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName()
        } else try {
            val clazz = Class.forName(
                "android.app.ActivityThread",
                false,
                Application::class.java.classLoader
            )
            val method: Method = clazz.getDeclaredMethod("currentProcessName")
            method.setAccessible(true)
            val result = method.invoke(null)
            if (result is String) {
                result
            } else {
                null
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Holds -1 until the first close; each call overwrites it, which lets older delayed checks see
     * that a newer close happened.
     */
    var lastCloseTimeMs: Long = -1L
    /**
     * Turns the user banner off and turns it back on 30 s after the most recent call. Each call
     * posts its own check, but only a check that sees no later close sets the flag. Example:
     * closes at 0 s and 20 s give checks at 30 s (10 s elapsed, stays off) and 50 s (30 s elapsed,
     * turns on). AppActivity.gActivity must already exist.
     */
    fun updateUserBannerState() {
        AppActivity.gActivity.userBannerEnable = false

        lastCloseTimeMs = System.currentTimeMillis()
        AppActivity.gActivity.handler.postDelayed({
            if (System.currentTimeMillis() - lastCloseTimeMs >= 30 * 1000L) {
                AppActivity.gActivity.userBannerEnable = true
            }
        }, 30 * 1000L)
    }

    /**
     * 是否为刘海屏
     * @return
     */
    fun isLiuHaiPing(): Boolean {
        val displayMetrics = resources.displayMetrics
        var ratio: Float = displayMetrics.widthPixels.toFloat() / displayMetrics.heightPixels
        // A width/height ratio at or below the threshold counts as a notched screen. Example:
        // 1080x2340 gives 0.4615 and returns true, while 1080x1920 gives 0.5625 and returns false.
        // Pixels follow the current orientation, so landscape gives a ratio above 1 and returns
        // false.
        if (ratio > 0.5217391f) {
            return false
        } else {
            return true
        }
    }

    /**
     * Volatile so flag changes made on one thread are seen by reads on others.
     */
    @Volatile
    var inExam: Boolean = false
    @Volatile
    var dialogAdInPauseToggle: Boolean = false

}
