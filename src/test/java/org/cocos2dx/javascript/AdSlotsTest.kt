package org.cocos2dx.javascript

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.renvovia.jingdianpaopaolong.mi.R
import com.xiaomi.ad.mediation.MMAdLoader
import org.cocos2dx.javascript.adlogic.BannerLogic
import org.cocos2dx.javascript.adlogic.BigNativeLogic
import org.cocos2dx.javascript.adlogic.DialogAdLogic
import org.cocos2dx.javascript.adlogic.IconAdLogic
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
// Instrumented, so that App reads Robolectric's clock through System.currentTimeMillis.
@Config(instrumentedPackages = ["org.cocos2dx.javascript"])
class AdSlotsTest {
    private lateinit var game: ActivityController<AppActivity>
    private val activity get() = game.get()
    private val sdkBannerShown get() = activity.defaultBanner.container!!.let { it.visibility == View.VISIBLE && it.childCount > 0 }

    @Before
    fun setUp() {
        game = startGame()
    }

    /**
     * Shows and hides once per slot: slot i must show (none before it), then its ad id gets no fill.
     */
    private fun assertFallsBack(show: () -> Unit, hide: () -> Unit, noFill: List<String>, slots: List<() -> Boolean>) {
        slots.forEachIndexed { i, shown ->
            show()
            idle()
            assertTrue("slot $i shows", shown())
            assertTrue("no slot before $i shows", slots.take(i).none { it() })
            hide()
            idle()
            assertFalse("slot $i hides", shown())
            noFill.getOrNull(i)?.let { MMAdLoader.NO_FILL.add(it) }
        }
    }

    @Test
    fun gameScreenHoldsTheSlotsAndRegistersTheResumeAd() {
        assertSame(activity, AppActivity.gActivity)
        assertTrue(ResumeAdUtil.hasRegistered)
        assertNotNull(activity.defaultBanner.tmpAd)
        assertFalse(sdkBannerShown)
    }

    @Test
    fun comingBackToTheGameShowsTheSplashAgainButNotAfterAnAdClick() {
        game.pause().resume()
        val splash = shadowOf(app).nextStartedActivity
        assertEquals(XiaoMiSplashActivity::class.java.name, splash.component!!.className)
        assertFalse(splash.getBooleanExtra("firstBoot", false))

        BannerLogic.show()
        idle()
        activity.nvBanner1.adContainer!!.findViewById<View>(R.id.native_ad_container).performClick()
        assertTrue(activity.jumpedAd)
        game.pause().resume()
        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(activity.jumpedAd)
    }

    @Test
    fun bannerFallsBackFromNative1To2ToTheSdkBannerWhoseCloseKeepsItOffFor30s() {
        assertFallsBack(AppActivity::showBanner, AppActivity::hideBanner, listOf(App.NativeAd1, App.NativeAd2),
            listOf(activity.nvBanner1::shown, activity.nvBanner2::shown, { sdkBannerShown }))
        AppActivity.showBanner()
        idle()
        val sdkBanner = activity.defaultBanner.container!!.getChildAt(0) as ViewGroup
        assertEquals("Banner ${App.BannerAdId}", (sdkBanner.getChildAt(0) as TextView).text.toString())
        val closed = activity.defaultBanner.tmpAd
        sdkBanner.getChildAt(1).performClick()
        assertFalse(sdkBannerShown)
        assertFalse(activity.userBannerEnable)
        AppActivity.showBanner()
        idle()
        assertFalse(sdkBannerShown)
        assertNotNull(activity.defaultBanner.tmpAd)
        assertNotSame(closed, activity.defaultBanner.tmpAd)

        idleFor(30_000)
        AppActivity.showBanner()
        idle()
        assertTrue(sdkBannerShown)
    }

