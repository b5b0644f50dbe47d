/*
 * Runs the app's launch flow: on first open it shows a privacy dialog that cannot be dismissed,
 * and once the user agrees (or on later opens) it posts GetDeviceConfig, saves the returned uuid,
 * upload domain, version and server time offset, then starts a one-shot timer. After the 1.5 s
 * tick, a stored user token plus chat token lead to GetUserInfo, whose sex field picks
 * MainActivity or ComplementInfoActivity; otherwise credentials are cleared and LoginQuickActivity
 * opens. Both requests sign their parameters the same way and are bound to the activity's
 * lifecycle, and the timer field is shared between startTimer and onDestroy so a pending tick can
 * be cancelled.
 */
package com.oblevel.app.ui.login;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.mahua.appname.R;
import com.qiyou.libbase.http.model.ApiResult;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.garlenor.love.project.MyApp;
import com.garlenor.love.project.module.web.H5WebActivity;
import com.oblevel.app.ui.data.UserData;
import com.oblevel.app.ui.home.MainActivity;
import com.oblevel.app.utils.RxTimer;

import app.ui.base.BaseActivity;
import app.lib.base.config.ActivityConfig;
import app.base.core.http.HttpApi;
import app.base.core.http.request.HttpRequest;
import app.config.UrlConfig;
import app.base.HttpCallback;
import app.ui.dialog.CustomDialog2;
import app.ui.dialog.DialogFactory;
import app.network.base.core.upload.UploadConfig;
import app.project.core.module.common.info.DeviceUtils;
import app.project.core.module.common.info.SessionInfo;
import app.util.AppConstants;
import app.util.MiscUtils;
import app.util.RongIMUtils;
import app.util.UserPrefs;

import java.util.Map;

/**
 * 闪屏页
 */
public class SplashActivity extends BaseActivity {

    /**
     * Created by startTimer and stays null until a GetDeviceConfig callback runs, which is why
     * onDestroy checks it.
     */
    public RxTimer timer;

    /**
     * Static entry used from the request callbacks; it only starts the delay timer on the given
     * activity.
     */
    public static void launchSplash(SplashActivity splashActivity) {
        splashActivity.startTimer();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        // Device and system info are stored before the brought-to-front check, so they are filled
        // even when this instance finishes at once.
        SessionInfo.appInfo = DeviceUtils.getAppInfo(this);
        SessionInfo.systemInfo = DeviceUtils.getSystemInfo();
        // When the launch intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, this instance finishes
        // and skips both the dialog and the config request.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }


        // 判断是否为首次打开
        if (UserPrefs.isFirstOpen()) {
            // The config request waits until the user confirms in the dialog; cancelling finishes
            // the activity instead.
            showPrivacyDialog();
        } else {
            // 若已同意协议，则走原有逻辑
            fetchDeviceConfig();
        }

    }

