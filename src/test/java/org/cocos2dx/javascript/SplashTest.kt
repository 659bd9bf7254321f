package org.cocos2dx.javascript

import android.content.Intent
import android.os.Build
import android.view.View
import android.view.Window
import com.xiaomi.ad.mediation.MMAdLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    @Before
    fun setUp() = resetAds()

    private fun splash(firstBoot: Boolean): XiaoMiSplashActivity =
        Robolectric.buildActivity(XiaoMiSplashActivity::class.java, Intent().putExtra("firstBoot", firstBoot))
            .setup().get()

    private fun assertOpened(activity: XiaoMiSplashActivity, game: Boolean) {
        assertTrue(activity.isFinishing)
        assertEquals(if (game) AppActivity::class.java.name else null,
            shadowOf(activity).nextStartedActivity?.component?.className)
    }

    @Test
    fun splashShowsTheAdAndItsSkipOpensTheGameOnFirstBoot() {
        MMAdLoader.IMAGE_URLS[App.FakeSplash1] = "file://" + File("src/main/res/drawable/ad_logo.png").absolutePath
        val activity = splash(firstBoot = true)
        idle()
        val ad = activity.mAd!!
        assertEquals(ad.description, activity.sp_desc.text.toString())
        assertEquals(ad.ctaText, activity.sp_button.text.toString())
        assertEquals(View.VISIBLE, activity.sp_button.visibility)
        assertEquals(View.VISIBLE, activity.tv_recommand.visibility)
        assertEquals(listOf("onEvent back_to_front_ads"), logs("MobclickAgent"))
        waitFor { activity.sp_image.drawable != null }
        assertFalse(activity.isFinishing)

        activity.sp_skip.performClick()
        assertOpened(activity, game = true)
    }

    @Test
    fun skipWithoutFirstBootOnlyClosesTheSplash() {
        val activity = splash(firstBoot = false)
        idle()
        activity.sp_skip.performClick()
        assertOpened(activity, game = false)
    }

    @Test
    fun splashOpensFullscreenWithoutTitleBeforeApi28() {
        val sdk = Build.VERSION.SDK_INT
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 27)
        try {
            val activity = splash(firstBoot = false)
            assertTrue(activity.window.hasFeature(Window.FEATURE_NO_TITLE))
            activity.sp_skip.performClick()
            assertOpened(activity, game = false)
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }

    @Test
    fun splashClosesAfter100msInExamModeAtOnceOnNoFillAndAfter5s() {
        app.inExam = true
        val exam = splash(firstBoot = true)
        idleFor(50)
        assertFalse(exam.isFinishing)
        idleFor(50)
        assertNull(exam.mAd)
        assertOpened(exam, game = true)

        app.inExam = false
        MMAdLoader.NO_FILL.add(App.FakeSplash1)
        val noFill = splash(firstBoot = true)
        idle()
        assertEquals(View.INVISIBLE, noFill.sp_button.visibility)
        assertEquals(listOf("onEvent back_to_front"), logs("MobclickAgent"))
        assertOpened(noFill, game = true)

        MMAdLoader.NO_FILL.clear()
        val filled = splash(firstBoot = false)
        idleFor(4900)
        assertFalse(filled.isFinishing)
        idleFor(100)
        assertOpened(filled, game = false)
    }
}
