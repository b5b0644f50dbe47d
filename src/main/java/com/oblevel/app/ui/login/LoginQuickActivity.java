/*
 * Runs the login screen with three ways in: carrier one-tap auth through the JVerification SDK,
 * WeChat authorization, and phone-number login. All three are gated on the agreement flag held in
 * tvProtocol's selected state. A tap made without agreement opens showPrivacyDialog, whose dismiss
 * listener replays the chosen action once the user accepts. One-tap auth and WeChat both end in
 * loginWithToken, which posts a signed login request, stores the returned ids and tokens, and then
 * either fetches the profile and opens the main screen or sends the user to complete their
 * profile. The WeChat code arrives later on the EventBus, so the subscription enabled in
 * updateActivityConfig must stay in place for that path to finish.
 */
package com.oblevel.app.ui.login;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.PrivacyBean;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.udesk.UdeskSDKManager;
import cn.udesk.config.UdeskConfig;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.mahua.appname.R;
import com.qiyou.libbase.http.model.ApiResult;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.garlenor.love.project.MyApp;
import com.garlenor.love.project.model.event.WechatCodeEvent;
import com.garlenor.love.project.module.web.H5WebActivity;
import com.oblevel.app.ui.data.UserData;
import com.oblevel.app.ui.home.MainActivity;

import app.config.UrlConfig;
import app.base.HttpCallback;
import app.base.ProgressObserver;
import app.ui.dialog.CustomDialog2;
import app.ui.dialog.DialogFactory;
import app.lib.base.config.ActivityConfig;
import app.base.core.http.HttpApi;
import app.base.core.http.request.HttpRequest;
import app.ui.base.BaseActivity;
import app.util.DensityUtils;
import app.util.MiscUtils;
import app.util.RongIMUtils;
import app.util.UserPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each path that moves on to phone login, profile completion or the main screen calls finish, so
 * back navigation from there does not return to this screen.
 */
