/* Stand-in for Umeng's analytics and push SDK (not served on Maven Central): it only logs. */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static boolean logEnabled = true;

    public static void preInit(Context context, String appKey, String channel) {
        log("preInit " + appKey + " " + channel);
    }

    /**
     * Only logs, unlike Umeng's, which starts analytics.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        log("init " + appKey + " " + channel);
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    private static void log(String msg) {
        if (logEnabled) {
            Log.i("UMConfigure", msg);
        }
    }
}
