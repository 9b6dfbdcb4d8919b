/*
 * Robolectric tests that hand WXEntryActivity a WeChat response the way the WeChat app would, as
 * an Intent carrying the response bundle and message extras. Each test records which codes the
 * activity posts as WechatRespEvent on LiveEventBus, and checks that the activity finishes.
 */
package com.lanriza.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.zendetor.job.bean.event.WechatRespEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /** WeChat's answer as its app sends it: token, sender, the SDK's checksum, the command and the response. */
    private static List<String> answer(int command, BaseResp resp) {
        List<String> codes = new ArrayList<>();
        // The observer is attached before the activity exists, so an event posted while the
        // activity handles the Intent is captured; observeForever needs no lifecycle owner.
        LiveEventBus.get(WechatRespEvent.class).observeForever(event -> codes.add(event.getCode()));
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        Intent intent = new Intent().putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", a.a(content, Build.SDK_INT, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", command);
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, intent).create().get();
        // Events posted from the activity reach the observer only after the main looper runs its
        // queue.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        return codes;
    }

    @Test
    public void authAnswerPostsItsCodeAndCloses() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "auth-code";
        // Command type 1 is the SDK's auth command; a successful auth answer posts exactly its
        // code.
        assertEquals(List.of("auth-code"), answer(1, resp));
    }

    @Test
    public void shareAnswerAndDeniedAuthPostNothingAndClose() {
        // Type 2 is a send-message answer; neither it nor an auth answer with ERR_AUTH_DENIED
        // posts anything.
        assertEquals(List.of(), answer(2, new SendMessageToWX.Resp()));
        SendAuth.Resp denied = new SendAuth.Resp();
        denied.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        assertEquals(List.of(), answer(1, denied));
    }
}
