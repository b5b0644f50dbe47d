/*
 * First of two password screens. It collects a password and passes it under "pwd" to
 * SetAgentPwdTwoActivity, where the user confirms it.
 */
package com.oblevel.app.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.mahua.appname.R;
import com.maning.pswedittextlibrary.MNPasswordEditText;
import com.blankj.utilcode.util.ActivityUtils;

import app.ui.base.BaseActivity;

public class SetAgentPwdActivity extends BaseActivity {

  @BindView(R.id.tv_go)
  public TextView tvGo;
  @BindView(R.id.pwd_view)
  public MNPasswordEditText mPswEditText;

  @Override
  public int getLayout() {
    return R.layout.activity_set_agent_pwd;
  }

  @Override
  public void initView() {
    setCenterTitle("设置密码");
    //字符串输入的回调
    mPswEditText.setOnTextChangeListener(new MNPasswordEditText.OnTextChangeListener() {
      // The button is enabled only while the widget reports isEquality, and disabled again as soon
      // as the input changes back.
      @Override public void onTextChange(String pwdString, boolean isEquality) {
        if (isEquality == true) {
          tvGo.setEnabled(true);
        } else {
          tvGo.setEnabled(false);
        }
      }
    });

    tvGo.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The key "pwd" must match the getStringExtra call in SetAgentPwdTwoActivity.
        bundle.putString("pwd", mPswEditText.getText().toString());
        ActivityUtils.startActivity(bundle, SetAgentPwdTwoActivity.class);
      }
    });
  }
}