public class LoginQuickActivity extends BaseActivity {
    /**
     * Its selected state is the agreement flag. Tapping the text toggles it, the privacy dialog's
     * confirm button sets it to true, and every login button checks it first.
     */
    @BindView(R.id.tv_protocol)
    public TextView tvProtocol;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Colors the status bar transparent once the window is attached, because
        // updateActivityConfig hides the title bar.
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(io.rong.callkit.R.color.transparent));
    }

    @Override
    public int getLayout() {
        return R.layout.activity_quick_login;
    }

    @Override
    public void updateActivityConfig(ActivityConfig config) {
        super.updateActivityConfig(config);
        // Event bus registration is required, because the WeChat authorization code comes back as
        // a WechatCodeEvent delivered to onEventMainThread.
        config.setShowTitleBar(false);
        config.setRegisterEventBus(true);
    }

    @Override
    public void initView() {
        setupProtocolText();

        // The one-tap page opens right away only when the SDK is initialized and the network
        // supports verification. If initialization has not succeeded, init is started and nothing
        // opens until the user taps a button. This auto-launch does not check tvProtocol; the auth
        // page carries its own agreement box set up in configureAuthPage.
        boolean isInitSuccess = JVerificationInterface.isInitSuccess();
        boolean checkVerifyEnable = JVerificationInterface.checkVerifyEnable(this);
        if (isInitSuccess) {
            if (checkVerifyEnable) {
                //设置自定义授权登录页面UI
                configureAuthPage();
                //拉起授权页
                startAuthLogin();
            }
        } else {
            //尝试先初始化
            JVerificationInterface.init(this);
        }
    }

    @OnClick({R.id.tv_quickly_login, R.id.tv_wechat_login, R.id.tv_phone_login, R.id.tv_protocol})
    public void onClickViewed(View view) {
        // Each login case checks agreement first. If it is missing, the case passes a type to
        // showPrivacyDialog (3 one-tap, 2 WeChat, 1 phone) so the same action can resume after the
        // user accepts.
        switch (view.getId()) {
            case R.id.tv_quickly_login:// 一键登录
                if (!tvProtocol.isSelected()) {
                    showPrivacyDialog(3);
                    return;
                }
                // Verification support is checked before init status. Either failure falls back to
                // phone login and closes this screen, but only the network case shows a toast.
                if (!JVerificationInterface.checkVerifyEnable(this)) {
                    ToastUtils.showShort("当前网络环境不支持认证,请打开数据网络");
                    ActivityUtils.startActivity(LoginByPhoneActivity.class);
                    finish();
                    return;
                }
                if (!JVerificationInterface.isInitSuccess()) {
                    ActivityUtils.startActivity(LoginByPhoneActivity.class);
                    finish();
                    return;
                }
                //设置自定义授权登录页面UI
                configureAuthPage();
                //拉起授权页
                startAuthLogin();
                break;
            case R.id.tv_wechat_login://微信一键登录
                if (!tvProtocol.isSelected()) {
                    showPrivacyDialog(2);
                    return;
                }
                // This only sends the authorization request. The code comes back later as a
                // WechatCodeEvent, so this screen stays open meanwhile.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "diandi_wx_login";
                MyApp.wxApi.sendReq(req);
                break;
            case R.id.tv_phone_login://手机号登录
                if (!tvProtocol.isSelected()) {
                    showPrivacyDialog(1);
                    return;
                }
                ActivityUtils.startActivity(LoginByPhoneActivity.class);
                finish();
                break;
            case R.id.tv_protocol:// 勾选用户协议
                // Tapping the agreement text toggles the flag. The link spans inside the same view
                // open the documents.
                tvProtocol.setSelected(!tvProtocol.isSelected());
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the SDK's cached pre-login data when the screen is destroyed.
        JVerificationInterface.clearPreLoginCache();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WechatCodeEvent event) {
        // A null or empty code is ignored and the user stays on this screen. A non-empty code is
        // sent as the token with pf 2.
        if (ObjectUtils.isNotEmpty(event.getCode())) {
            loginWithToken(event.getCode(), 2);
        }
    }


    //获取用户信息
    public final void fetchUserInfo() {
        // Called only from loginWithToken when RegStatus is 0, after the login response's token
        // and user id were stored.
        Map<String, String> commonParams = MiscUtils.buildCommonParams(this);
        commonParams.put("fileds", MiscUtils.requestFields);
        // The signature is added last so that signParams receives the map with every other field
        // already in it. A field put after this line would not be in the map it was given.
        commonParams.put("sig", MiscUtils.signParams(commonParams, "GetUserInfo"));
        HttpRequest request = HttpApi.post("GetUserInfo");
        request.params(commonParams);
        // Ties the request to this activity's lifecycle up to destroy.
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new HttpCallback<UserData>() {
            @Override
            public void onHttpSuccess(UserData result) {
                // Saves the profile through the imported UserPrefs before opening MainActivity.
                // openCustomerService reads this same stored UserData later.
                UserPrefs.saveUserData(result);
                ActivityUtils.startActivity(MainActivity.class);
                // Finishing here keeps the login screen out of the back stack once the main screen
                // is open.
                finish();
            }

            @Override
            public void onHttpError(String code, String errorMsg) {
                // On failure the screen stays open so the user can try logging in again.
                ToastUtils.showShort(errorMsg);
            }
        });
    }

    /**
     * 使用授权凭证登录，pf 为登录方式
     */
    public final void loginWithToken(String token, int pf) {
        Map<String, String> commonParams = MiscUtils.buildCommonParams(this);
        // openId is sent empty. The credential travels only in accessToken, which holds either the
        // WeChat code (pf 2) or the one-tap token (pf 4).
        commonParams.put("openId", "");
        commonParams.put("accessToken", token);
        commonParams.put("pf", String.valueOf(pf));
        // As in fetchUserInfo, sig is computed only after all other fields are in the map.
        commonParams.put("sig", MiscUtils.signParams(commonParams, "login"));
        HttpRequest request = HttpApi.post("login");
        request.params(commonParams);
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new ProgressObserver<String>(this) {
            @Override
            public void onHttpSuccess(ApiResult<String> result) {
                if (result.isResultSuccess()) {
                    // Uid, Token and RYToken are saved before RegStatus is read, so they are
                    // already stored when either follow-up runs.
                    String uId = JsonUtils.getString(result.getResultData(), "Uid");
                    String accessToken = JsonUtils.getString(result.getResultData(), "Token");
                    String rcToken = JsonUtils.getString(result.getResultData(), "RYToken");
                    RongIMUtils.saveRcToken(rcToken);
                    // Token and user id go to app.user.prefs.UserPrefs, a different class from the
                    // imported UserPrefs that holds the profile.
                    app.user.prefs.UserPrefs.getInstance().setToken(accessToken);
                    app.user.prefs.UserPrefs.getInstance().setUserId(uId);
                    int regStatus = JsonUtils.getInt(result.getResultData(), "RegStatus");
                    // RegStatus 0 fetches the profile and then opens the main screen, and 1 opens
                    // the profile completion screen. Any other value leaves this screen open with
                    // no message.
                    switch (regStatus) {
                        case 0://已完成注册
                            fetchUserInfo();
                            break;
                        case 1://需完善资料
                            ActivityUtils.startActivity(ComplementInfoActivity.class);
                            finish();
                            break;
                        default:
                            break;
                    }
                } else if (result.getCode() == 4229) {//封号
                    // For this result code, nothing is stored. The server's extended message is
                    // shown in a dialog whose confirm button opens customer service and then
                    // dismisses it. Because the dialog is cancelable, it can also close without
                    // opening chat.
                    CustomDialog.build().setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_forbidding) {
                        @Override
                        public void onBind(CustomDialog dialog, View v) {
                            TextView tv_content = (TextView) v.findViewById(io.rong.callkit.R.id.tv_content);
                            TextView tv_confirm = (TextView) v.findViewById(io.rong.callkit.R.id.tv_confirm);
                            tv_content.setText(result.getErrExtMsg());
                            tv_confirm.setOnClickListener(v1 -> {
                                // Customer service reads whatever token app.user.prefs.UserPrefs
                                // already held, since this unsuccessful login saved none.
                                openCustomerService();
                                dialog.dismiss();
                            });
                        }
                    })
                            .setCancelable(true).setMaskColor(Color.parseColor("#4D000000")).show();
                } else {
                    // Any other unsuccessful result only shows the server message, and the user
                    // can retry.
                    ToastUtils.showShort(result.getMsg());
                }
            }

            @Override
            public void onHttpError(String code, String errorMsg) {
                // Errors reported here only show a toast; nothing is stored and the screen stays
                // open.
                ToastUtils.showShort(errorMsg);
            }

            @Override
            public void onHttpSuccess(String data) {

            }
        });
    }

    /**
     * 拉起授权页
     */
    public final void startAuthLogin() {
        LoginSettings settings = new LoginSettings();
        // With auto-finish, the SDK closes the auth page after login, so the user is back on this
        // screen while loginWithToken runs.
        settings.setAutoFinish(true);//登录完成后自动关闭授权页
        // 15 * 1000 = 15000 ms, a 15-second timeout.
        settings.setTimeout(15 * 1000);//超时时间，单位毫秒

        // Auth page events are received but ignored.
        settings.setAuthPageEventListener(new AuthPageEventListener() {
            @Override
            public void onEvent(int code, String message) {
            }
        });
        JVerificationInterface.loginAuth(this, settings, new VerifyListener() {
            @Override
            public void onResult(int code, String content, String operator) {
                // Only code 6000 continues, using content as the login token with pf 4. Every
                // other code is just logged, so the user stays here and can pick another method.
                if (code == 6000) {
                    LogUtils.e("code=" + code + ",operator=" + operator);
                    loginWithToken(content, 4);
                } else {
                    LogUtils.e("code=" + code + ", message=" + content);
                }
            }
        });
    }

    public final void openCustomerService() {
        // Reads the UserData saved by fetchUserInfo. If its name is empty, the method returns
        // without opening chat.
        UserData userData = UserPrefs.getUserData();
        if (ObjectUtils.isNotEmpty(userData.getName())) {
            // The same access token fills sdk_token, customer_token, the defined text field and
            // the entryChat argument, so one value identifies the user across the chat session.
            String token = app.user.prefs.UserPrefs.getInstance().getToken();
            Map<String, String> userInfo = new HashMap<>();
            userInfo.put("sdk_token", token);
            userInfo.put("nick_name", userData.getName());
            userInfo.put("description", "糖恋APP-安卓版本1.0.0-xiaomi-1018");
            userInfo.put("customer_token", token);
            UdeskConfig.Builder builder = new UdeskConfig.Builder();
            builder.setUdeskbackArrowIconResId(io.rong.imkit.R.drawable.icon_base_back);
            builder.setUsecamera(true);
            builder.setUsephoto(true);
            builder.setUseEmotion(true);
            builder.setUseMore(true);
            builder.setDefaultUserInfo(userInfo);
            builder.setUserForm(true);
            builder.setUsefile(true);
            // Uses the stored head URL as the customer avatar and shows both nickname and avatar
            // in the chat.
            builder.setCustomerUrl(userData.getHeadUrl());
            builder.isShowCustomerNickname(true);
            builder.isShowCustomerHead(true);
            Map<String, String> textField = new HashMap<>();
            textField.put("TextField_23817", token);
            builder.setDefinedUserTextField(textField);
            UdeskSDKManager.getInstance().entryChat(this, builder.build(), token);
        }
    }

    /**
     * 设置自定义授权登录页面UI
     */
    public final void configureAuthPage() {
        // These two entries become the agreement links on the auth page, pointing to the same URLs
        // as the links on this screen.
        List<PrivacyBean> list = new ArrayList<>();
        list.add(new PrivacyBean("《用户协议》", UrlConfig.userPageUrl, ","));
        list.add(new PrivacyBean("《隐私协议》", UrlConfig.privacyPageUrl, ","));

        // Builds the extra 其他手机登录 label, centered with a 310 dp top margin. The built-in elements
        // below use offsets 50 (logo), 130 (slogan), 210 (number) and 254 (44-high button), so the
        // label comes after them.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, DensityUtils.dp2px(310.0F), 0, 0);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        TextView tv = new TextView(this);
        tv.setText("其他手机登录");
        tv.setTextColor(ColorUtils.getColor(R.color.color_1E1E1E));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setLayoutParams(lp);

        // setPrivacyState(false) starts the auth page's own agreement box unchecked, so that box
        // does not reflect tvProtocol.
        JVerifyUIConfig uiConfig = new JVerifyUIConfig.Builder()
                .setNavColor(ColorUtils.getColor(io.rong.imkit.R.color.app_white))
                .setNavText("")
                .setNavTextColor(ColorUtils.getColor(R.color.color_323232))
                .setLogoWidth(70)
                .setLogoHeight(70)
                .setLogoHidden(false)
                .setNumberColor(0xff1E1E1E)
                .setLogoImgPath("logo_onekey")
                .setStatusBarColorWithNav(true)
                .setPrivacyNameAndUrlBeanList(list)//授权页协议数组
                .setAppPrivacyColor(ColorUtils.getColor(R.color.color_A1A1A1), ColorUtils.getColor(R.color.color_1E1E1E))
                .setSloganTextColor(0xff999999)
                .setLogoOffsetY(50)
                .setLogBtnHeight(44)
                .setLogBtnText("一键登录")
                .setLogBtnTextSize(15)
                .setLogBtnTextColor(0xffffffff)
                .setLogBtnImgPath("select_login_btn")
                .setNumFieldOffsetY(210)
                .setSloganOffsetY(130)
                .setSloganTextSize(15)
                .setSloganTextColor(ColorUtils.getColor(io.rong.imkit.R.color.app_color_grey))
                .setLogBtnOffsetY(254)
                .setNumberSize(20)
                .setNumberTextBold(true)
                .setPrivacyState(false)
                .setNavTransparent(false)
                .setPrivacyTextCenterGravity(true)//隐私条款居中对齐
                .setPrivacyOffsetX(50)
                .setPrivacyWithBookTitleMark(true)//隐私条款是否使用书名号
                .setPrivacyUnderlineText(true)
                .setCheckedImgPath("ic_login_agree")
                .setUncheckedImgPath("ic_auth_unagree")
                .setPrivacyCheckboxSize(20)
                .enableHintToast(true, null)
                .setPrivacyTextSize(12)
                .addCustomView(tv, true, new JVerifyUIClickCallback() {
                    @Override
                    public void onClicked(Context context, View view) {
                        // Clicking the custom label only closes the auth page, returning the user
                        // to this screen where phone login is offered.
                        JVerificationInterface.dismissLoginAuthActivity();
                    }
                })
                .build();

        // Must run before startAuthLogin, which every caller in this class does.
        JVerificationInterface.setCustomUIWithConfig(uiConfig);
    }

    /**
     * 设置协议勾选文字
     */
    public final void setupProtocolText() {
        // Both links override updateDrawState with an empty body. The paint therefore keeps the
        // foreground colors set here instead of the default link color and underline.
        SpanUtils.with(tvProtocol)
                .append("我已同意")
                .setForegroundColor(ColorUtils.getColor(R.color.color_A1A1A1))
                .append("《用户协议》")
                .setForegroundColor(ColorUtils.getColor(io.rong.imkit.R.color.color_1A1A1A))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        H5WebActivity.open(UrlConfig.userPageUrl);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {

                    }
                })
                .append("和")
                .setForegroundColor(ColorUtils.getColor(R.color.color_A1A1A1))
                .append("《隐私协议》")
                .setForegroundColor(ColorUtils.getColor(io.rong.imkit.R.color.color_1A1A1A))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        H5WebActivity.open(UrlConfig.privacyPageUrl);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {

                    }
                })
                .create();
    }


    /**
     * type picks the action replayed after acceptance: 1 phone login, 2 WeChat, 3 one-tap. Any
     * other value only closes the dialog.
     */
    public final void showPrivacyDialog(int type) {
        try {
            CustomDialog2 dialog = DialogFactory.getInstance().createDialog(this, R.layout.dialog_rule_private, Gravity.CENTER);
            TextView tvCancel = (TextView) dialog.findViewById(io.rong.callkit.R.id.tv_cancel);
            TextView btnConfirm = (TextView) dialog.findViewById(io.rong.callkit.R.id.tv_confirm);
            TextView contentView = (TextView) dialog.findViewById(io.rong.callkit.R.id.tv_content);
            TextView titleView = (TextView) dialog.findViewById(io.rong.imkit.R.id.tv_title);
            titleView.setText("糖恋用户协议和隐私政策提示");
            btnConfirm.setText("同意并继续");
            tvCancel.setText("不同意");
            tvCancel.setTextColor(ColorUtils.getColor(R.color.color_6F6F6F));
            // Cancel dismisses without selecting, so the dismiss listener below finds the flag
            // unset and runs nothing.
            tvCancel.setOnClickListener(view -> {
                dialog.dismiss();
            });
            // The flag must be set before dismiss, because dismissal triggers the listener that
            // checks it.
            btnConfirm.setOnClickListener(view -> {
                tvProtocol.setSelected(true);
                dialog.dismiss();
            });
            // If the layout lacks the content view, the method returns before the listener is set
            // and before show, so no dialog appears.
            if (contentView == null) {
                return;
            }
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // The pending action runs only if agreement is now selected. The type 3 branch
                    // repeats the one-tap button's fallbacks to phone login.
                    if (tvProtocol.isSelected()) {
                        if (type == 1) {//手机号登录
                            ActivityUtils.startActivity(LoginByPhoneActivity.class);
                            finish();
                        } else if (type == 2) {//微信一键登录
                            SendAuth.Req req = new SendAuth.Req();
                            req.scope = "snsapi_userinfo";
                            req.state = "diandi_wx_login";
                            MyApp.wxApi.sendReq(req);
                        } else if (type == 3) {//一键登录
                            if (!JVerificationInterface.checkVerifyEnable(LoginQuickActivity.this)) {
                                ToastUtils.showShort("当前网络环境不支持认证,请打开数据网络");
                                ActivityUtils.startActivity(LoginByPhoneActivity.class);
                                finish();
                                return;
                            }
                            if (!JVerificationInterface.isInitSuccess()) {
                                ActivityUtils.startActivity(LoginByPhoneActivity.class);
                                finish();
                                return;
                            }
                            //设置自定义授权登录页面UI
                            configureAuthPage();
                            //拉起授权页
                            startAuthLogin();
                        }
                    }
                }
            });
            // Every document link here overrides updateDrawState to set only the color, which
            // drops the default underline.
            SpanUtils.with(contentView)
                    .append("糖恋重视并致力于保障您的个人隐私，我们根据监管要求更新了")
                    .setForegroundColor(ColorUtils.getColor(R.color.color_323232))
                    .append("《用户协议》")
                    .setForegroundColor(ColorUtils.getColor(R.color.color_F24D6F))
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View view) {//用户协议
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
                        public void onClick(View view) {//隐私协议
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
                        public void onClick(View view) {//用户协议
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
                        public void onClick(View view) {//隐私协议
                            H5WebActivity.launch(UrlConfig.privacyPageUrl, 0);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(ColorUtils.getColor(R.color.color_F24D6F));
                        }
                    })
                    .append("进行了解。").create();


            // Neither the back key nor an outside tap closes the dialog, so it ends only through
            // the two buttons.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {

        }
    }
}
