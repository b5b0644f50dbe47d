/*
 * Screen that binds a phone number to the account in two signed POST requests: VerifyCode sends a
 * code to the number, then BindPhone sends the number with the typed code. Text watchers on both
 * fields call updateSureButton, so the confirm button is enabled only while the trimmed phone has
 * 11 characters and the code is non-empty; the phone watcher also shows the clear icon while that
 * field has text. After a code is sent, rxTimer drives a 60-step countdown on the get-code button.
 * A successful bind stores bindPhone = 1 in SharedPreferences, which CertificationCenterActivity
 * reads in onResume, and then closes this screen.
 */
package com.oblevel.app.ui.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qiyou.libbase.http.model.ApiResult;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.oblevel.app.utils.RxTimer;

import app.util.MiscUtils;
import app.util.UserPrefs;
import app.base.core.http.HttpApi;
import app.base.core.http.request.HttpRequest;
import app.ui.base.BaseActivity;
import app.base.HttpCallback;
import app.base.ProgressObserver;

import io.rong.callkit.R;

import java.util.Map;

/**
 * 绑定手机
 */
public class BindPhoneActivity extends BaseActivity {

    /**
     * These fields are filled by BindPhoneActivity_ViewBinding. Most ids come from
     * com.mahua.appname.R, but the clear icon's id comes from io.rong.callkit.R, and the binder
     * uses the same split.
     */
    @BindView(com.mahua.appname.R.id.edit_phone)
    public EditText mEditPhone;
    @BindView(com.mahua.appname.R.id.edit_code)
    public EditText mEditCode;
    @BindView(com.mahua.appname.R.id.tv_get_code)
    public TextView tvGetCode;
    @BindView(com.mahua.appname.R.id.tv_sure)
    public TextView tvSure; //确认按钮
    @BindView(R.id.iv_clear)
    public ImageView ivClear;

    /**
     * Created in initView and only started once VerifyCode succeeds. Its own tick listener stops
     * it at the end of the countdown.
     */
    public RxTimer rxTimer;


    @Override
    public int getLayout() {
        return com.mahua.appname.R.layout.activity_bind_phone;
    }


