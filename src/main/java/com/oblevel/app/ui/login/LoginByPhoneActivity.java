/*
 * Runs a phone-number login screen that asks the server for a verification code and then logs in
 * with the phone number and that code. Text watchers on both fields enable the login button only
 * for an 11-character phone and a non-empty code. The get-code click posts a request and, on
 * success, drives a 60-step countdown on the shared timer, which is cancelled in onDestroy. A
 * login attempt is blocked by a consent dialog until the protocol text is selected. A successful
 * login stores the tokens and user id, then either loads the user profile and opens the main
 * screen, or opens the profile-completion screen.
 */
package com.oblevel.app.ui.login;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.garlenor.love.project.module.web.H5WebActivity;
import com.oblevel.app.ui.data.UserData;
import com.oblevel.app.ui.home.MainActivity;
import com.oblevel.app.utils.RxTimer;

import app.config.UrlConfig;
import app.base.HttpCallback;
import app.base.ProgressObserver;
import app.ui.dialog.CustomDialog2;
import app.ui.dialog.DialogFactory;
import app.ui.base.BaseActivity;
import app.lib.base.config.ActivityConfig;
import app.base.core.http.HttpApi;
import app.util.MiscUtils;
import app.util.RongIMUtils;
import app.util.UserPrefs;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机号登录
 */
