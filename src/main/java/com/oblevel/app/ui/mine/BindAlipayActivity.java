/*
 * Shows the certified real name and the last saved account from prefs, and submits the trimmed
 * account to BindAlipayAccount. The account is written back to prefs only after the server accepts
 * it. A failed request therefore leaves the stored account as it was and keeps the page open.
 */
package com.oblevel.app.ui.mine;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mahua.appname.R;

import java.util.Map;

import app.base.ProgressObserver;
import app.base.core.http.HttpApi;
import app.ui.base.BaseActivity;
import app.util.MiscUtils;
import app.util.UserPrefs;

/**
 * 绑定支付宝: the Alipay account that diamond cash withdrawals are paid to. It must be in the
 * name of the real-name certification, which the page shows; the server checks both.
 */
public class BindAlipayActivity extends BaseActivity {
    public EditText etAccount;

    @Override
    public int getLayout() {
        return R.layout.activity_bind_alipay;
    }

    @Override
    public void initView() {
        setCenterTitle("绑定支付宝");
        TextView tvName = findViewById(R.id.tv_real_name);
        etAccount = findViewById(R.id.et_alipay_account);
        // Both read as empty when nothing is stored yet.
        tvName.setText(SPStaticUtils.getString(UserPrefs.idCardName, ""));
        etAccount.setText(SPStaticUtils.getString(UserPrefs.alipayAccount, ""));
        // The text is read and trimmed at tap time, so any edits made before the tap are used.
        findViewById(R.id.tv_submit).setOnClickListener(v -> bindAccount(etAccount.getText().toString().trim()));
    }

    public final void bindAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showShort("请输入支付宝账号");
            return;
        }
        Map<String, String> params = MiscUtils.buildCommonParams(this);
        params.put("alipay_account", account);
        params.put("sig", MiscUtils.signParams(params, "BindAlipayAccount"));
        HttpApi.post("BindAlipayAccount")
                .params(params)
                .bindLifecycle(bindUntilDestroy())
                .execute(new ProgressObserver<Object>(this) {
                    @Override
                    public void onHttpSuccess(Object data) {
                        // account is the captured argument, the trimmed text that was sent, not
                        // whatever the field holds now.
                        SPStaticUtils.put(UserPrefs.alipayAccount, account);
                        ToastUtils.showShort("绑定成功");
                        finish();
                    }

                    @Override
                    public void onHttpError(String code, String msg) {
                        // The server's message is shown as is and the field keeps its text for
                        // another try.
                        ToastUtils.showShort(msg);
                    }
                });
    }
}
