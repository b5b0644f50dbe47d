/*
 * Edits the user's profile declaration text. The text passed in under the "intro" extra fills the
 * field, and a watcher keeps an "n/30" counter current. The toolbar save button finishes without a
 * request when the trimmed text is unchanged, and rejects empty text with a toast. Otherwise it
 * sends the text through UpdateUserInfo. On success it returns the trimmed text under "intro" with
 * result code 8 and finishes.
 */
package com.oblevel.app.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.mahua.appname.R;
import com.qiyou.libbase.http.model.ApiResult;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;

import app.base.HttpCallback;
import app.base.core.http.HttpApi;
import app.core.base.http.json.JsonExtraEncoder;
import app.ui.base.BaseActivity;
import app.util.MiscUtils;
import app.util.UserPrefs;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 *     desc   : 真爱宣言
 * </pre>
 */
public class EditSignActivity extends BaseActivity {

  @BindView(R.id.edit_sign)
  public EditText mEditIntro;
  @BindView(R.id.tv_sign_count)
  public TextView tvSignCount;

  /**
   * The text passed in under "intro", or null when there are no extras or no such key.
   * setToolbarRightTextClick compares the edited text against it.
   */
  public String originalIntro;

  @Override
  public int getLayout() {
    return R.layout.activity_edit_sign;
  }

  @Override
  public void initView() {
    setCenterTitle("真爱宣言");
    setToolbarRightText("保存");

    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      originalIntro = bundle.getString("intro");
      if (ObjectUtils.isNotEmpty(originalIntro)) {
        mEditIntro.setText(originalIntro);
        // The counter shows the raw length against 30, so a 12-character intro reads "12/30".
        tvSignCount.setText(originalIntro.length() + "/30");
      } else {
        // When the intro is empty or null, the hint is shown and the counter keeps its text from
        // the layout.
        mEditIntro.setHint("请输入真爱宣言");
      }
    }
    SPStaticUtils.getInt(UserPrefs.idStatus, 0);

  }

  @Override
  public void initListener() {
    mEditIntro.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Empty input resets the counter to "0/30".
        if (ObjectUtils.isEmpty(s)) {
          tvSignCount.setText("0/30");
        } else {
          tvSignCount.setText(s.length() + "/30");
        }
      }
    });

  }

  public final void updateUserInfo(Map<String, String> fields) {
    Map<String, String> params = MiscUtils.buildCommonParams(this);
    // The changed fields are sent as one JSON string under "fields", and the signature is added
    // after it.
    params.put("fields", JsonExtraEncoder.toJson(fields));
    params.put("sig", MiscUtils.signParams(params, "UpdateUserInfo"));

    HttpApi.post("UpdateUserInfo")
        .params(params)
        .bindLifecycle(bindUntilDestroy())
        .execute(new HttpCallback<String>() {

          @Override
          public void onHttpSuccess(ApiResult<String> result) {
            if (result.isResultSuccess()) {
              Intent intent1 = new Intent();
              // The trimmed text is returned, which matches what was sent from
              // setToolbarRightTextClick.
              intent1.putExtra("intro", mEditIntro.getText().toString().trim());
              setResult(8, intent1);
              finish();
            } else {
              ToastUtils.showShort(result.getMsg());
            }
          }

          @Override
          public void onHttpSuccess(String result) {

          }

          @Override
          public void onHttpError(String errCode, String errMsg) {
            ToastUtils.showShort(errMsg);
          }
        });
  }

  @Override
  public void setToolbarRightTextClick() {
    // The text is trimmed before the comparison. If originalIntro is null, equals fails and the
    // code falls through to the empty check, so a blank entry gets the toast and any other text is
    // sent under UserPrefs.desc.
    if (mEditIntro.getText().toString().trim().equals(originalIntro)) {
      finish();
    } else {
      if (ObjectUtils.isEmpty(mEditIntro.getText().toString().trim())) {
        ToastUtils.showShort("真爱宣言不能为空");
      } else {
        Map<String, String> params = new HashMap<>();
        params.put(UserPrefs.desc, mEditIntro.getText().toString().trim());
        updateUserInfo(params);
      }
    }
  }
}