    /**
     * 请求设备配置
     */
    public final void fetchDeviceConfig() {
        Map<String, String> paramsmap = MiscUtils.buildCommonParams(this);
        paramsmap.put("uuid", UserPrefs.getUuid());
        // The signature is computed over the map after uuid is added and before sig itself is
        // inserted, so sig is never part of its own input.
        String sig = MiscUtils.signParams(paramsmap, "GetDeviceConfig");
        paramsmap.put("sig", sig);

        HttpRequest request = HttpApi.post("GetDeviceConfig");
        request.params(paramsmap);
        // Ties the request to the lifecycle handle from bindUntilDestroy, the same one
        // fetchUserInfo uses.
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new HttpCallback<String>() {

            @Override
            public void onHttpSuccess(ApiResult<String> body) {
                // A response without a success result skips the saves and the timer and goes
                // straight to the login screen.
                if (body.isResultSuccess()) {
                    String uuid = JsonUtils.getString(body.getResultData(), "uuid");
                    long serverTime = (long) JsonUtils.getInt(body.getResultData(), "serverTime");
                    // Offset is server seconds minus local seconds: serverTime 1000100 with a
                    // local clock of 1000000000 ms (1000000 s) gives an offset of 100.
                    long offset = serverTime - (System.currentTimeMillis() / 1000);
                    //保存上传域名
                    AppConstants.tag = JsonUtils.getString(body.getResultData(), "ws_upload_domain");

                    //保存后台版本
                    String currVersion = JsonUtils.getString(body.getResultData(), "curr_version", "1.0.0");
                    // The upload domain given to UploadConfig is the same value just stored in
                    // AppConstants.tag.
                    UploadConfig.setDomain(AppConstants.tag);

                    UserPrefs.setVersionName(currVersion);
                    UserPrefs.setUuid(uuid);
                    UserPrefs.setServerTime(offset);//设置与服务器的时间差

                    launchSplash(SplashActivity.this);
                } else {
                    Intent intent = new Intent(SplashActivity.this, LoginQuickActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onHttpSuccess(String result) {
            }

            @Override
            public void onHttpError(String errorCode, String errorMsg) {
                // A request error still proceeds to the timer, so start-up continues with whatever
                // uuid and offset were saved earlier.
                launchSplash(SplashActivity.this);
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(android.R.color.transparent));//设置透明
        BarUtils.setStatusBarLightMode(this, false);//状态栏使用浅色图标

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer exists only once startTimer has run; it is cancelled here so a pending tick is
        // not delivered after destruction.
        if (timer != null) {
            timer.cancel();//取消定时器
        }
    }

    public final void showPrivacyDialog() {
        try {
            CustomDialog2 dialog = DialogFactory.getInstance().createDialog(this, R.layout.dialog_rule_private, Gravity.CENTER);
            TextView tv_cancel = (TextView) dialog.findViewById(io.rong.callkit.R.id.tv_cancel);
            TextView tv_confirm = (TextView) dialog.findViewById(io.rong.callkit.R.id.tv_confirm);
            TextView tv_content = (TextView) dialog.findViewById(io.rong.callkit.R.id.tv_content);
            // Declining closes the dialog and the splash without recording consent, so the dialog
            // appears again on the next launch.
            tv_cancel.setOnClickListener(v -> {
                dialog.dismiss();
                finish();

            });
            tv_confirm.setOnClickListener(v -> {
                // Consent is saved first so later launches skip the dialog and go straight to
                // fetchDeviceConfig.
                UserPrefs.setFirstOpen(false);

                //初始化第三方SDK，不然dialog点击取消会启动三方sdk
                MyApp.getInstance().initThirdParty();
                // 若已同意协议，则走原有逻辑
                fetchDeviceConfig();
                dialog.dismiss();
            });

            if (null == tv_content) return;
            // The content is built as spans: each agreement title is recoloured and made
            // clickable, opening its page in H5WebActivity; both titles appear twice, once in the
            // opening sentence and once in the closing one.
            SpanUtils.with(tv_content)
                    .append("糖恋重视并致力于保障您的个人隐私，我们根据监管要求更新了")
                    .setForegroundColor(ColorUtils.getColor(R.color.color_323232))
                    .append("《用户协议》")
                    .setForegroundColor(ColorUtils.getColor(R.color.color_F24D6F))
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            //《用户协议》

                            H5WebActivity.launch(UrlConfig.userPageUrl, 0);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            // Setting only the colour without calling super replaces the default
                            // link styling, so the title has no underline and keeps the same
                            // colour as its foreground span.
                            ds.setColor(ColorUtils.getColor(R.color.color_F24D6F));
                        }
                    })
                    .append("和")
                    .append("《隐私协议》")
                    .setForegroundColor(ColorUtils.getColor(R.color.color_F24D6F))
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            //隐私
                            H5WebActivity.launch(UrlConfig.privacyPageUrl, 0);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(ColorUtils.getColor(R.color.color_F24D6F));
                        }
                    })
                    .append(",特说明如下：")
                    .appendLine()
                    .appendLine()
                    .append("1、为更好的帮您能找到心仪的朋友，会根据您设置的择偶条件来向您推荐；")
                    .appendLine()
                    .append("2、为了查看附近的用户，我们需要使用您的位置信息，您可以随时开启和关闭此项授权；")
                    .appendLine()
                    .append("3、您可以随时访问、更正、删除您的个人信息，我们也提供了注销和反馈的渠道；")
                    .appendLine()
                    .append("4、未经您同意，我们不会从第三方获取、共享或向其提供您的信息")
                    .appendLine()
                    .append("5、点击同意即表示您已阅读并同意全部条款。")
                    .appendLine()
                    .appendLine()
                    .append("我们非常重视您的个人信息保护。关于个人信息收集和使用的详细信息，您可以点击")
                    .append("《用户协议》")
                    .setForegroundColor(ColorUtils.getColor(R.color.color_F24D6F))
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            //《用户协议》
                            H5WebActivity.launch(UrlConfig.userPageUrl, 0);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(ColorUtils.getColor(R.color.color_F24D6F));
                        }
                    })
                    .append("和")
                    .append("《隐私协议》")
                    .setForegroundColor(ColorUtils.getColor(R.color.color_F24D6F))
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            //隐私
                            H5WebActivity.launch(UrlConfig.privacyPageUrl, 0);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(ColorUtils.getColor(R.color.color_F24D6F));
                        }
                    })
                    .append("进行了解。")
                    .create();

            // Neither the back key nor an outside touch can dismiss the dialog, so the user must
            // pick one of the two buttons.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {
            // Any failure building or showing the dialog is only logged, leaving the splash on
            // screen with no request sent.
            e.printStackTrace();
        }
    }


    public final void startTimer() {
        timer = new RxTimer();
        // The callback acts only when aLong is 0 and then cancels the timer, so the login check
        // and navigation happen at most once per timer.
        timer.interval(1500L, aLong -> {
            //延时1.5S启动
            if (aLong == 0) {
                // 判断登录状态
                if (ObjectUtils.isNotEmpty(app.user.prefs.UserPrefs.getInstance().getToken()) && ObjectUtils.isNotEmpty(RongIMUtils.getRcToken())) {
                    // Both the user token and the chat token must be non-empty; if either is
                    // missing, the stored token and user id are cleared and login opens.
                    fetchUserInfo();
                } else {
                    app.user.prefs.UserPrefs.getInstance().setToken("");
                    app.user.prefs.UserPrefs.getInstance().setUserId("");
                    startActivity(new Intent(SplashActivity.this, LoginQuickActivity.class));
                    finish();
                }

                timer.cancel();//取消定时器
            }
        });
    }


    /**
     * 获取用户个人信息
     */
    public final void fetchUserInfo() {

        Map<String, String> paramsmap = MiscUtils.buildCommonParams(SplashActivity.this);
        // Requests the field list from MiscUtils.requestFields; signing follows the same order as
        // in fetchDeviceConfig.
        paramsmap.put("fileds", MiscUtils.requestFields);
        String sig = MiscUtils.signParams(paramsmap, "GetUserInfo");
        paramsmap.put("sig", sig);

        HttpRequest request = HttpApi.post("GetUserInfo");
        request.params(paramsmap);
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new HttpCallback<UserData>() {

                    @Override
                    public void onHttpSuccess(UserData body) {
                        // The user data is saved before routing; a sex value of "0" sends the user
                        // to ComplementInfoActivity, and any other value sends them to
                        // MainActivity.
                        UserPrefs.saveUserData(body);
                        Intent i = null;
                        if (!body.getSex().equals("0")) {
                            i = new Intent(SplashActivity.this, MainActivity.class);
                        } else {
                            i = new Intent(SplashActivity.this, ComplementInfoActivity.class);
                        }
                        startActivity(i);
                        finish();
                    }

                    @Override
                    public void onHttpError(String errCode, String errMsg) {
                        // Credentials are cleared on every error; for code "4211" the method
                        // returns without navigating, so the splash stays open.
                        app.user.prefs.UserPrefs.getInstance().setUserId("");
                        app.user.prefs.UserPrefs.getInstance().setToken("");
                        if ("4211".equals(errCode)) {
                            return;
                        }
                        Intent i = new Intent(SplashActivity.this, LoginQuickActivity.class);
                        startActivity(i);
                        finish();
                    }
                });
    }


    /**
     * 重写updateActivityConfig
     */
    @Override
    public void updateActivityConfig(ActivityConfig activityConfig) {
        // The default style flag is set after super runs, so false overrides any value super set.
        super.updateActivityConfig(activityConfig);
        activityConfig.setDefaultStyle(false);
    }
}
