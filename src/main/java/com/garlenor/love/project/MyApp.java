package com.garlenor.love.project;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.kongzue.dialogx.DialogX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.util.RongIMUtils;
import app.util.UserPrefs;

/**
 * The application: keeps its context for the views that need one, and starts the third-party
 * services once the user has agreed to the privacy terms.
 */
public class MyApp extends Application {
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    public static Context appContext;
    public static IWXAPI wxApi;
    private static MyApp instance;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        Utils.init(this);
        DialogX.init(this);
        // Once the privacy terms were agreed to, every later launch starts the services too.
        if (!UserPrefs.isFirstOpen()) {
            initThirdParty();
        }
    }

    /**
     * Starts the services that may run only after the privacy terms are agreed to.
     */
    public void initThirdParty() {
        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        wxApi.registerApp(WX_APP_ID);
        RongIMUtils.init(this);
    }
}
