// Stand-in for Baidu Mobile Stat com.baidu.mobstat.StatService (statistics service, served by no registry):
// accepts the calls and sends nothing.
package com.baidu.mobstat;

import android.content.Context;
import android.support.v4.app.Fragment;

public class StatService {

    public static void setOn(Context context, int exceptionLogFlag) {
    }

    public static void setLogSenderDelayed(int seconds) {
    }

    public static void setSendLogStrategy(Context context, SendStrategyEnum strategy, int intervalHours,
            boolean onlyWifi) {
    }

    public static void setDebugOn(boolean debug) {
    }

    /** There is no statistics SDK behind this stand-in. */
    public static String getSdkVersion() {
        return "none";
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onResume(Fragment fragment) {
    }

    public static void onPause(Fragment fragment) {
    }
}
