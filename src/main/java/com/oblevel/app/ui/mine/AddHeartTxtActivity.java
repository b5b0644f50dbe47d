/*
 * Edits one greeting. initView takes id and the text from the extras, and the toolbar's save
 * action checks the trimmed text and posts it to SetUserSetCalls as type "text". Only a success
 * reply closes the screen with result 273; a rejected reply or an error leaves the text in place
 * and shows the message.
 */
package com.oblevel.app.ui.mine;

import android.os.Bundle;
import android.widget.EditText;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mahua.appname.R;
import com.qiyou.libbase.http.model.ApiResult;

import java.util.Map;

import app.base.HttpCallback;
import app.base.core.http.HttpApi;
import app.ui.base.BaseActivity;
import app.util.MiscUtils;

/**
 * Writes a new text greeting, or edits the one given by the "id" and "content" extras
 * (HeartBeatActivity). A saved greeting goes into review and the screen returns result 273.
 */
public class AddHeartTxtActivity extends BaseActivity {

    public EditText editContent;
    /**
     * "0" asks the server for a new greeting.
     */
    public String id = "0";
    /**
     * Compared on save, so an unchanged text closes the screen without a request.
     */
    public String originalContent = "";

    @Override
    public int getLayout() {
        return R.layout.activity_add_heart_txt;
    }

    @Override
    public void initView() {
        setCenterTitle("心动招呼");
        setToolbarRightText("保存");
        editContent = findViewById(R.id.edit_content);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Missing keys fall back to "0" and "", so extras without an id still create a new
            // greeting.
            id = extras.getString("id", "0");
            originalContent = extras.getString("content", "");
            editContent.setText(originalContent);
        }
    }

    @Override
    public void setToolbarRightTextClick() {
        // Trimming first makes whitespace-only input count as empty, and "hi " matches an original
        // "hi".
        String content = editContent.getText().toString().trim();
        if (ObjectUtils.isEmpty(content)) {
            ToastUtils.showShort("招呼内容不能为空");
            return;
        }
        if (content.equals(originalContent)) {
            // No result is set here, so the caller receives the default cancel instead of 273.
            finish();
            return;
        }
        Map<String, String> params = MiscUtils.buildCommonParams(this);
        params.put("id", id);
        params.put("type", "text");
        params.put("content", content);
        // The signature covers the params already put, so it must come after every other put.
        params.put("sig", MiscUtils.signParams(params, "SetUserSetCalls"));
        HttpApi.post("SetUserSetCalls")
                .params(params)
                .bindLifecycle(bindUntilDestroy())
                .execute(new HttpCallback<Object>() {
                    @Override
                    public void onHttpSuccess(ApiResult<Object> result) {
                        if (result.isResultSuccess()) {
                            setResult(273);
                            finish();
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }

                    @Override
                    public void onHttpSuccess(Object data) {
                    }

                    @Override
                    public void onHttpError(String code, String msg) {
                        ToastUtils.showShort(msg);
                    }
                });
    }
}
