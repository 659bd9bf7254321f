/*
 * Loads a single native feed ad through the mediation SDK and binds it into one of several
 * inflated layouts: banner, icon, dialog or big image. show(cb) stores the callback and calls
 * loadNativeAd, which inflates and attaches the layout only on first use, creates the feed and
 * then requests an ad. The loaded ad waits in tmpAd while the callback reports true or false.
 * realShow then picks a binder by layoutId, fills the views, registers them with the SDK and
 * clears tmpAd so each ad is bound once.
 */
package org.cocos2dx.javascript

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.garterex.base.MyLog
import com.nostra13.universalimageloader.core.ImageLoader
import com.xiaomi.ad.mediation.MMAdConfig
import com.xiaomi.ad.mediation.MMAdError
import com.xiaomi.ad.mediation.feedad.MMAdFeed
import com.xiaomi.ad.mediation.feedad.MMFeedAd
import com.renvovia.jingdianpaopaolong.mi.R

import org.cocos2dx.javascript.adlogic.DialogAdLogic
import org.cocos2dx.javascript.adlogic.IconAdLogic

/**
 * adId is given to MMAdFeed. layoutId is both the layout that gets inflated and the key realShow
 * switches on, so a layout that is not listed in realShow is inflated but never bound.
 */
class NativeAdUtils(val adId: String,
    // 布局例如： R.layout.activity_nav_banner
    private val layoutId: Int
    ) {

    /**
     * A null value means setup has not happened yet. loadNativeAd uses it as its "already created"
     * flag.
     */
    var mmAdFeed: MMAdFeed? = null

    /**
     * Root of the inflated layout, assigned together with mmAdFeed. realShow force-unwraps it.
     * That holds because tmpAd is only set by a load, and a load only starts after this field is
     * assigned.
     */
    var adContainer: ViewGroup? = null

    /**
     * Set by show and cleared by hide. A load that finishes after hide therefore reports nothing.
     */
    var adStateCallback: ((Boolean) -> Unit)?= null

    fun loadNativeAd(act: Activity) {
        if (mmAdFeed == null) {
            // Inflated with no parent, so its layout params come from the addContentView call
            // below.
            val containerView = LayoutInflater.from(act).inflate(layoutId, null)
            // Adds the view on top of the activity's existing content, at full width and
            // wrap-content height.
            act.addContentView(containerView, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT))
            adContainer = containerView as ViewGroup

            mmAdFeed = MMAdFeed(App.instance(), adId)
            mmAdFeed?.onCreate()
            // Kept invisible until one of the show*Layout binders makes it visible.
            containerView.findViewById<View>(R.id.native_ad_container).visibility = View.INVISIBLE
        }
        // Runs on every call, including repeated ones, so each show reuses the same feed to fetch
        // a fresh ad.
        requestAd()
    }

    /**
     * Holds the latest loaded ad until realShow consumes it. A newer load overwrites an ad that
     * was never shown.
     */
    var tmpAd: MMFeedAd? = null;

    private fun requestAd() {
        // Asks for exactly one ad with 240x240 images.
        val adConfig = MMAdConfig()
        adConfig.imageWidth = 240
        adConfig.imageHeight = 240
        adConfig.adCount = 1

        mmAdFeed!!.load(adConfig, object : MMAdFeed.FeedAdListener {
            override fun onFeedAdLoaded(list: MutableList<out MMFeedAd>) {
                // An empty result counts as a failure and leaves tmpAd untouched, so an earlier
                // unshown ad stays there.
                if (list.isEmpty()) {
                    MyLog.info( "==== onFeedAdLoaded No Ad")
                    adStateCallback?.invoke(false)
                    return
                }

                // Only the first entry is used, which matches adCount = 1.
                val ad = list.get(0)
                tmpAd = ad
                // 完成广告加载
                adStateCallback?.invoke(true)
            }

            // A load error is reported to the callback the same way as an empty result.
            override fun onFeedAdLoadError(adError: MMAdError) {
                MyLog.info("==== onFeedAdLoadError code:${adError.errorCode},msg:${adError.errorMessage}")
                adStateCallback?.invoke(false);
            }
        })
    }

    /**
     * Binds the banner layout: icon, title, description, call-to-action text and a close button,
     * then registers the container with the SDK.
     */
    fun showBannerAdLayout(parentView: View, data: MMFeedAd) {
        val nativeContainer =
            parentView.findViewById<ViewGroup>(R.id.native_ad_container)
        nativeContainer.visibility = View.VISIBLE

        //显示icon
        val imageView = parentView.findViewById<ImageView>(R.id.img_iv)
        // Clears the previous ad's image so it does not stay visible if this ad has no usable URL
        // or the new image is still loading.
        imageView.setImageDrawable(null)

        // The icon is preferred. Otherwise the first imageList entry with a non-blank URL is used.
        // If neither exists, the image view stays empty.
        var mmAdImage = data.icon
        if (mmAdImage != null && !mmAdImage.mImageUrl.isNullOrBlank()) {
            val imageUrl = mmAdImage.mImageUrl
            showImage(imageUrl,imageView)
        } else if (data.imageList != null && data.imageList.size > 0) {
            // 没有icon时，取imageList中第一张有地址的图片
            mmAdImage = data.imageList.firstOrNull { !it.mImageUrl.isNullOrBlank() }
            if (mmAdImage != null) {
                val imageUrl = mmAdImage.mImageUrl
                showImage(imageUrl,imageView)
            }
        }

        //显示主标题
        val titleView = parentView.findViewById<TextView>(R.id.title_tv)
        val titleStr = data.title
        // A blank title leaves the view's current text in place, whether that is the layout
        // default or the previous ad's title.
        if (!titleStr.isNullOrBlank()) {
            titleView.text = data.title
        }

        //显示描述
        val descView = parentView.findViewById<TextView>(R.id.desc_tv)
        val descStr = data.description
        if (!descStr.isNullOrBlank()) {
            descView.text = data.description
        }

        //点击按钮
        val clickButton = parentView.findViewById<Button>(R.id.click_bn)
        // The button's own click handling is turned off. It is handed to registerView in
        // reactViews instead.
        clickButton.isClickable = false
        val ctaStr = data.getCTAText()
        if (!ctaStr.isNullOrBlank()) {
            clickButton.text = data.getCTAText()
        } else {
            // Fallback label used when the ad supplies no call-to-action text.
            clickButton.text = "点击查看"
        }

        //关闭按钮
        parentView.findViewById<View>(R.id.close_iv)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        nativeContainer.visibility = View.INVISIBLE
                        // Closing the banner also notifies App through updateUserBannerState,
                        // which the icon close handler does not do.
                        App.instance().updateUserBannerState()
                    }
                })

        // The whole container counts as the clickable area.
        val clickViews = ArrayList<View>()
        clickViews.add(nativeContainer)

        val reactViews = ArrayList<View>()
        reactViews.add(clickButton)

        // A zero-size logo layout param is passed to registerView.
        val logoParams = FrameLayout.LayoutParams(0, 0)
        // Ties the ad to these views so the SDK can track them. Shown, clicked and error events go
        // to listener.
        data.registerView(
            AppActivity.gActivity, nativeContainer,parentView.findViewById<View>(R.id.re2), clickViews,
            reactViews, logoParams, listener, null)
    }

    /**
     * One listener instance is shared by every layout. Only a click changes state: it sets
     * jumpedAd on the activity.
     */
    val listener: MMFeedAd.FeedAdInteractionListener =
        object : MMFeedAd.FeedAdInteractionListener {
            override fun onAdShown(feedAd: MMFeedAd?) {
                MyLog.info("原生广告 onAdShown")
            }

            override fun onAdClicked(feedAd: MMFeedAd?) {
                MyLog.info("原生广告 onAdClicked")
                AppActivity.gActivity.jumpedAd = true
            }

            override fun onAdError(mmFeedAd: MMFeedAd?, mmAdError: MMAdError?) {
                MyLog.info("原生广告 onAdError. code:${mmAdError?.errorCode},msg:${mmAdError?.errorMessage}")
            }
        }

    /**
     * ImageLoader loads and sets the image asynchronously, so this returns before the picture
     * appears.
     */
    private fun showImage(url: String, imageView: ImageView) {
        MyLog.info("[showImage] url:${url}")
        ImageLoader.getInstance().displayImage(url, imageView)
    }

    /** 关闭广告*/
    fun hide() {
        // Only hides the container. The feed and the attached layout are kept for the next show.
        // The safe call lets hide run before any load has happened.
        adContainer?.findViewById<View>(R.id.native_ad_container)?.visibility = View.INVISIBLE
        adStateCallback = null;
    }

    /** 显示广告*/
    fun show(cb: (Boolean) -> Unit) {
        // Replaces any earlier callback, so only the latest caller hears the result of this load.
        adStateCallback = cb
        val act = AppActivity.gActivity
        loadNativeAd(act);
    }

    /**
     * Binds the icon layout: an image only, placed at IconAdLogic's offsets, with the re2 view
     * serving as both the registered container and the click area.
     */
    fun showIconAdLayout(parentView: View, data: MMFeedAd) {
        val nativeContainer =
            parentView.findViewById<ViewGroup>(R.id.native_ad_container)

        nativeContainer.visibility = View.VISIBLE

        val left = IconAdLogic.offsetX
        val top = IconAdLogic.offsetY

        // Sets the root view's x and y to the offsets. For example, offsetX 100 puts its left edge
        // at x = 100.0.
        parentView.x = left.toFloat()
        parentView.y = top.toFloat()

        //显示icon
        val imageView = parentView.findViewById<ImageView>(R.id.img_iv)
        imageView.setImageDrawable(null)

        var mmAdImage = data.icon
        if (mmAdImage != null && !mmAdImage.mImageUrl.isNullOrBlank()) {
            val imageUrl = mmAdImage.mImageUrl
            showImage(imageUrl,imageView)
        } else if (data.imageList != null && data.imageList.size > 0) {
            // 没有icon时，取imageList中第一张有地址的图片
            mmAdImage = data.imageList.firstOrNull { !it.mImageUrl.isNullOrBlank() }
            if (mmAdImage != null) {
                val imageUrl = mmAdImage.mImageUrl
                showImage(imageUrl,imageView)
            }
        }

        //关闭按钮
        parentView.findViewById<View>(R.id.close_iv)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Only hides the ad. Unlike the banner close handler, it makes no App state
                    // update.
                    nativeContainer.visibility = View.INVISIBLE
                }
            })

        val clickView = parentView.findViewById<View>(R.id.re2)
        val clickViews = ArrayList<View>()
        clickViews.add(clickView)

        val reactViews = ArrayList<View>()
        val logoParams = FrameLayout.LayoutParams(0, 0)
        // re2 must be a ViewGroup, otherwise this cast throws.
        data.registerView(
            AppActivity.gActivity, clickView as ViewGroup, clickView, clickViews,
            reactViews, logoParams, listener, null)
    }

    /**
     * Binds the big-image layout: one large image plus call-to-action text, with no title or
     * description.
     */
    fun showBigNativeAdLayout(parentView: View, data: MMFeedAd) {
        val nativeContainer =
            parentView.findViewById<ViewGroup>(R.id.native_ad_container)
        nativeContainer.visibility = View.VISIBLE

        //显示大图
        val bigImageView = parentView.findViewById<ImageView>(R.id.ivBigImg)
        bigImageView.setImageDrawable(null)
        // Only imageList is consulted here, and there is no icon fallback. If no entry has a URL,
        // the image stays cleared.
        if (data.imageList != null && data.imageList.size > 0) {// 在Big大图模式下，只有imageList数据
            val mmAdImage = data.imageList.firstOrNull { !it.mImageUrl.isNullOrBlank() }
            if (mmAdImage != null) {
                val imageUrl = mmAdImage.mImageUrl
                showImage(imageUrl,bigImageView)
            }
        }

        //点击按钮
        val clickButton = parentView.findViewById<Button>(R.id.click_bn)
        clickButton.isClickable = false
        val ctaStr = data.getCTAText()
        if (!ctaStr.isNullOrBlank()) {
            clickButton.text = data.getCTAText()
        } else {
            clickButton.text = "点击查看"
        }

        //关闭按钮
        parentView.findViewById<View>(R.id.close_iv)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    nativeContainer.visibility = View.INVISIBLE
                    App.instance().updateUserBannerState()
                }
            })


        val clickViews = ArrayList<View>()
        clickViews.add(nativeContainer)

        val reactViews = ArrayList<View>()
        reactViews.add(clickButton)

        val logoParams = FrameLayout.LayoutParams(0, 0)
        data.registerView(
            AppActivity.gActivity, nativeContainer, parentView.findViewById<View>(R.id.re2), clickViews,
            reactViews, logoParams, listener, null)
    }

    /**
     * Binds the dialog layout: a large image with an icon fallback, title, description and
     * call-to-action text. Its close button opens the big native ad.
     */
    fun showDialogAdLayout(parentView: View, data: MMFeedAd) {
        val nativeContainer =
            parentView.findViewById<ViewGroup>(R.id.native_ad_container)
        nativeContainer.visibility = View.VISIBLE

        // Only the vertical position is set, taken from DialogAdLogic.offsetY.
        parentView.y = DialogAdLogic.offsetY.toFloat()

        //显示大图
        val bigImageView = parentView.findViewById<ImageView>(R.id.ivBigImg)
        bigImageView.setImageDrawable(null)
        // The icon is tried only when imageList is null or empty. A non-empty list whose entries
        // all have blank URLs leaves the image empty.
        if (data.imageList != null && data.imageList.size > 0) {
            // 优先展示宽屏图
            val mmAdImage = data.imageList.firstOrNull { !it.mImageUrl.isNullOrBlank() }
            if (mmAdImage != null) {
                val imageUrl = mmAdImage.mImageUrl
                showImage(imageUrl,bigImageView)
            }
        }
        // 展示小icon兜底
        else if (data.icon != null){
            val imageUrl = data.icon.mImageUrl
            if (!imageUrl.isNullOrBlank()) {
                showImage(imageUrl,bigImageView)
            }
        }

        //显示主标题
        val titleView = parentView.findViewById<TextView>(R.id.title_tv)
        val titleStr = data.title
        // Falls back to the placeholder title when the title is blank or identical to the
        // description, so the same text is not shown twice.
        if (!titleStr.isNullOrBlank() && data.title != data.description) {
            titleView.text = data.title
        } else {
            titleView.text = "今日热门"
        }

        //主介绍
        val descView = parentView.findViewById<TextView>(R.id.desc_tv)
        val descStr = data.description
        if (!descStr.isNullOrBlank()) {
            descView.text = data.description
        }

        //点击按钮
        val clickButton = parentView.findViewById<Button>(R.id.click_bn)
        clickButton.isClickable = false
        val ctaStr = data.getCTAText()
        if (!ctaStr.isNullOrBlank()) {
            clickButton.text = data.getCTAText()
        } else {
            clickButton.text = "点击查看"
        }

        //关闭按钮
        parentView.findViewById<View>(R.id.close_iv)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    nativeContainer.visibility = View.INVISIBLE
                    MyLog.info("======显示底部大的Banner...")
                    // Closing the dialog hides it and immediately asks the activity to show the
                    // big native ad.
                    AppActivity.showBigNativeAd()
                }
            })


        val clickViews = ArrayList<View>()
        clickViews.add(nativeContainer)

        val reactViews = ArrayList<View>()
        reactViews.add(clickButton)

        val logoParams = FrameLayout.LayoutParams(0, 0)
        data.registerView(
            AppActivity.gActivity, nativeContainer, parentView.findViewById<View>(R.id.re2), clickViews,
            reactViews, logoParams, listener, null)
    }

    /**
     * Does nothing until a load has stored an ad. Call it after the callback from show reports
     * true.
     */
    fun realShow() {
        if (tmpAd == null) return
        // Maps each layout to its binder. Both big layouts share the same binder, and an unlisted
        // layout id binds nothing.
        when(layoutId) {
            R.layout.activity_nav_banner -> {
                showBannerAdLayout(adContainer!!, tmpAd!!)
            }
            R.layout.activity_nav_icon -> {
                showIconAdLayout(adContainer!!, tmpAd!!)
            }
            R.layout.activity_nav_dialog -> {
                showDialogAdLayout(adContainer!!, tmpAd!!)
            }
            R.layout.activity_nav_big, R.layout.activity_nav_big2 -> {
                showBigNativeAdLayout(adContainer!!, tmpAd!!)
            }
        }

        // Clears the ad so a second realShow without a new load does nothing.
        tmpAd = null;
    }
}
