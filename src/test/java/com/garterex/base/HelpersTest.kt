package com.garterex.base

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.renvovia.jingdianpaopaolong.mi.R
import org.cocos2dx.javascript.App
import org.cocos2dx.javascript.RewardVideoActivity
import org.cocos2dx.javascript.app
import org.cocos2dx.javascript.logs
import org.cocos2dx.javascript.serve
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HelpersTest {
    @Test
    fun rewardVideoScreenPrintsItsStatusLines() {
        val screen = Robolectric.buildActivity(RewardVideoActivity::class.java).setup()
        val status = screen.get().findViewById<TextView>(R.id.status_tv)
        screen.get().findViewById<View>(R.id.req_video_ad).performClick()
        assertEquals("\n初始化视频广告.", status.text.toString())
        screen.destroy()
        assertEquals("\n初始化视频广告.\n释放视频广告资源.", status.text.toString())
    }

    @Test
    fun httpGetJoinsTheLinesAndAnswersANon200WithTheErrJson() {
        val server = serve("/ok" to (200 to "{\"a\":\n1}"), "/missing" to (404 to "gone"))
        try {
            val base = "http://127.0.0.1:${server.address.port}"
            assertEquals("{\"a\":1}", Http.get("$base/ok"))
            val err = JSONObject(Http.get("$base/missing"))
            assertEquals(1, err.getInt("err"))
            assertTrue(err.getString("msg").endsWith("= 404"))
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun jsonBuilderPutsEachPair() {
        val json = Json {
            "err" to 2
            "msg" to "x"
        }
        assertEquals("""{"err":2,"msg":"x"}""", json.toString())
    }

    @Test
    fun androidUtilsAnswerFromTheSystemServices() {
        assertEquals("1.0.6", AndroidUtils.getAppVersionName(app))
        assertTrue(AndroidUtils.isNotificationEnabled(app))
        assertTrue(AndroidUtils.isAppInFg(app))
        assertEquals(app.packageName, AndroidUtils.getCurrentProcessNameByAT())
        assertEquals(app.packageName, AndroidUtils.getCurrentProcessName(app))
        assertEquals(app.packageName, app.getCurrentProcessNameByAT())
        AndroidUtils.showMem(Robolectric.buildActivity(Activity::class.java).get())
        val (width, height) = AndroidUtils.measureViewSize(TextView(app).apply { text = "abc" })
        assertTrue(width > 0 && height > 0)
        assertTrue(AndroidUtils.getPhoneInfo(app).contains("应用版本名:1.0.6\n"))
        assertTrue(AndroidUtils.networkConnected(app))
        assertTrue(AndroidUtils.getStatusBarHeight(app) > 0)
    }

    @Test
    fun onlyAScreenTallerThan12To23CountsAsNotched() {
        assertFalse(app.isLiuHaiPing())
        RuntimeEnvironment.setQualifiers("w360dp-h780dp")
        assertTrue(app.isLiuHaiPing())
    }

    @Test
    fun initSdksCallsBackWithTheAppName() {
        var success: Boolean? = null
        app.initSDKs { success = it }
        assertEquals(true, success)
        assertEquals(listOf("init ${App.App_Ad_Id} ${app.getString(R.string.app_name)}"), logs("MiMoNewSdk"))
    }
}
