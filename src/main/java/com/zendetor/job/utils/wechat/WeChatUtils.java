/*
 * Registers APP_ID with the WeChat open SDK through a new WXAPIFactory API object, created with
 * signature checking on and not kept afterwards.
 */
package com.zendetor.job.utils.wechat;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatUtils {
    /** The app id that com.lanriza.wxapi.WXEntryActivity answers for. */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    public static void init(Context context) {
        WXAPIFactory.createWXAPI(context, APP_ID, true).registerApp(APP_ID);
    }
}
