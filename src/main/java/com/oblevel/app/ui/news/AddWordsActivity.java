/*
 * Lets the user write or edit one short phrase and save it to the server. initView reads an
 * optional id and content from the intent, shows the content and keeps a live length counter. The
 * toolbar's right text then calls setToolbarRightTextClick, which skips empty input, closes when
 * nothing changed, and otherwise runs saveWords to post the signed request.
 */
package com.oblevel.app.ui.news;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.mahua.appname.R;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;

import app.ui.base.BaseActivity;
import app.base.core.http.HttpApi;
import app.base.core.http.request.HttpRequest;
import app.base.HttpCallback;
import app.util.MiscUtils;

import java.util.Map;

public class AddWordsActivity extends BaseActivity {

    @BindView(R.id.edit_content)
    public EditText mEtContent;
    @BindView(R.id.tv_content_length)
    public TextView tvContentLength;

    @Override
    public int getLayout() {
        return R.layout.activity_add_words;
    }

    /**
     * Text the screen opened with, compared against the trimmed input to decide whether a save is
     * needed. It becomes null when extras exist but lack "content"; null never equals the input,
     * so any non-empty text is then saved.
     */
    public String originalContent = "";

    /** The edited phrase's id, or "0" for a new one. */
    public String wordId = "0";

    @Override
    public void initView() {
        setCenterTitle("添加常用语");
        TextView rightText = getRightTextView();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            wordId = bundle.getString("id", "0");
            originalContent = bundle.getString("content");
            mEtContent.setText(originalContent);
        }
        rightText.setText("完成");
        rightText.setVisibility(View.VISIBLE);
        rightText.setTextColor(ColorUtils.getColor(R.color.color_E0169B));

        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the trimmed length, so "  hi " shows 2/30 and whitespace-only
                // text shows 0/30; this code only displays the count and does not shorten the
                // text.
                if (ObjectUtils.isEmpty(s.toString()))
                    tvContentLength.setText("0/30");
                else
                    tvContentLength.setText(s.toString().trim().length() + "/30");
            }
        });
    }

    /**
     * Trimmed input, used both for the checks in setToolbarRightTextClick and as the saved
     * content.
     */
    public final String getContent() {
        return mEtContent.getText().toString().trim();
    }

    /**
     * 更新常用语
     */
    public final void saveWords() {
        Map<String, String> params = MiscUtils.buildCommonParams(this);
        params.put("id", wordId);
        params.put("content", getContent());
        // The signature is taken after id and content are in the map, and sig is added last under
        // the same method name that the request posts to.
        String sig = MiscUtils.signParams(params, "SetUserOftenWords");
        params.put("sig", sig);
        HttpRequest request = HttpApi.post("SetUserOftenWords");
        request.params(params);
        // The request is tied to this activity's lifetime. Success closes the screen, and errors
        // leave it open and show the error message.
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new HttpCallback<Object>() {
            @Override
            public void onHttpSuccess(Object data) {
                finish();
            }

            @Override
            public void onHttpError(String errorCode, String errorMsg) {
                ToastUtils.showShort(errorMsg);
            }
        });
    }

    @Override
    public void setToolbarRightTextClick() {
        // Blank or whitespace-only input does nothing and leaves the screen open.
        if (ObjectUtils.isEmpty(this.getContent())) {
            return;
        }

        // The comparison uses trimmed text, so opening with "hello" and typing " hello " just
        // closes the screen without a request.
        if (this.getContent().equals(originalContent)) {
            finish();
            return;
        }

        saveWords();
    }

}
