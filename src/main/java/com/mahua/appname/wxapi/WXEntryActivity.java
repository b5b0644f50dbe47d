package com.mahua.appname.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.garlenor.love.project.MyApp;
import com.garlenor.love.project.model.event.WechatCodeEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat answers the app here (the SDK starts <application id>.wxapi.WXEntryActivity): an
 * authorised sign-in goes to the login screen as a WechatCodeEvent; any other answer is dropped.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!MyApp.wxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new WechatCodeEvent(((SendAuth.Resp) resp).code));
        }
        finish();
    }
}
