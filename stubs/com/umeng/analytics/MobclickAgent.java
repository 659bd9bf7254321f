/* Stand-in for the analytics SDK (not the real SDK): logs each call with android.util.Log. */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public enum PageMode { AUTO }

    public static void setPageCollectionMode(PageMode mode) {
        Log.i("MobclickAgent", "setPageCollectionMode " + mode);
    }

    public static void onEvent(Context context, String event) {
        Log.i("MobclickAgent", "onEvent " + event);
    }
}
