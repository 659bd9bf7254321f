package com.evberio

import android.Manifest.permission.READ_PHONE_STATE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.nostra13.universalimageloader.core.ImageLoader
import com.renvovia.jingdianpaopaolong.mi.R
import org.cocos2dx.javascript.App
import org.cocos2dx.javascript.MyConstant
import org.cocos2dx.javascript.StartAdActivity
import org.cocos2dx.javascript.XiaoMiSplashActivity
import org.cocos2dx.javascript.app
import org.cocos2dx.javascript.logs
import org.cocos2dx.javascript.serve
import org.cocos2dx.javascript.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartUpTest {
    @After
    fun tearDown() {
        System.clearProperty("config.url")
    }

    @Test
    fun appStartsTheImageLoaderAndPreInitsAnalyticsOnly() {
        assertTrue(ImageLoader.getInstance().isInited)
        assertEquals(55 * app.resources.displayMetrics.density, App.IconWidth, 0.01f)
        assertEquals(listOf("preInit ${App.Umeng_AppKey} ${App.Umeng_Channel}"), logs("UMConfigure"))
    }

    private fun consent(): Pair<ProtocolActivity, YinSiDialog> {
        val activity = Robolectric.buildActivity(ProtocolActivity::class.java).setup().get()
        return activity to ShadowDialog.getLatestDialog() as YinSiDialog
    }

    private fun assertStartScreenOpened(activity: ProtocolActivity) {
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(StartAdActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra(MyConstant.AKEY_FirstInit, false))
        assertTrue(activity.isFinishing)
        assertTrue(logs("UMConfigure").any { it.startsWith("init ") })
    }

    @Test
    fun consentNoClosesTheApp() {
        val (activity, dialog) = consent()
        dialog.findBtn(R.id.btnNo).performClick()
        assertFalse(dialog.isShowing)
        assertTrue(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun consentYesAsksForThePermissionsAndGoesOnWhateverTheAnswer() {
        val (activity, dialog) = consent()
        dialog.findBtn(R.id.btnYes).performClick()
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE), asked.requestedPermissions.toList())
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).nextStartedActivity.action)
        assertFalse(activity.isFinishing)
        assertFalse(logs("UMConfigure").any { it.startsWith("init ") })

        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            intArrayOf(PERMISSION_DENIED, PERMISSION_DENIED))
        assertStartScreenOpened(activity)
    }

    @Test
    fun consentYesGoesOnAtOnceWhenThePermissionsAreGranted() {
        shadowOf(app).grantPermissions(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE)
        val (activity, dialog) = consent()
        dialog.findBtn(R.id.btnYes).performClick()
        assertNull(shadowOf(activity).lastRequestedPermission)
        assertStartScreenOpened(activity)
    }

    @Test
    fun theTwoLinksOpenTheTermsAndThePrivacyPolicy() {
        val (activity, dialog) = consent()
        val text = dialog.tvDesc.text as Spanned
        val links = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }
        assertEquals(listOf("《服务协议》", "《隐私政策》"),
            links.map { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) })

        val screens = listOf(TermsActivity::class.java to R.string.terms_text,
            PrivacyPolicyActivity::class.java to R.string.privacy_text)
        for ((link, screen) in links.zip(screens)) {
            link.onClick(dialog.tvDesc)
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(screen.first.name, intent.component!!.className)
            val shown = Robolectric.buildActivity(screen.first, intent).setup().get()
            assertEquals(app.getString(screen.second), shown.findViewById<TextView>(R.id.tvDoc).text.toString())
        }
        assertTrue(dialog.isShowing)
    }

    private fun startScreen(firstInit: Boolean) {
        val activity = Robolectric.buildActivity(StartAdActivity::class.java,
            Intent().putExtra(MyConstant.AKEY_FirstInit, firstInit)).setup().get()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(XiaoMiSplashActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("firstBoot", false))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun startScreenReadsTheServedConfigStartsTheAdSdkAndOpensTheSplash() {
        val server = serve("/config.json" to (200 to """{"ignoreVersion":"1.0.6","pauseNavtivaAds":1,"privacySwitch":0}"""))
        try {
            System.setProperty("config.url", "http://127.0.0.1:${server.address.port}/config.json")
            startScreen(firstInit = true)
        } finally {
            server.stop(0)
        }
        assertTrue(app.inExam)
        assertTrue(app.dialogAdInPauseToggle)
        assertEquals(0, app.privacySwitch)
        assertEquals(listOf("init ${App.App_Ad_Id} ${app.getString(R.string.app_name)}"), logs("MiMoNewSdk"))
    }

    @Test
    fun startScreenMovesOnWithTheDefaultsWhenNoServerAnswersOrItAnswersAnErrorOrBrokenJson() {
        val server = serve("/broken.json" to (200 to """{"ignoreVersion":"1.0.6","""))
        try {
            val served = "http://127.0.0.1:${server.address.port}"
            for (url in listOf("http://127.0.0.1:1/config.json", "$served/config.json", "$served/broken.json")) {
                System.setProperty("config.url", url)
                startScreen(firstInit = false)
            }
        } finally {
            server.stop(0)
        }
        assertFalse(app.inExam)
        assertFalse(app.dialogAdInPauseToggle)
        assertEquals(1, app.privacySwitch)
        assertEquals(emptyList<String>(), logs("MiMoNewSdk"))
    }
}
