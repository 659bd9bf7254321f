/* Stand-in for the game-center SDK (a sign-in service, not rebuilt): keeps the app info and reports its init as done. */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.ArrayList;

public class MiCommplatform {
    private static MiAppInfo appInfo;

    public static void Init(Context context, MiAppInfo info, OnInitProcessListener listener) {
        appInfo = info;
        listener.finishInitProcess(new ArrayList<>(), 0);
        listener.onMiSplashEnd();
    }
}
