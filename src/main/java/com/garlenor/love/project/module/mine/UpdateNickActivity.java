/*
 * Lets the user edit either their own nickname or a remark name shown for another user, chosen by
 * the "remark" intent extra. initView reads the extras, sets the title, hint and count label,
 * installs the input filters and a watcher that keeps the count label current, then focuses the
 * field and raises the keyboard after a short delay. The toolbar's right-hand action checks the
 * trimmed text and sends it through one of two signed requests. On success the screen returns
 * result code 2 with the new value under "nick" and closes.
 */
package com.garlenor.love.project.module.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.mahua.appname.R;
import com.qiyou.libbase.http.model.ApiResult;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.oblevel.app.ui.data.event.UpdateRemarkNameEvent;

import app.util.MiscUtils;
import app.util.UserPrefs;
import app.base.core.http.HttpApi;
import app.core.base.http.json.JsonExtraEncoder;
import app.base.core.http.request.HttpRequest;
import app.ui.base.BaseActivity;
import app.base.HttpCallback;
import app.base.ProgressObserver;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpdateNickActivity extends BaseActivity {

    @BindView(R.id.edit_nick)
    EditText mEtNick;
    @BindView(R.id.tv_count)
    TextView tvCount ;

    /**
     * Starts as an empty string so the equality check on save works even when no extras arrive.
     */
    private String originalNick = "";
    private boolean remarkMode;

    /**
     * Only sent by the remark request; it stays null when the activity starts without extras.
     */
    private String toUserId;

    @Override
    public int getLayout() {
        return R.layout.activity_update_nick;
    }

    @Override
    public void initView() {
        setCenterTitle("修改昵称");
        setToolbarRightText("保存");
        // Without extras every step below is skipped, so the mode stays nickname and the count
        // label keeps its layout text.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            originalNick = extras.getString("nick", "");
            remarkMode = extras.getBoolean("remark", false);
            toUserId = extras.getString("USER_ID", "");
            if(remarkMode){
                setCenterTitle("修改备注");
                mEtNick.setHint("请输入备注(只支持中文)");
            }else {
                setCenterTitle("修改昵称");
                mEtNick.setHint("请输入昵称(只支持中文)");
            }
            mEtNick.setText(originalNick);
            if(ObjectUtils.isNotEmpty(originalNick)){
                // The label is the raw text length over the mode's cap, e.g. a four-character
                // nickname shows "4/10" and a two-character remark shows "2/6".
                tvCount.setText(remarkMode ? originalNick.length()+"/6" : originalNick.length()+"/10");
            }else {
                tvCount.setText(remarkMode ? "0/6" : "0/10");
            }
        }

        //只允许输入中文
        InputFilter emoji_filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // The pattern covers the CJK ideograph range and must match the whole inserted
                // chunk, so pasting mixed text such as "ab中" drops all of it rather than just the
                // Latin letters.
                Pattern pattern = Pattern
                        .compile("[\u4E00-\u9FA5]+");
                Matcher matcher = pattern.matcher(source.toString());
                // A deletion arrives as an empty source, which fails the match; returning "" then
                // replaces nothing with nothing, so deleting still works, while returning null
                // accepts the input unchanged.
                if (!matcher.matches()) {
                    return "";
                }
                return null;
            }
        };
        //限制输入字符数
        InputFilter maxLengthFilter = new InputFilter.LengthFilter(remarkMode ? 6 : 10);
        // Filters run in order, so characters are screened before the length cap (6 for a remark,
        // 10 otherwise) applies. They are set after setText, so the prefilled text is never filtered.
        mEtNick.setFilters(new InputFilter[]{emoji_filter,maxLengthFilter});

        // 监听输入变化，更新字数
        mEtNick.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Same format as the initial label, recomputed on every edit from the full current
                // text.
                if(ObjectUtils.isNotEmpty(s.toString())){
                    tvCount.setText(remarkMode ? s.length()+"/6" : s.length()+"/10");
                }else {
                    tvCount.setText(remarkMode ? "0/6" : "0/10");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });

        //弹出键盘
        mEtNick.setFocusable(true);
        mEtNick.setFocusableInTouchMode(true);
        mEtNick.requestFocus();
        // The keyboard is requested 200 ms later on the Timer's own thread, giving the field time
        // to take focus; cancel inside run ends that thread after this single run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                timer.cancel();
                InputMethodManager inputManager =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if(inputManager != null){
                    inputManager.showSoftInput(mEtNick, 0);
                }
            }
        }, 200);

    }

    /**
     * 更新对某人的备注
     */
    private void updateRemarkName(String remark_name) {
        Map<String, String> params = MiscUtils.buildCommonParams(this);
        params.put("toUid",toUserId);
        params.put("remark_name",remark_name);
        // The signature is computed over the common and request parameters before sig itself is
        // added, so sig is not part of its own input.
        String sig = MiscUtils.signParams(params, "SetOtherRemarkName");
        params.put("sig", sig);
        HttpRequest request = HttpApi.post("SetOtherRemarkName");
        request.params(params);
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new ProgressObserver<Object>(this) {
                    @Override
                    public void onHttpSuccess(ApiResult<Object> result) {
                        // Besides returning result code 2 with the remark under "nick", a
                        // successful change is posted on the default EventBus as
                        // UpdateRemarkNameEvent, reaching subscribers other than the caller of
                        // this activity.
                        if (result.isResultSuccess()) {
                            Intent intent = new Intent();
                            intent.putExtra("nick", remark_name);
                            setResult(2, intent);
                            EventBus.getDefault().post(new UpdateRemarkNameEvent(1,remark_name));
                            finish();
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }

                    @Override
                    public void onHttpError(String errCode, String errMsg) {
                        ToastUtils.showShort(errMsg);
                    }

                    @Override
                    public void onHttpSuccess(Object data) {

                    }
                });
    }

    /**
     * Sends a one-entry JSON object under "fields", keyed by the name argument (the caller passes
     * UserPrefs.name) with the new text as its value, signed the same way as the remark request.
     * On success the returned "nick" is read again from the edit field and trimmed, not taken from
     * the argument.
     */
    private void updateUserInfo(String name,String remark) {
        Map<String, String> paramsField = new HashMap<>();
        paramsField.put(name, remark);

        Map<String, String> params = MiscUtils.buildCommonParams(this);
        params.put("fields", JsonExtraEncoder.toJson(paramsField));
        String sig = MiscUtils.signParams(params, "UpdateUserInfo");
        params.put("sig", sig);

        HttpRequest request = HttpApi.post("UpdateUserInfo");
        request.params(params);
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new HttpCallback<String>() {
                    @Override
                    public void onHttpSuccess(ApiResult<String> result) {
                        if (result.isResultSuccess()) {
                            Intent intent = new Intent();
                            intent.putExtra("nick", mEtNick.getText().toString().trim());
                            setResult(2, intent);
                            finish();
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }

                    @Override
                    public void onHttpError(String errCode, String errMsg) {
                        ToastUtils.showShort(errMsg);
                    }

                    @Override
                    public void onHttpSuccess(String data) {

                    }
                });
    }

    @Override
    public void setToolbarRightTextClick() {
        // Trimmed text equal to the original closes without a request or a result; this includes
        // an empty field when the original was also empty, which closes instead of showing the
        // empty-input toast.
        if (originalNick.equals(mEtNick.getText().toString().trim())) {
            finish();
            return;
        }
        // Both branches reject blank input with a mode-specific toast and leave the screen open.
        if(remarkMode){
            if(ObjectUtils.isEmpty(mEtNick.getText().toString().trim())){
                ToastUtils.showShort("备注不能为空");
                return ;
            }
            updateRemarkName(mEtNick.getText().toString().trim());
        }else {
            if(ObjectUtils.isEmpty(mEtNick.getText().toString().trim())){
                ToastUtils.showShort("昵称不能为空");
                return ;
            }
            updateUserInfo(UserPrefs.name,mEtNick.getText().toString().trim());
        }
    }
}
