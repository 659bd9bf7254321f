/*
 * Stateless helpers that query the Android system: notification permission, app version,
 * foreground state, process name, memory figures, view measurement, a device summary, network
 * reachability and status bar height. Each method reads only from the Context, Activity or View
 * passed in and keeps nothing between calls, so they can be called in any order. Several results
 * are passed to MyLog.info, which discards them, so only return values carry data out.
 */
package com.garterex.base

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Debug
import android.os.Process
import android.view.View

import androidx.core.app.NotificationManagerCompat

object AndroidUtils {
    /**
     * 判断应用是否开启了通知权限
     */
    fun isNotificationEnabled(ctx: Context) =
        NotificationManagerCompat.from(ctx).areNotificationsEnabled()

    @Throws(PackageManager.NameNotFoundException::class)
    fun getAppVersionName(context: Context): String {
        val pm = context.packageManager
        val packageInfo = pm.getPackageInfo(context.packageName, 0)
        MyLog.info("getAppVersionName:${packageInfo.versionName}")
        return packageInfo.versionName
    }

    /**
     * Returns true only when a process whose name equals the package name exactly is marked
     * IMPORTANCE_FOREGROUND; a secondary process named with a colon suffix never matches.
     */
    fun isAppInFg(context: Context): Boolean {
        val mActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningProcesses = mActivityManager.runningAppProcesses
        for (mRunningProcess in runningProcesses) {
            if (mRunningProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && mRunningProcess.processName == context.packageName) {
                return true
            }
        }
        return false
    }

    /**
     * 利用反射获取当前进程名字
     */
    fun getCurrentProcessNameByAT(): String? {
        // From API 28 the platform call is used. Older releases fall through to reflection on the
        // static ActivityThread.currentProcessName method, invoked with a null receiver. Any
        // Throwable, such as a missing class or method, yields null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName()
        }

        try {
            val pActivityThread = Class.forName(
                "android.app.ActivityThread", false, Application::class.java.classLoader
            )
            val pCurrentProcessName =
                pActivityThread.getDeclaredMethod("currentProcessName")
            pCurrentProcessName.isAccessible = true
            val obj = pCurrentProcessName.invoke(null)
            return if (obj is String) obj else null
        } catch (e: Throwable) {
            e.printStackTrace()
            return null
        }
    }

    fun getCurrentProcessName(context: Context): String? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName()
        }
        val pid = Process.myPid()
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        // Matches this process's own pid against the running process list; a null list or no match
        // gives null.
        for (appProcess in activityManager.runningAppProcesses ?: return null) {
            if (appProcess.pid == pid) {
                return appProcess.processName
            }
        }
        return null
    }

    fun showMem(activity: Activity) {
        val am = activity.getSystemService(Activity.ACTIVITY_SERVICE) as ActivityManager
        val outInfo = ActivityManager.MemoryInfo()
        am.getMemoryInfo(outInfo)
        MyLog.info("===================================================")
        //可用内存
        MyLog.info("可用内存:" + outInfo.availMem / 1024 / 1024 + " M")
        MyLog.info("is low memory: " + outInfo.lowMemory)
        MyLog.info(
            "getNativeHeapAllocatedSize mem:" + Debug.getNativeHeapAllocatedSize() / 1024 / 1024 + " M"
        )
        MyLog.info("getNativeHeapFreeSize mem:" + Debug.getNativeHeapFreeSize() / 1024 / 1024 + " M")
        MyLog.info("getNativeHeapSize mem:" + Debug.getNativeHeapSize() / 1024 / 1024 + " M")
        MyLog.info("===================================================")
    }

    @JvmStatic
    fun measureViewSize(view: View): Pair<Int, Int> {
        // An UNSPECIFIED spec sets no limit, so measuredWidth and measuredHeight are the size the
        // content asks for, whatever the parent is.
        val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(spec, spec)
        return view.measuredWidth to view.measuredHeight
    }

    fun getPhoneInfo(context: Context): String {
        val dm = context.resources.displayMetrics
        val pixelsWidth = dm.widthPixels
        val pixelsHeight = dm.heightPixels
        val density = dm.density
        return buildString {
            append("屏幕像素:${pixelsWidth}x${pixelsHeight}\n")
            append("屏幕密度:${density}\n")
            // The dp values are pixels divided by density and then truncated: 1080 px at density
            // 2.75 gives 392.7, reported as 392dp.
            append("屏幕dp:${(pixelsWidth / density).toInt()}dpX${(pixelsHeight / density).toInt()}dp\n")
            append("scaledDensity:${dm.scaledDensity}\n")
            try {
                val pm = context.packageManager
                // Only versionName is read from the result. If the package lookup fails, the
                // version, OS and model lines are all replaced by one error line.
                val pi = pm.getPackageInfo(context.packageName, PackageManager.GET_ACTIVITIES)
                append("应用版本名:${pi.versionName}\n")
                append("Android:${Build.VERSION.RELEASE}, Build_Sdk:${Build.VERSION.SDK_INT}\n")
                append("${Build.MODEL},品牌:${Build.BRAND}\n")
            } catch (e: PackageManager.NameNotFoundException) {
                append("pm.getPackageInfo() error!\n")
            }
        }
    }

    @JvmStatic
    fun networkConnected(appContext: Context): Boolean {
        val connectivityManager =
            appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork ?: return false
        connectivityManager.getNetworkCapabilities(network)?.run {
            when {
                // Only Wi-Fi or cellular transports count. An active network with any other
                // transport, or with no capabilities, returns false.
                hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> return true
                hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> return true
            }
        }
        return false
    }

    fun getStatusBarHeight(ctx: Context) = try {
        // getIdentifier returns 0 when the dimension is absent, and getDimensionPixelSize then
        // throws, so the catch turns that case into a height of 0.
        val resourceId = ctx.resources.getIdentifier("status_bar_height", "dimen", "android")
        ctx.resources.getDimensionPixelSize(resourceId)
    } catch (e: Exception) {
        MyLog.info("获取状态栏高度失败!")
        0
    }

}
