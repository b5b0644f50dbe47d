/*
 * Runs a two-step account-closing screen. Step 1 is the reason panel (constraintLayout1 plus
 * tvLogout), where one of three reasons is picked. Step 2 is the verification panel
 * (constraintLayout2), where a phone number and SMS code are entered. `step` records which panel
 * is showing, and `reason` carries the chosen reason into the close request. sendVerificationCode
 * starts an RxTimer countdown on the code button, which is cancelled on back and on destroy. A
 * successful close shows a dialog that cannot be dismissed; its button wipes the local session and
 * replaces every screen with the login screen.
 */
package com.garlenor.love.project.module.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.mahua.appname.R;
import com.qiyou.libbase.http.model.ApiResult;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.oblevel.app.ui.login.LoginQuickActivity;
import com.oblevel.app.utils.RxTimer;

import app.ui.base.BaseActivity;
import app.base.HttpCallback;
import app.base.ProgressObserver;
import app.ui.dialog.DialogFactory;
import app.ui.dialog.CustomDialog2;
import app.base.core.http.HttpApi;
import app.base.core.http.request.HttpRequest;
import app.dialog.task.DialogTaskManager;
import app.util.MiscUtils;
import app.util.RongIMUtils;
import app.util.UserPrefs;
import com.oblevel.app.ui.data.UserData;
import io.rong.imkit.RongIM;

import java.util.HashMap;
import java.util.Map;

public class LogoutReasonActivity extends BaseActivity {
    @BindView(R.id.tv_reason1)
    public TextView tvReason1;
    @BindView(R.id.tv_reason2)
    public TextView tvReason2;
    @BindView(R.id.tv_reason3)
    public TextView tvReason3;
    @BindView(R.id.tv_logout)
    public TextView tvLogout;
    @BindView(R.id.constraint_layout)
    public ConstraintLayout constraintLayout1;
    @BindView(R.id.constraint_layout2)
    public ConstraintLayout constraintLayout2;
    @BindView(R.id.edit_phone)
    public EditText mEditPhone;
    @BindView(R.id.edit_code)
    public EditText mEditCode;
    @BindView(R.id.tv_get_code)
    public TextView tvGetCode;
    @BindView(R.id.tv_sure)
    public TextView tvSure;

    /**
     * Created once in initView and shared by the countdown, onBackPressedSupport and onDestroy, so
     * calling interval again reuses the same timer.
     */
    public RxTimer rxTimer;
    /**
     * 1 means the reason panel is visible and 2 means the verification panel is visible; tv_logout
     * moves to 2 and back-press returns to 1.
     */
    public int step = 1;
    /**
     * Sent as the "reason" parameter, always 1, 2 or 3 to match tv_reason1 to tv_reason3; it
     * defaults to 1 because initView preselects tvReason1.
     */
    public int reason = 1;

    @Override
    public int getLayout() {
        return R.layout.activity_logout_reason;
    }

