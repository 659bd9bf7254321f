/*
 * Shows a native feed ad styled as a splash screen and then closes itself. onCreate makes the
 * window full screen, binds the views, creates the feed and asks requestAd for one ad. A load
 * error, an empty result, the skip icon or a 5 s timer all end in finishAd. On success,
 * showFakeSplash fills the views, registers them with the ad SDK and schedules another 5 s finish.
 * finishAd acts only while the activity is not already finishing, so the first trigger closes it
 * and any later ones only log.
 */
package org.cocos2dx.javascript

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.garterex.base.MyLog
import com.nostra13.universalimageloader.core.ImageLoader
import com.xiaomi.ad.mediation.MMAdConfig
import com.xiaomi.ad.mediation.MMAdError
import com.xiaomi.ad.mediation.feedad.MMAdFeed
import com.xiaomi.ad.mediation.feedad.MMFeedAd
import com.renvovia.jingdianpaopaolong.mi.R

class XiaoMiSplashActivity : Activity() {
    var curUsedId: String = ""
    /**
     * Bound to the looper of the constructing thread; the `!!` throws if that thread has no
     * looper. Posted runnables are never removed, so they may fire after finish and rely on the
     * guard in finishAd.
     */
    var handler = Handler(Looper.myLooper()!!)
    var bFirstBoot = false

    //假开屏用
    var mmAdFeed1: MMAdFeed? = null
    var mAd: MMFeedAd? = null

    lateinit var sp_button: Button
    lateinit var sp_image: ImageView
    lateinit var sp_desc: TextView
    lateinit var sp_skip: ImageView
    lateinit var mAdViewContainer: ViewGroup
    lateinit var mAdContent: ViewGroup
    lateinit var iv_adlogo: ImageView
    lateinit var tv_recommand:TextView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the extra is missing it defaults to false, and finishAd then just closes this
        // activity without starting AppActivity.
        bFirstBoot = intent.getBooleanExtra("firstBoot", false)
        MyLog.info("bFirstBoot:$bFirstBoot")

