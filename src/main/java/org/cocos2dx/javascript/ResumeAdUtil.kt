/*
 * Registers an activity lifecycle observer, at most once, that launches XiaoMiSplashActivity when
 * the game returns to the foreground. It records the class names of the last paused and the last
 * resumed activity. A return is counted when AppActivity resumes right after AppActivity paused.
 * The launch is skipped when the running AppActivity has its ad-click, exit-dialog or login flag
 * set.
 */
package org.cocos2dx.javascript

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.garterex.base.MyLog

object ResumeAdUtil {
    /**
     * 是否已经注册过了
     */
    var hasRegistered = false
    var pausedActivityName = ""
    var resumedActivityName = ""

    @JvmStatic
    fun registerResumeAd(app: Application) {
        // The guard prevents a second observer, which would start the splash twice on each resume.
        if (hasRegistered)    return

        hasRegistered = true
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                MyLog.info("onActivityCreated action:${activity.javaClass.name}")
            }

            override fun onActivityResumed(activity: Activity) {
                MyLog.info("onActivityResumed action:${activity.javaClass.name}")

                resumedActivityName = activity.javaClass.name
                // Example: if AppActivity pauses for the home screen and then resumes, the names
                // match and the splash starts. If AppActivity resumes after the splash activity
                // finished, the names do not match, because pausedActivityName then holds the
                // splash class name.
                if (resumedActivityName == "org.cocos2dx.javascript.AppActivity"
                    && resumedActivityName == pausedActivityName && !(AppActivity.gActivity.jumpedAd) && !(AppActivity.gActivity.exitDialogActive) && !(AppActivity.gActivity.bLogin)) {
                    MyLog.info("====== 播放回到游戏的插屏....")

                    val intent = Intent(activity, XiaoMiSplashActivity::class.java);
                    // NEW_TASK is required because the activity is started through the Application
                    // context rather than an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    app.startActivity(intent)
                }
            }

            override fun onActivityPaused(activity: Activity) {
                MyLog.info("onActivityPaused action:${activity.javaClass.name}")
                pausedActivityName = activity.javaClass.name
            }

            override fun onActivityDestroyed(activity: Activity) {
                MyLog.info("onActivityDestroyed action:${activity.javaClass.name}")
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

            }

            override fun onActivityStarted(activity: Activity) {

            }

            override fun onActivityStopped(activity: Activity) {

            }

        })
        MyLog.info("注册恢复插屏广告成功!")
    }


}