    @Test
    fun aUserCloseKeepsTheBannerOffFor30sAndASecondCloseRestartsTheWait() {
        AppActivity.showBanner()
        idle()
        val banner = activity.nvBanner1.adContainer!!
        assertEquals("Ad ${App.NativeAd1}", banner.findViewById<TextView>(R.id.title_tv).text.toString())
        banner.findViewById<View>(R.id.close_iv).performClick()
        assertFalse(activity.nvBanner1.shown())
        AppActivity.showBanner()
        idle()
        assertFalse(activity.nvBanner1.shown())

        idleFor(20_000)
        BannerLogic.show()
        idle()
        banner.findViewById<View>(R.id.close_iv).performClick()
        idleFor(10_000)
        assertFalse(activity.userBannerEnable)
        idleFor(20_000)
        assertTrue(activity.userBannerEnable)
        AppActivity.showBanner()
        idle()
        assertTrue(activity.nvBanner1.shown())
    }

    @Test
    fun iconFallsBackFrom1To2AndCentresOnThePoint() {
        AppActivity.showBanner()
        idle()
        assertFallsBack({ IconAdLogic.show(300, 400) }, IconAdLogic::hide, listOf(App.IconAd1),
            listOf(activity.nvIcon1::shown, activity.nvIcon2::shown))
        assertFalse(activity.nvBanner1.shown())
        val half = (App.IconWidth / 2).toInt()
        assertEquals((300 - half).toFloat(), activity.nvIcon2.adContainer!!.x)
        assertEquals((400 - half).toFloat(), activity.nvIcon2.adContainer!!.y)
    }

    @Test
    fun dialogAdFallsBackFromNative1To2ToTheInterstitialToTheBigNative() {
        assertFallsBack({ DialogAdLogic.show(200) }, DialogAdLogic::hide, listOf(App.DialogNativeAd1),
            listOf(activity.nvDialog1::shown, activity.nvDialog2::shown))
        assertEquals(200f, activity.nvDialog2.adContainer!!.y)

        MMAdLoader.NO_FILL.add(App.DialogNativeAd2)
        DialogAdLogic.show(200)
        idle()
        val interstitial = ShadowDialog.getLatestDialog()
        assertTrue(interstitial.isShowing)
        assertFalse(activity.nvDialog2.shown())

        MMAdLoader.NO_FILL.add(App.InterstitialAd)
        DialogAdLogic.show(200)
        idle()
        assertSame(interstitial, ShadowDialog.getLatestDialog())
        assertTrue(activity.nvBig1.shown())
        DialogAdLogic.hide()
        idle()
        assertFalse(activity.nvBig1.shown())
    }

    @Test
    fun bigNativeFallsBackFromBig1To2ToTheBanner() {
        assertFallsBack(AppActivity::showBigNativeAd, AppActivity::hideBigNativeAd,
            listOf(App.NativeBig1, App.NativeBig2),
            listOf(activity.nvBig1::shown, activity.nvBig2::shown, activity.nvBanner1::shown))
    }

    @Test
    fun interstitialShowsOncePerLoadAndItsCloseShowsTheBigNative() {
        var loaded = false
        activity.interAd.show { loaded = it }
        idle()
        assertTrue(loaded)
        activity.interAd.realShow()
        activity.interAd.realShow()
        val shown = ShadowDialog.getShownDialogs()
        assertEquals(1, shown.size)
        shown[0].findViewById<ViewGroup>(android.R.id.content).getChildAt(0).performClick()
        assertTrue(activity.jumpedAd)

        shown[0].dismiss()
        idle()
        assertTrue(activity.nvBig1.shown())
    }

    @Test
    fun rewardedVideoPlaysOnlyWhenLoadedAndItsEndGivesTheReward() {
        MMAdLoader.NO_FILL.add(App.VideoAdId)
        assertFalse(VideoAdUtils.playVideo())
        idle()
        assertNull(VideoAdUtils.mAd)
        MMAdLoader.NO_FILL.clear()
        idleFor(3000)
        assertNotNull(VideoAdUtils.mAd)

        assertTrue(VideoAdUtils.playVideo())
        assertTrue(activity.hasVideoReward)
        idle()
        assertNotNull(VideoAdUtils.mAd)
    }
}
