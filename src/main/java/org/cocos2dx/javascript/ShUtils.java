/*
 * Groups static constants with logging and level-progress reporting methods that take a level id,
 * and as shown each method returns without doing anything.
 */
package org.cocos2dx.javascript;

public  class ShUtils {
    public static final boolean isDebug = false;

    public static void log(final String v) {
    }

    static final String TAG = "MyLog";
    public static void fail_level(int res_id){
    }
    public static void finish_level(int res_id){
    }
    public static void start_level(int res_id){
    }

    public static final String FirstBoot = "firstBoot";
    public static void umReport(String v){
    }
    
}
