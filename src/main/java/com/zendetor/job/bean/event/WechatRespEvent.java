package com.zendetor.job.bean.event;

import com.jeremyliao.liveeventbus.core.LiveEvent;

/** Posted on LiveEventBus when WeChat answers a login with its auth code. */
public class WechatRespEvent implements LiveEvent {
    private String code;

    /**
     * The code stays null until this is called.
     */
    public void setLoginSuccess(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
