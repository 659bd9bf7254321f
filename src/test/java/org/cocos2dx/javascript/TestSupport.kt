package org.cocos2dx.javascript

import android.os.Looper
import android.view.View
import com.renvovia.jingdianpaopaolong.mi.R
import com.sun.net.httpserver.HttpServer
import com.xiaomi.ad.mediation.MMAdLoader
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import java.net.InetSocketAddress
import java.time.Duration

val app: App get() = App.instance()

fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** Idles the main looper until [done], for work that a background thread posts to it. */
fun waitFor(done: () -> Boolean) {
    repeat(1000) {
        if (done()) return
        Thread.sleep(10)
        idle()
    }
    throw AssertionError("timed out")
}

fun logs(tag: String): List<String> = ShadowLog.getLogsForTag(tag).map { it.msg }

/** Serves each path's (status, body) on 127.0.0.1; the caller stops it. */
fun serve(vararg answers: Pair<String, Pair<Int, String>>): HttpServer {
    val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    for ((path, answer) in answers) {
        server.createContext(path) { exchange ->
            val body = answer.second.toByteArray()
            exchange.sendResponseHeaders(answer.first, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
    }
    server.start()
    return server
}

/** Static state lives on across the tests of one sandbox: every ad test starts from none of it. */
fun resetAds() {
    MMAdLoader.NO_FILL.clear()
    MMAdLoader.IMAGE_URLS.clear()
    ResumeAdUtil.hasRegistered = false
    ResumeAdUtil.pausedActivityName = ""
    VideoAdUtils.mAdRewardVideo = null
    VideoAdUtils.mAd = null
}

fun startGame(): ActivityController<AppActivity> {
    resetAds()
    val game = Robolectric.buildActivity(AppActivity::class.java).setup()
    idle()
    return game
}

fun NativeAdUtils.shown() =
    adContainer?.findViewById<View>(R.id.native_ad_container)?.visibility == View.VISIBLE