    @Override
    public void initView() {
        setCenterTitle("选择注销原因");
        tvReason1.setSelected(true);
        tvReason2.setSelected(false);
        tvReason3.setSelected(false);
        rxTimer = new RxTimer();
        // Both watchers re-evaluate the confirm button after every edit, so clearing either field
        // disables it again.
        mEditPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvSure.setEnabled(isFormFilled());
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
                tvSure.setEnabled(isFormFilled());
            }
        });
    }

    /**
     * Both values are trimmed before the emptiness check, so a field holding only spaces counts as
     * empty.
     */
    public final boolean isFormFilled() {

        return ObjectUtils.isNotEmpty(getPhone()) && ObjectUtils.isNotEmpty(getCode());
    }

    /**
     * Runs only from tv_sure. It posts the trimmed phone, the code and the current reason. The
     * request is bound to the activity's destroy event, so its callbacks are dropped once the
     * screen is gone.
     */
    public final void submitCloseAccount() {
        Map<String, Object> map = new HashMap<>();
        map.put("phone_number", getPhone());
        map.put("code", getCode());
        map.put("reason", reason);
        HttpRequest request = HttpApi.post("/v1/user/close_account");
        request.upMap(map);
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new HttpCallback<Object>() {
                    @Override
                    public void onHttpSuccess(Object response) {
                    }

                    @Override
                    public void onHttpError(String errCode, String errMsg) {
                        ToastUtils.showShort(errMsg);
                    }

                    @Override
                    public void onHttpSuccess(ApiResult<Object> response) {
                        // A response can arrive without a transport error and still report
                        // failure; in that case the server's message is shown and the user stays
                        // on step 2.
                        if (response.isResultSuccess()) {
                            CustomDialog2 dialog = DialogFactory.getInstance().createCommonDialog(LogoutReasonActivity.this, R.layout.dialog_tip_logout);
                            dialog.findViewById(R.id.tv_sure).setOnClickListener(v -> {
                                dialog.dismiss();
                                // The closed account's session is cleared here, as a logout does.
                                UserPrefs.saveUserData(new UserData());
                                app.user.prefs.UserPrefs.getInstance().setToken("");
                                app.user.prefs.UserPrefs.getInstance().setUserId("");
                                RongIMUtils.saveRcToken("");
                                DialogTaskManager.getInstance().clear();
                                RongIM.getInstance().logout();
                                ActivityUtils.finishAllActivities();
                                // Started after finishAllActivities, so the login screen is not
                                // among the activities that get finished and ends up as the only
                                // one.
                                ActivityUtils.startActivity(LoginQuickActivity.class);
                            });
                            // With outside taps and back disabled, the tv_sure button inside the
                            // dialog is the only way out, which guarantees the session-clearing
                            // code runs.
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setCancelable(false);
                            dialog.show();
                        } else {
                            ToastUtils.showShort(response.getMsg());
                        }
                    }
                });
    }

    public final String getCode() {
        return mEditCode.getText().toString().trim();
    }

    public final String getPhone() {
        return mEditPhone.getText().toString().trim();
    }

    @Override
    public void onBackPressedSupport() {
        // On step 2, back returns to the reason panel and resets the code button instead of
        // leaving, so leaving takes two presses.
        if (step == 1) {
            finish();
        } else {
            constraintLayout1.setVisibility(View.VISIBLE);
            tvLogout.setVisibility(View.VISIBLE);
            constraintLayout2.setVisibility(View.GONE);
            step = 1;
            setCenterTitle("选择注销原因");
            tvGetCode.setText("发送验证码");
            // the countdown is cancelled below, so the button must be usable again
            tvGetCode.setEnabled(true);
        }
        // Runs on both branches, so a running countdown never keeps ticking after the panel is
        // hidden or the activity finishes.
        if (rxTimer != null) {
            rxTimer.cancel();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelled before super.onDestroy so no further tick touches views that are being
        // released.
        if (rxTimer != null) {
            rxTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * One handler serves all six clickable views. Each reason branch selects exactly one of the
     * three labels, keeping the highlighted label and `reason` in step.
     */
    @OnClick({R.id.tv_reason1, R.id.tv_reason2, R.id.tv_reason3,R.id.tv_sure, R.id.tv_logout,R.id.tv_get_code})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                submitCloseAccount();
                break;
            case R.id.tv_get_code:
                sendVerificationCode();
                break;
            case R.id.tv_reason1:
                tvReason1.setSelected(true);
                tvReason2.setSelected(false);
                tvReason3.setSelected(false);
                reason = 1;
                break;
            case R.id.tv_reason2:
                tvReason1.setSelected(false);
                tvReason2.setSelected(true);
                tvReason3.setSelected(false);
                reason = 2;
                break;
            case R.id.tv_reason3:
                tvReason1.setSelected(false);
                tvReason2.setSelected(false);
                tvReason3.setSelected(true);
                reason = 3;
                break;
            case R.id.tv_logout:
                // Moves to step 2. The reason panel and its button are hidden and the verification
                // panel is shown.
                setCenterTitle("注销账号");
                step = 2;
                constraintLayout2.setVisibility(View.VISIBLE);
                constraintLayout1.setVisibility(View.GONE);
                tvLogout.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    public void sendVerificationCode() {
        // Only the trimmed length is checked: "138 0000 0000" has length 13 and is rejected, while
        // any 11 characters pass.
        if (getPhone().length() != 11) {
            ToastUtils.showShort("请输入正确的手机号码");
            return;
        }
        Map<String, String> map = MiscUtils.buildCommonParams(this);
        map.put("Phone", getPhone());
        // The signature is computed after "Phone" is added, so it covers the phone number; "sig"
        // itself is added only afterwards.
        map.put("sig", MiscUtils.signParams(map, "VerifyCode"));
        HttpRequest request = HttpApi.post("VerifyCode");
        request.params(map);
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new ProgressObserver<Object>(this) {
                    @Override
                    public void onHttpSuccess(Object response) {
                    }

                    @Override
                    public void onHttpError(String errCode, String errMsg) {
                        ToastUtils.showShort(errMsg);
                    }

                    @Override
                    public void onHttpSuccess(ApiResult<Object> response) {
                        try {
                            if (response.isResultSuccess()) {
                                ToastUtils.showShort("发送成功，请注意查收");
                                // The countdown starts only after the server confirms the code was
                                // sent, so a failed request leaves the button usable.
                                rxTimer.interval(1000, new RxTimer.TimerCallback() {

                                    @Override
                                    public void action(long second) {
                                        // The label shows 60 minus the tick value, so tick 5 shows
                                        // "55s"; at tick 60 the button becomes usable again and
                                        // the timer stops itself.
                                        if (second < 60) {
                                            // tvGetCode is set to null by the binding's unbind, so
                                            // a late tick must not dereference it.
                                            if (tvGetCode != null) {
                                                tvGetCode.setEnabled(false);
                                                tvGetCode.setText((60 - second) + "s");
                                            }
                                        } else {
                                            if (tvGetCode != null) {
                                                tvGetCode.setText("重新发送");
                                                tvGetCode.setEnabled(true);
                                            }
                                            if (rxTimer != null) rxTimer.cancel();
                                        }
                                    }
                                });
                            } else {
                                ToastUtils.showShort(response.getMsg());
                            }
                        } catch (Exception e) {
                        }
                    }
                }
        );
    }
}