        // On API 28 and above, the status bar is made translucent and content may extend into the
        // display cutout. Older versions get a title-less, full-screen window instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val layoutParams = window.attributes
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = layoutParams
        }else{
            // requestWindowFeature has to run before setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        setContentView(R.layout.activity_xiaomi_splash2)


        curUsedId = App.FakeSplash1


        //假开屏
        tv_recommand = findViewById<TextView>(R.id.tv_recommand)
        iv_adlogo = findViewById<ImageView>(R.id.iv_adlogo)
        sp_button = findViewById<Button>(R.id.sp_button)
        sp_image = findViewById<ImageView>(R.id.sp_image)
        sp_desc = findViewById<TextView>(R.id.sp_desc)
        sp_skip = findViewById<ImageView>(R.id.sp_skip)
        mAdViewContainer = findViewById<ViewGroup>(R.id.splash_container1)
        mAdContent = findViewById<ViewGroup>(R.id.spash_ad)
        sp_skip.setOnClickListener(View.OnClickListener {
            finishAd()
        })

        // Kept hidden until showFakeSplash runs, so a failed or empty load never shows the button,
        // logo or label.
        sp_button.visibility = View.INVISIBLE
        iv_adlogo.visibility = View.INVISIBLE
        tv_recommand.visibility = View.INVISIBLE


        mmAdFeed1 = MMAdFeed(App.instance(), App.FakeSplash1)
        mmAdFeed1?.onCreate()

        // When inExam is set, no ad is requested and the activity closes after 100 ms. Otherwise
        // an ad is requested and a 5 s timer caps the wait.
        if(App.instance().inExam){
            handler.postDelayed({finishAd()},100)
            return
        }

        // 请求广告
        requestAd(mmAdFeed1!!)

        //只等待第一次广告
        handler.postDelayed({ finishAd() }, 5000)
    }

    /**
     * Asks for exactly one 240x240 ad. Both failure paths report "back_to_front" and finish.
     * Success shows the ad and reports "back_to_front_ads".
     */
    private fun requestAd(adFeed: MMAdFeed) {
            val config: MMAdConfig = MMAdConfig()
            config.imageWidth = 240
            config.imageHeight = 240
            config.adCount = 1

            adFeed.load(config, object: MMAdFeed.FeedAdListener{
                override fun onFeedAdLoadError(adError: MMAdError) {
                    MyLog.info("==== onFeedAdLoadError code:${adError.errorCode},msg:${adError.errorMessage}")
                    AppActivity.report("back_to_front")
                    MyLog.info("###### debug pos1")
                    finishAd()
                }

                override fun onFeedAdLoaded(list: List<MMFeedAd?>) {
                    if (list.isEmpty()) {
                        MyLog.info("==== onFeedAdLoaded No Ad")
                        AppActivity.report("back_to_front")
                        finishAd()
                    } else {
                        // Only the first ad is used; it is kept in mAd.
                        mAd = list.get(0)
                        showFakeSplash(mAd!!)
                        AppActivity.report("back_to_front_ads")
                    }
                }

            })
    }

    fun checkSecondId(){
        finishAd()
    }


    /**
     * After finish() isFinishing is true, so repeated calls from the timers or callbacks only log.
     */
    fun finishAd() {
        if (!this.isFinishing) {
            MyLog.info("#### finishAd called!");
            if(bFirstBoot){
                startActivity(Intent(this,AppActivity::class.java))
            }
            finish()
        } else {
            MyLog.info("XiaoMiSplashActivity 正在 Finishing!");
        }
    }

    /**
     * Must run after onCreate has bound the lateinit views. A blank description clears the text.
     * The image is the first imageList entry with a non-blank URL. The icon is used only when
     * imageList is null or empty, so a list whose URLs are all blank shows no image.
     */
    fun showFakeSplash(data: MMFeedAd){
        sp_button.visibility = View.VISIBLE
        iv_adlogo.visibility = View.VISIBLE
        tv_recommand.visibility = View.VISIBLE

        if (data.description.isNullOrBlank()) {
            sp_desc.setText("")
        } else {
            sp_desc.setText(data.description)
        }

        if (data.imageList != null && data.imageList.size > 0) {
            var image = data.imageList.firstOrNull { !it.mImageUrl.isNullOrBlank() }
            if (image != null) {
                showImage(image.mImageUrl, sp_image)
            }
        } else if (data.icon != null) {
            val icon = data.icon
            if (!icon.mImageUrl.isNullOrBlank()) {
                showImage(icon.mImageUrl, sp_image)
            }
        }

        // The button is not clickable itself; clicks go through the views registered with the SDK
        // below.
        sp_button.setClickable(false)
        if (!data.ctaText.isNullOrBlank()) {
            sp_button.setText(data.ctaText)
        } else {
            sp_button.setText("点击查看")
        }

        // 广告图片、文案 处理点击事件的View
        val clickView: MutableList<View> = ArrayList<View>()
        clickView.add(mAdContent)

        // CTA Button 可以额外添加点击事件
        val creativeView: MutableList<View> = ArrayList<View>()
        creativeView.add(sp_button)

        // Logo View 可以设置广告logo的展示样式
        val logoParams: FrameLayout.LayoutParams = FrameLayout.LayoutParams(0, 0)

        // 向广告SDK注册视图
        data.registerView(this, mAdViewContainer, mAdContent, clickView, creativeView, logoParams, listener, null)

        // The onCreate timer is still pending, so it usually ends the screen first. For example,
        // an ad loaded at 2 s is shown until 5 s, and this timer at 7 s only logs.
        handler.postDelayed({finishAd()},5000)
    }

    /**
     * Left empty so Back does nothing; the screen closes only through skip, the timers or a load
     * failure.
     */
    override fun onBackPressed() {

    }

    /**
     * Passed to registerView; every callback is empty, so clicks, errors and shows change nothing
     * here.
     */
    val listener = object: MMFeedAd.FeedAdInteractionListener{
        override fun onAdClicked(p0: MMFeedAd?) {
        }

        override fun onAdError(p0: MMFeedAd?, p1: MMAdError?) {
        }

        override fun onAdShown(p0: MMFeedAd?) {
        }

    }

    /**
     * Loads the image from the URL into the view without blocking the caller.
     */
    private fun showImage(url: String, imageView: ImageView) {
        MyLog.info("[showImage] url:$url")
        ImageLoader.getInstance().displayImage(url, imageView)
    }


}
