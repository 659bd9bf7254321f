/*
 * Splash screen that fetches a remote JSON config on a background thread, stores three of its
 * values on the App singleton and then moves to XiaoMiSplashActivity. When the launching intent
 * carries the first-init extra, App.initSDKs runs first and the move happens in its completion
 * block. A failed fetch or parse skips the config writes but still moves on. Back and Home key
 * presses are consumed while this screen is shown.
 */
package org.cocos2dx.javascript

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.Window
import android.view.WindowManager
import com.garterex.base.AndroidUtils
import com.garterex.base.Http
import com.garterex.base.MyLog
import com.renvovia.jingdianpaopaolong.mi.R
import kotlin.concurrent.thread
import org.json.JSONObject

/**
 * 启动屏。
 * =》 读取服务端配置
 * =》 首次启动时初始化sdk
 * =》 跳转到 [XiaoMiSplashActivity]
 */
class StartAdActivity : Activity() {
    var bFirstInit = false
    /**
     * Bound to the looper of the thread that constructs the activity, the main thread, so posted
     * blocks run there.
     */
    val handler = Handler(Looper.myLooper()!!)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On API 28 and later, the layout extends into the display cutout under a translucent
        // status bar. Older versions get a full-screen window with no title.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp: WindowManager.LayoutParams = this.getWindow().getAttributes()
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            this.getWindow().setAttributes(lp)
        } else {
            // requestWindowFeature must be called before setContentView below.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_splash)
        this.bFirstInit = getIntent().getBooleanExtra(MyConstant.AKEY_FirstInit, false)

        loadConfig()
    }

    private fun loadConfig() {
        // The network fetch and JSON parsing run off the main thread. Writes to App state are
        // posted back to the handler.
        thread {
            try {
                var versionStr = AndroidUtils.getAppVersionName(this);
                // Uses the config.url system property when it is set, otherwise the built-in
                // default.
                var jsonStr = Http.get(System.getProperty("config.url", "https://cdn.example/config.json"))
                val jobj = JSONObject(jsonStr)
                // A missing key or a wrong value type throws here, which jumps to the catch block
                // and skips all three writes.
                val ignoreVersion: String = jobj.getString("ignoreVersion")
                val pauseNativeAds = jobj.getInt("pauseNavtivaAds")
                val privacySwitch = jobj.getInt("privacySwitch")           // 隐私页面开关

                handler.post {
                    MyLog.info("读取服务端配置成功...")

                    val app = App.instance()
                    // Example: pauseNavtivaAds 0 gives false, and 1 or more gives true.
                    app.dialogAdInPauseToggle = (pauseNativeAds > 0)
                    // inExam is true only when ignoreVersion exactly equals the installed version
                    // name.
                    app.inExam = (ignoreVersion.equals(versionStr))
                    app.privacySwitch = privacySwitch

                    MyLog.info("当前inExam状态:${app.inExam}")

                    jumpToAppActivity()
                }
            } catch (e: Exception) {
                MyLog.info("loadConfig error!")
                handler.post {
                    jumpToAppActivity()
                }
            }
        }
    }

    fun gotoNextActivity() {
        val intent = Intent(this, XiaoMiSplashActivity::class.java)
        intent.putExtra("firstBoot", true)
        startActivity(intent)
        // finish removes this screen from the back stack.
        finish()
    }

    fun jumpToAppActivity() {
        if (bFirstInit) {
            App.instance().initSDKs(){
                gotoNextActivity()
            }
        } else {
            gotoNextActivity()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME){
            // Returning true consumes the key, so it does not leave the screen.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

}
