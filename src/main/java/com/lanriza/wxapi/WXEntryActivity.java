/*
 * Receives WeChat SDK callbacks: onCreate creates the API object and passes the launching intent
 * to it, which calls back onReq or onResp on this activity. A successful auth response has its
 * code posted on the event bus, and the activity then closes.
 */
package com.lanriza.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zendetor.job.bean.event.WechatRespEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

    public IWXAPI wxApi;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Must run after wxApi is assigned; this is what triggers the onReq/onResp callbacks.
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public final void onReq(BaseReq baseReq) {
    }

    @Override
    public final void onResp(BaseResp baseResp) {
        // Forward the WeChat login auth code to listeners
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK){
            String code = ((SendAuth.Resp) baseResp).code;
            WechatRespEvent wechatRespEvent = new WechatRespEvent();
            wechatRespEvent.setLoginSuccess(code);
            // Only successful SendAuth responses are posted; failed or other responses send
            // nothing.
            LiveEventBus.get(WechatRespEvent.class).post(wechatRespEvent);
        }
        // Runs for every response, successful or not, so the activity always closes.
        if (!isFinishing()){
            finish();
        }
    }
}