    @Override
    public void initListener() {
        mEditPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The raw text is checked, not the trimmed text. A field holding only spaces
                // therefore still shows the clear icon, while getPhone and updateSureButton treat
                // it as empty.
                if (ObjectUtils.isNotEmpty(s.toString())) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }
                // Both watchers call this, so the confirm button always reflects the latest
                // contents of both fields, whichever one changed.
                updateSureButton();
            }
        });

        mEditCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSureButton();
            }
        });
    }


    @Override
    public void initView() {
        setCenterTitle("绑定手机");
        rxTimer = new RxTimer();
    }


    /**
     * One handler serves all three views. The binder wraps each in a debouncing listener, so rapid
     * repeat taps are filtered before they reach this method.
     */
    @OnClick({com.mahua.appname.R.id.tv_get_code, com.mahua.appname.R.id.tv_sure, R.id.iv_clear})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                // Clearing the text also fires the phone watcher's afterTextChanged, which
                // disables the confirm button.
                mEditPhone.setText("");
                ivClear.setVisibility(View.GONE);
                break;
            case com.mahua.appname.R.id.tv_get_code: {
                // Only the length of the trimmed text is checked, not whether it is all digits.
                // For example, "138 0013 8000" keeps its inner spaces, has length 13, and is
                // rejected here.
                if (getPhone().length() != 11) {
                    ToastUtils.showShort("请输入正确的手机号码");
                    return;
                }
                requestVerifyCode();
            }
            break;
            case com.mahua.appname.R.id.tv_sure: {
                // Nothing is validated here; the method relies on updateSureButton having kept
                // tvSure disabled while either input is incomplete.
                submitBindPhone();
            }
            break;
        }
    }

    /**
     * 请求验证码接口
     */
    public final void requestVerifyCode(){
        // The signature is computed last, over the common params plus the phone, so that it covers
        // every other entry in the map.
        Map<String, String> map = MiscUtils.buildCommonParams(this);
        map.put("Phone", getPhone());
        map.put("sig", MiscUtils.signParams(map, "VerifyCode"));
        HttpRequest request = HttpApi.post("VerifyCode");
        request.params(map);
        request.bindLifecycle(bindUntilDestroy());
        // ProgressObserver is bound to this activity. The request is tied to bindUntilDestroy, so
        // it is released with the activity.
        request.execute(new ProgressObserver<Object>(this) {
            @Override
            public void onHttpSuccess(ApiResult<Object> apiResult) {
                // A response can arrive yet still fail at the server level; in that case the
                // server's message is shown and no countdown starts.
                if(apiResult.isResultSuccess()){
                    ToastUtils.showShort("发送成功，请注意查收");
                    // Worked example: tick numbers 0 through 59 show "60s" down to "1s" with the
                    // button disabled. Tick 60 restores "重新发送", re-enables the button and stops
                    // the timer, so another code can be requested.
                    rxTimer.start(1000, new RxTimer.OnTickListener() {
                        @Override
                        public void action(long number) {
                            // unbind() sets tvGetCode to null, so a tick arriving after the views
                            // are released stops the timer.
                            if (tvGetCode != null) {
                                if (number < 60) {
                                    tvGetCode.setEnabled(false);
                                    tvGetCode.setText((60 - number) + "s");
                                } else {
                                    tvGetCode.setText("重新发送");
                                    tvGetCode.setEnabled(true);
                                    rxTimer.stop();
                                }
                            } else {
                                rxTimer.stop();
                            }
                        }
                    });
                }else {
                    ToastUtils.showShort(apiResult.getMsg());
                }
            }
            @Override
            public void onHttpError(String code, String msg) {
                ToastUtils.showShort(msg);
            }

            // This overload is intentionally empty; the result is handled in the ApiResult
            // overload above.
            @Override
            public void onHttpSuccess(Object baseData) {

            }
        });
    }

    /**
     * 提交绑定手机
     */
    public final void submitBindPhone() {
        // This request uses the keys "phone" and "vcode", signed as "BindPhone" so that the
        // signature covers both values.
        Map<String, String> map = MiscUtils.buildCommonParams(this);
        map.put("phone", getPhone());
        map.put("vcode", getCode());
        map.put("sig", MiscUtils.signParams(map, "BindPhone"));
        HttpRequest request = HttpApi.post("BindPhone");
        request.params(map);
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new HttpCallback<Object>() {
            @Override
            public void onHttpSuccess(Object baseData) {

            }

            @Override
            public void onHttpSuccess(ApiResult<Object> apiResult) {
                if (apiResult.isResultSuccess()){
                    ToastUtils.showShort("绑定成功");
                    // The value is stored as the int 1, which is exactly the value
                    // CertificationCenterActivity.onResume treats as bound.
                    SPStaticUtils.put(UserPrefs.bindPhone,1);
                    // Closing the screen returns to the caller. CertificationCenterActivity
                    // re-reads the flag in its onResume and hides the phone row's arrow and award
                    // icon.
                    finish();
                }else {
                    ToastUtils.showShort(apiResult.getMsg());
                }
            }

            @Override
            public void onHttpError(String code, String msg) {
                ToastUtils.showShort(msg);
            }
        });

    }


    /**
     * 更新"确认"按钮
     */
    public final void updateSureButton() {
        // Example: a phone of "13800138000" with code "1234" enables the button. The same phone
        // with an empty code, or a 10-digit phone with any code, disables it.
        if (getPhone().length() == 11 && ObjectUtils.isNotEmpty(getCode())) {
            tvSure.setEnabled(true);
        } else {
            tvSure.setEnabled(false);
        }
    }

    /**
     * 获取手机号码
     */
    public final String getPhone() {
        // Trimmed text is used so that leading or trailing spaces do not count toward the
        // 11-character rule or reach the server.
        return mEditPhone.getText().toString().trim();
    }

    /**
     * 获取验证码
     */
    public final String getCode() {
        return mEditCode.getText().toString().trim();
    }

}