public class LoginByPhoneActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.edit_phone)
    EditText mEtPhone;
    @BindView(R.id.edit_code)
    EditText mEtCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.tv_login)
    TextView tvLogin;

    /**
     * Shown only while the phone field has text; tapping it empties the phone field.
     */
    @BindView(io.rong.callkit.R.id.iv_clear)
    ImageView ivClear;
    /**
     * Its selected state serves as the agreement checkbox: onClickViewed toggles it and refuses to
     * log in while it is unselected.
     */
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;

    /**
     * Countdown for the resend button; created in initView, started by a successful sendVerifyCode
     * and cancelled in onDestroy.
     */
    RxTimer timer;

    @Override
    public int getLayout() {
        return R.layout.activity_login_by_phone;
    }

    @Override
    public void initView() {
        // Must exist before any code request completes, because the success callback calls
        // timer.interval without a null check.
        timer = new RxTimer();
        // Pushes the back button below the status bar, which is made transparent in
        // onAttachedToWindow and not reserved by the base class (see updateActivityConfig).
        BarUtils.addMarginTopEqualStatusBarHeight(img_back);
        // Selects the protocol text by default, so a first login tap goes straight to the request
        // unless the user deselects it.
        initProtocolText();
    }

    @Override
    public void initListener() {
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the clear icon's visibility depends on the phone text; the login button
                // state is recomputed on every edit of either field.
                if (ObjectUtils.isNotEmpty(s.toString())) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }

                // Recomputed after each phone edit so that the button tracks both fields, e.g.
                // removing the 11th digit disables it again.
                updateLoginButton();
            }
        });

        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A code edit alone can enable the button when the phone already has exactly 11
                // characters.
                updateLoginButton();
            }
        });
    }

    private void updateLoginButton() {
        // Enabled only when the trimmed phone length is exactly 11 and the trimmed code is
        // non-empty; e.g. a 10-digit phone with code 1234 stays disabled, and an 11-digit phone
        // with a code of only spaces stays disabled.
        if (getPhone().length() != 11 || !ObjectUtils.isNotEmpty(getCode())) {
            tvLogin.setEnabled(false);
        } else {
            tvLogin.setEnabled(true);
        }
    }

    /**
     * Leading and trailing spaces are dropped, so a code of blanks counts as empty.
     */
    private String getCode() {
        return mEtCode.getText().toString().trim();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs once the window exists, so the transparent status bar overrides whatever colour the
        // base class set earlier.
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(io.rong.callkit.R.color.transparent));
    }

    @Override
    public void updateActivityConfig(ActivityConfig config) {
        super.updateActivityConfig(config);
        // Turns off the base class's status bar handling; the colour is set in onAttachedToWindow
        // and the back button margin in initView instead.
        config.setUseDefaultStatusBar(false);
    }

    /**
     * One handler for all five clickable views; the binding class routes each view's debounced
     * click here and it switches on the view id.
     */
    @OnClick({R.id.img_back, R.id.tv_get_code, R.id.tv_login, io.rong.callkit.R.id.iv_clear, R.id.tv_protocol})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code://获取验证码
                // Only the length of the trimmed phone is checked, so any 11 characters pass to
                // sendVerifyCode.
                if (getPhone().length() != 11) {
                    ToastUtils.showShort("请输入正确的手机号码");
                    return;
                }
                sendVerifyCode();
                break;
            case R.id.tv_login://登录
                // Without agreement the login is not sent; the dialog's confirm button only
                // reselects the protocol text, so the user must tap login again.
                if (!tvProtocol.isSelected()) {
                    showPrivacyDialog(1);
                    return;
                }
                // Passes platform value 1, which loginWithCode sends unchanged as the "pf"
                // parameter.
                loginWithCode(1);
                break;
            case R.id.img_back:
                finish();
                break;
            case io.rong.callkit.R.id.iv_clear:
                // Emptying the text also fires the phone watcher, which hides the icon and
                // disables the login button.
                mEtPhone.setText("");
                ivClear.setVisibility(View.GONE);
                break;
            case R.id.tv_protocol://协议选中
                // Toggles agreement; a tap anywhere on the text reaches this handler.
                tvProtocol.setSelected(!tvProtocol.isSelected());
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callback no longer updates tvGetCode once the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Trimmed, so surrounding spaces do not count toward the 11-character check.
     */
    private String getPhone() {
        return mEtPhone.getText().toString().trim();
    }

    /**
     * 打开客服对话
     */
    private void openCustomerService() {
        // Profile data comes from app.util.UserPrefs, while the user id used below comes from the
        // separate app.user.prefs.UserPrefs singleton written during login.
        UserData data = UserPrefs.getUserData();
        // Chat opens even without stored user data; the nickname and head are then left unset.
        String name = data != null ? data.getName() : null;

        String uid = app.user.prefs.UserPrefs.getInstance().getUserId();

        Map<String, String> info = new HashMap<>();
        // The same user id is sent as sdk_token, as customer_token and as the chat entry id; the
        // nickname is added only when it is non-empty, and the description is a fixed string.
        info.put("sdk_token", uid);
        if (ObjectUtils.isNotEmpty(name)) info.put("nick_name", name);
        info.put("description", "悦遇APP-安卓版本1.0.0-xiaomi-1018");
        info.put("customer_token", uid);

        UdeskConfig.Builder builder = new UdeskConfig.Builder();
        builder.setUdeskbackArrowIconResId(io.rong.imkit.R.drawable.icon_base_back);
        builder.setUsecamera(true);
        builder.setUsephoto(true);
        builder.setUseEmotion(true);
        builder.setUseMore(true);
        builder.setDefaultUserInfo(info);
        builder.setUserForm(true);
        builder.setUsefile(true);

        //客户头像
        if (data != null) builder.setCustomerUrl(data.getHeadUrl());
        //客户昵称
        builder.isShowCustomerNickname(true);
        builder.isShowCustomerHead(true);
        /**
         * 自定义用户信息
         *
         * 备注：设置的字段为自定义用户信息的key，值只支持字符串类型，例如 Map<String, String> map 中的key 为 你在UDesk创建用户信息的字段值。
         */
        Map<String, String> customerMap = new HashMap<>();
        // The key names a custom field defined on the support service; its value is the user id.
        customerMap.put("TextField_23817", uid);
        builder.setDefinedUserTextField(customerMap);

        // Opens the support chat from this activity using the configuration built above, keyed by
        // the user id.
        UdeskSDKManager.getInstance().entryChat(LoginByPhoneActivity.this, builder.build(), uid);
    }

    /**
     * 获取用户信息
     */
    private void requestUserInfo() {
        // Starts from the shared common parameters; "fileds" is the key as the server call
        // receives it, with the field list from MiscUtils.
        Map<String, String> map = MiscUtils.buildCommonParams(this);
        map.put("fileds", MiscUtils.requestFields);
        // The signature is computed over the map as it stands, so any parameter added after this
        // line would be left out of it.
        map.put("sig", MiscUtils.signParams(map, "GetUserInfo"));
        HttpApi.post("GetUserInfo")
                .params(map)
                .bindLifecycle(bindUntilDestroy())
                .execute(new HttpCallback<UserData>() {
                    @Override
                    public void onHttpSuccess(UserData data) {
                        // 数据保存
                        UserPrefs.saveUserData(data);
                        // Closes the quick-login screen if it is open, so that the main screen is
                        // left as the destination after this activity finishes.
                        ActivityUtils.finishActivity(LoginQuickActivity.class);
                        ActivityUtils.startActivity(MainActivity.class);
                        finish();
                    }

                    @Override
                    public void onHttpError(String code, String msg) {
                        // On failure this screen closes without a message and without opening the
                        // main screen, although the token and user id stay stored.
                        finish();
                    }

                });
    }

    /**
     * 登录
     */
    private void loginWithCode(int loginPlatform) {
        Map<String, String> map = MiscUtils.buildCommonParams(this);
        String account = getPhone();
        // Sent under "account" with the trimmed code; no length check is repeated here, since the
        // login button and the click handler gate it.
        map.put("account", account);
        map.put("code", getCode());
        map.put("pf", String.valueOf(loginPlatform));
        // The signature must be added last so that it covers account, code and pf.
        map.put("sig", MiscUtils.signParams(map, "login"));
        HttpApi.post("login")
                .params(map)
                .bindLifecycle(bindUntilDestroy())
                .execute(new ProgressObserver<String>(this) {
                    @Override
                    public void onHttpSuccess(ApiResult<String> result) {
                        // A transport success can still carry a failed result; that branch shows
                        // an error and returns before any token is saved.
                        if (!result.isResultSuccess()) {
                            int code = result.getCode();
                            // For result code 4229 a cancelable dialog shows the server's extended
                            // message, and its confirm button opens the support chat before
                            // dismissing; any other failure code only shows a toast with the
                            // result message.
                            if (code == 4229) {
                                CustomDialog.build().setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_forbidding) {
                                    @Override
                                    public void onBind(CustomDialog dialog, View v) {
                                        TextView tvContent = v.findViewById(io.rong.callkit.R.id.tv_content);
                                        TextView tvOk = v.findViewById(io.rong.callkit.R.id.tv_confirm);
                                        tvContent.setText(result.getErrExtMsg());
                                        tvOk.setOnClickListener(v1 -> {
                                            openCustomerService();
                                            dialog.dismiss();
                                        });
                                    }
                                }).setCancelable(true).setMaskColor(Color.parseColor("#4D000000")).show();
                            } else {
                                ToastUtils.showShort(result.getMsg());
                            }
                            return;
                        }
                        // The result data is read as a JSON string; "Uid", "Token" and "RYToken"
                        // become the user id, the API token and the chat token saved below.
                        String uid = JsonUtils.getString(result.getResultData(), "Uid");
                        String token = JsonUtils.getString(result.getResultData(), "Token");
                        String rcToken = JsonUtils.getString(result.getResultData(), "RYToken");

                        // 用户登录保存
                        RongIMUtils.saveRcToken(rcToken);
                        // Token and user id are written before requestUserInfo runs, and
                        // openCustomerService later reads the same user id.
                        app.user.prefs.UserPrefs.getInstance().setToken(token);
                        app.user.prefs.UserPrefs.getInstance().setUserId(uid);
                        //注册状态
                        int regStatus = JsonUtils.getInt(result.getResultData(), "RegStatus");
                        //0-已完善信息 1-新用户，需完善信息
                        if (regStatus == 0) {
                            // RegStatus 0 loads the profile, and that call moves on to the main
                            // screen; 1 opens the profile-completion screen; any other value
                            // leaves the user on this screen with the tokens saved.
                            requestUserInfo();
                        } else if (regStatus == 1) {
                            ActivityUtils.startActivity(ComplementInfoActivity.class);
                            finish();
                        }
                    }

                    @Override
                    public void onHttpError(String code, String message) {
                        // Request-level failures only show the message, and the user stays on this
                        // screen.
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onHttpSuccess(String data) {

                    }
                });
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        Map<String, String> map = MiscUtils.buildCommonParams(this);
        // Sent under the key "Phone" with the common parameters, then signed as the last entry.
        map.put("Phone", getPhone());
        map.put("sig", MiscUtils.signParams(map, "VerifyCode"));
        HttpApi.post("VerifyCode")
                .params(map)
                .bindLifecycle(bindUntilDestroy())
                .execute(new ProgressObserver<Object>(this) {
                    @Override
                    public void onHttpSuccess(ApiResult<Object> result) {
                        if (result.isResultSuccess()) {
                            ToastUtils.showShort("发送成功，请注意查收");
                            // The countdown starts only after the server accepts the request; a
                            // failed result shows its message and leaves the button enabled.
                            timer.interval(1000, new RxTimer.RxAction() {
                                @Override
                                public void action(long number) {
                                    // The binding's unbind sets tvGetCode to null, and this check
                                    // skips the tick in that case.
                                    if (tvGetCode != null) {
                                        // The label shows 60 minus the tick number: tick 0 shows
                                        // "60s" and tick 59 shows "1s"; from tick 60 the button
                                        // reads "重新发送", becomes enabled again and the timer stops.
                                        if (number < 60) {
                                            tvGetCode.setEnabled(false);
                                            tvGetCode.setText((60 - number) + "s");
                                        } else {
                                            tvGetCode.setText("重新发送");
                                            tvGetCode.setEnabled(true);
                                            timer.cancel();
                                        }
                                    }
                                }
                            });
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }

                    @Override
                    public void onHttpError(String code, String message) {
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onHttpSuccess(Object data) {

                    }
                });
    }

    private void initProtocolText() {
        // Selected by default; the spans below only style and link parts of the same text.
        tvProtocol.setSelected(true);
        // 文字协议点击
        SpanUtils.with(tvProtocol)
                .append("我已同意").setForegroundColor(ColorUtils.getColor(R.color.color_A1A1A1))
                .append("《用户协议》").setForegroundColor(ColorUtils.getColor(io.rong.imkit.R.color.color_1A1A1A))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                    }

                    @Override
                    public void onClick(View widget) {
                        // Opens the user agreement page; the privacy span below opens the privacy
                        // page.
                        H5WebActivity.open(UrlConfig.userPageUrl);
                    }
                })
                .append("和").setForegroundColor(ColorUtils.getColor(R.color.color_A1A1A1))
                .append("《隐私协议》").setForegroundColor(ColorUtils.getColor(io.rong.imkit.R.color.color_1A1A1A))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                    }

                    @Override
                    public void onClick(View widget) {
                        H5WebActivity.open(UrlConfig.privacyPageUrl);
                    }
                })
                .create();
    }

    /**
     * loginType is accepted but not read; the dialog shows the same content for every caller.
     */
    private void showPrivacyDialog(int loginType) {
        try {
            CustomDialog2 dialog = DialogFactory.getInstance().createDialog(this, R.layout.dialog_rule_private, Gravity.CENTER);
            TextView tvCancel = dialog.findViewById(io.rong.callkit.R.id.tv_cancel);
            TextView tvOk = dialog.findViewById(io.rong.callkit.R.id.tv_confirm);
            TextView tvContent = dialog.findViewById(io.rong.callkit.R.id.tv_content);
            TextView tvTitle = dialog.findViewById(io.rong.imkit.R.id.tv_title);

            tvTitle.setText("悦遇用户协议和隐私政策提示");
            tvOk.setText("同意并继续");
            tvCancel.setText("不同意");
            tvCancel.setTextColor(ColorUtils.getColor(R.color.color_6F6F6F));

            // Declining only closes the dialog and leaves the protocol text unselected, so login
            // stays blocked.
            tvCancel.setOnClickListener(v -> {
                // 点击了不同意
                dialog.dismiss();
            });

            // Agreeing selects the protocol text but does not start the login.
            tvOk.setOnClickListener(v -> {
                // 点击了同意
                tvProtocol.setSelected(true);
                dialog.dismiss();
            });

            // Without a content view the method returns before show(), so no dialog appears.
            if (tvContent == null) return;

            // 设置内容
            SpanUtils.with(tvContent)
                    .append("悦遇重视并致力于保障您的个人隐私，我们根据监管要求更新了")
                    .setForegroundColor(ColorUtils.getColor(R.color.color_323232))
                    .append("《用户协议》")
                    .setForegroundColor(ColorUtils.getColor(R.color.color_F24D6F))
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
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
                        public void onClick(View view) {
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
                        public void onClick(View view) {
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
                        public void onClick(View view) {
                            H5WebActivity.launch(UrlConfig.privacyPageUrl, 0);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(ColorUtils.getColor(R.color.color_F24D6F));
                        }
                    })
                    .append("进行了解。")
                    .create();

            // Neither back nor an outside tap closes the dialog; the user must pick one of the two
            // buttons. Any exception while building it is caught below, and then no dialog is
            // shown.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception ignored) {

        }
    }
}
