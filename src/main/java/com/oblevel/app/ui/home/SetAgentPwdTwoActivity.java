/*
 * Confirms the password entered on the first screen. When the two match, it posts SetYoungModel to
 * switch the youngModel setting. On success it stores the new value locally and closes this
 * screen, the first password screen and SettingActivity.
 */
package com.oblevel.app.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.mahua.appname.R;
import com.maning.pswedittextlibrary.MNPasswordEditText;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.oblevel.app.ui.mine.SettingActivity;

import app.base.core.http.HttpApi;
import app.base.core.http.request.HttpRequest;
import app.ui.base.BaseActivity;
import app.base.HttpCallback;
import app.util.MiscUtils;
import app.util.UserPrefs;

import java.util.Map;

public class SetAgentPwdTwoActivity extends BaseActivity {

  @BindView(R.id.tv_go)
  public TextView tvGo;
  @BindView(R.id.pwd_view)
  public MNPasswordEditText mPswEditText;

  @Override
  public int getLayout() {
    return R.layout.activity_set_agent_pwd2;
  }

  @Override
  public void initView() {
    setCenterTitle("确认密码");

    // Read once here and captured by the click listener below.
    String pwd = getIntent().getStringExtra("pwd");
    //字符串输入的回调
    mPswEditText.setOnTextChangeListener(new MNPasswordEditText.OnTextChangeListener() {
      @Override public void onTextChange(String pwdString, boolean isEquality) {
        if (isEquality == true) {
          tvGo.setEnabled(true);
        } else {
          tvGo.setEnabled(false);
        }
      }
    });

    // Read once when the screen opens, so the switch is computed from the stored value at that
    // moment.
    int currentModel = SPStaticUtils.getInt(UserPrefs.youngModel, 0);
    tvGo.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // A mismatch shows a toast and sends nothing.
        if (pwd.equals(mPswEditText.getText().toString())) {
          setYoungModel(pwd, currentModel);
        } else {
          ToastUtils.showShort("两次输入的密码不一致!");
        }
      }
    });
  }

  public final void setYoungModel(String pwd, int currentModel) {
    Map<String, String> map = MiscUtils.buildCommonParams(this);
    map.put("model_pwd", pwd);
    // Flips the setting: a stored 1 sends model_type "2", and any other value, including the
    // default 0, sends "1".
    map.put("model_type", currentModel == 1 ? 2 + "" : 1 + "");
    map.put("sig", MiscUtils.signParams(map, "SetYoungModel"));
    HttpRequest request = HttpApi.post("SetYoungModel");
    request.params(map);
    // Ties the request to the activity's lifecycle through bindUntilDestroy.
    request.compose(bindUntilDestroy());
    request.execute(new HttpCallback<Object>() {
      @Override public void onHttpSuccess(Object value) {
        // Stores locally the same value that was sent as model_type.
        SPStaticUtils.put(UserPrefs.youngModel, currentModel == 1 ? 2 : 1);
        // Closes the whole flow, so the user does not land back on the first password screen or in
        // settings.
        ActivityUtils.finishActivity(SetAgentPwdActivity.class);
        ActivityUtils.finishActivity(SettingActivity.class);
        finish();
      }

      @Override public void onHttpError(String code, String msg) {
        // On failure the server message is shown and the screen stays open for another try.
        ToastUtils.showShort(msg);
      }
    });
  }
}
