package com.zendetor.job.push;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

/** Umeng push: preInit at every start, init once consent is given. */
public class PushHelper {
    private static final String APP_KEY = "YOUR_UMENG_APP_KEY";
    private static final String CHANNEL = "Umeng";

    public static void preInit(Context context) {
        UMConfigure.preInit(context, APP_KEY, CHANNEL);
    }

    /**
     * Same key and channel as preInit, so both calls describe one app; this one adds the device
     * type and push secret.
     */
    public static void init(Context context, String pushSecret) {
        UMConfigure.init(context, APP_KEY, CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, pushSecret);
    }
}
