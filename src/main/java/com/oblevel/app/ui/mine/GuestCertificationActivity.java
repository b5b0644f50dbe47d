/*
 * Runs a guest identity check: the user types an ID-card name and number, the app checks them
 * locally and then with the server, and a face-liveness scan follows. The order is fixed. initView
 * fetches an access token, and startFaceRecognize2 later sends that token. The BeforeCertification
 * check must pass and media permissions must be granted before the scan starts.
 * handleLivenessResult rejects the scan on risk level or score. Otherwise it saves the returned ID
 * image, uploads it in two steps and ends with submitCertification. The shared state is
 * accessToken, consoleConfig, context and the InputField list, which controls whether the Next
 * button is enabled.
 */
package com.oblevel.app.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.idl.face.api.manager.LogicInitCallback;
import com.baidu.idl.face.api.manager.LogicServiceCallbck;
import com.baidu.idl.face.api.manager.LogicServiceManager;
import com.baidu.idl.facelive.api.FaceLiveManager;
import com.baidu.idl.facelive.api.entity.FaceLiveConfig;
import com.baidu.idl.facelive.api.entity.FaceLivenessType;
import com.baidu.idl.facelive.api.entity.LivenessValueModel;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.mahua.appname.R;
import com.qiyou.libbase.http.model.ApiResult;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.garlenor.love.project.model.data.ConsoleConfig;
import com.garlenor.love.project.module.mine.CollectFailureActivity;
import com.garlenor.love.project.module.mine.CollectionSuccessActivity;
import com.garlenor.love.project.module.mine.FaceHomeAgreementActivity;
import com.oblevel.app.ui.data.LivenessVsIdcardResult;

import app.ui.base.BaseActivity;
import app.base.core.http.HttpApi;
import app.biz.lib.net.upload.UploadApi;
import app.ui.callback.MessageActionListener;
import core.module.common.util.ConsoleConfigManager;
import app.util.FaceConfig;
import app.util.FileUploader;
import app.util.FileUtil;
import core.module.common.util.IdCardValidator;
import app.util.MiscUtils;
import core.support.common.helper.base.LivenessException;
import app.base.HttpCallback;
import core.support.common.helper.base.parse.LivenessResultParser;
import app.permission.PermissionHelper;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Butter Knife fills the annotated view fields through the generated binding class. They are
 * usable only between binding and unbind.
 */
public class GuestCertificationActivity extends BaseActivity {

    @BindView(R.id.et_name)
    public EditText mEtName;
    @BindView(R.id.et_id)
    public EditText mEtIdCard;
    @BindView(R.id.btn_next)
    public Button btnNext;
    @BindView(R.id.iv_clear_name)
    public ImageView ivClearName;
    @BindView(R.id.iv_clear_id)
    public ImageView ivClearId;
    @BindView(R.id.relative_layout)
    public RelativeLayout relativeLayout;
    @BindView(R.id.is_check_box)
    public CheckBox isCheckBox;
    @BindView(io.rong.imkit.R.id.scroll_layout)
    public ScrollView scrollView;


    /**
     * Assigned only when the CertificationToken request succeeds. startFaceRecognize2 sends it as
     * access_token, so it is still null if that request failed or has not returned yet.
     */
    public String accessToken;


    /**
     * Set to this activity in initView. It is used to build intents and is passed to the face SDK,
     * so it is null before initView runs.
     */
    public Context context;


    /**
     * Loaded in initView and loaded again in initFaceLiveConfig before every scan. It supplies the
     * plan id, the quality and liveness levels, the detection thresholds and the score cutoff used
     * to judge the result.
     */
    public ConsoleConfig consoleConfig;


    // 姓名：2-30 位英文字母或汉字，可含间隔点
    public static String NAME_PATTERN = "^(([a-zA-Z\\.\\·]{2,30}$)" + "|([\\u4e00-\\u9fa5\\·]{2,30}$))";

    /**
     * Every InputField registered by bindInputField goes here. updateNextButtonEnabled scans the
     * list, so a field that was never bound cannot block the Next button.
     */
    public final ArrayList<InputField> watchers = new ArrayList<>();

    public InputField nameField;
    public InputField idField;

    @Override
    public void initView() {
        setCenterTitle("身份信息录入");

        // The key only drives InputField equality; the field's state lives in its empty and
        // hasError flags.
        nameField = new InputField("name");
        bindInputField(nameField, mEtName, ivClearName);

        idField = new InputField("id");
        bindInputField(idField, mEtIdCard, ivClearId);

        context = this;

        // The page stays in its loading state until the token request answers. Success shows the
        // content, and failure shows retry, which onRetry handles.
        showLoading();

        // 获取人脸识别配置信息
        consoleConfig = ConsoleConfigManager.getInstance(getApplicationContext()).getConfig();

        // The SDK's init callback treats 1000 as success. Any other code only logs and shows a
        // toast, so the page does not block on a failed init.
        LogicServiceManager.getInstance().init(this, FaceConfig.faceAppId, FaceConfig.faceLicenseName, new LogicInitCallback() {
            @Override
            public void onCallback(int resultCode, String resultMsg) {
                LogUtils.e("init callback", "resultCode:" + resultCode + ",resultMsg:" + resultMsg);
                if (resultCode != 1000) {
                    ToastUtils.showShort("SDK初始化失败");
                }
            }
        });

        requestCertificationToken();

    }

    /**
     * 页面点击事件
     */
    @OnClick({R.id.btn_next, R.id.but_start_gather, R.id.face_agreement})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // The checks run in order and the first failure stops the click: empty name, empty
                // number, name pattern, then card validity. For example, the name "A" is not empty
                // but fails the pattern, because the pattern needs 2 to 30 characters.
                if (ObjectUtils.isEmpty(getName())) {
                    ToastUtils.showShort("身份证姓名不能为空");
                    return;
                }

                if (ObjectUtils.isEmpty(getIdCardNumber())) {
                    ToastUtils.showShort("身份证号码不能为空");
                    return;
                }

                if (!getName().matches(NAME_PATTERN)) {
                    mEtName.setTextColor(getResources().getColor(R.color.error_text_color));
                    ToastUtils.showShort("请填写正确的姓名");
                    // The flag lets the next edit in this field restore the normal text color
                    // through clearFieldError.
                    nameField.hasError = true;
                    return;
                }

                if (!isIdCardValid(getIdCardNumber())) {
                    mEtIdCard.setTextColor(getResources().getColor(R.color.error_text_color));
                    ToastUtils.showShort("请填写正确的身份证");
                    idField.hasError = true;
                    return;
                }

                // Passing every local check only starts the server-side check. No scan begins
                // until that request succeeds.
                requestBeforeCertification();

                break;
            case R.id.but_start_gather:
                // The agreement checkbox gates the input form. When it is ticked, the form in
                // scrollView is shown and the intro layout is hidden.
                if (!isCheckBox.isChecked()) {
                    ToastUtils.showShort("请先同意《实名认证用户隐私协议》");
                } else {
                    scrollView.setVisibility(View.VISIBLE);
                    relativeLayout.setVisibility(View.GONE);
                }

                break;

            case R.id.face_agreement:

                ActivityUtils.startActivity(FaceHomeAgreementActivity.class);
                break;
        }
    }

    /**
     * 获取认证请求 token
     */
    public final void requestCertificationToken() {
        Map<String, String> params = MiscUtils.buildCommonParams(this);
        // The signature is computed over the common params and the action name before sig is
        // added, so sig itself is not part of the signed data.
        String sig = MiscUtils.signParams(params, "CertificationToken");
        params.put("sig", sig);

        HttpApi.post("CertificationToken")
                .addParams(params)
                .bindLifecycle(this.bindUntilDestroy())
                .execute(new HttpCallback<String>() {
                    // The plain-value callback is left empty; the ApiResult overload is where the
                    // result is handled.
                    @Override
                    public void onHttpSuccess(String res) {
                    }

                    @Override
                    public void onHttpSuccess(ApiResult<String> res) {
                        if (res.isResultSuccess()) {
                            // The content is shown before the token is stored. Both happen in the
                            // same callback, so the token is set before the user can act on the
                            // shown page.
                            showContent();
                            accessToken = res.getResultData();
                        } else {
                            ToastUtils.showShort(res.getMsg());
                            showRetry();
                        }
                    }

                    @Override
                    public void onHttpError(String code, String error) {
                        ToastUtils.showShort(error);
                        showRetry();
                    }
                });

    }


    /**
     * 认证前校验身份证姓名和号码，通过后申请权限并启动活体检测
     */
    public final void requestBeforeCertification() {
        Map<String, String> params = MiscUtils.buildCommonParams(this);
        params.put("IdCardName", getName());
        params.put("IdCardNumber", getIdCardNumber());
        // The name and number are put in before signing, so they are covered by the signature.
        String sig = MiscUtils.signParams(params, "BeforeCertification");
        params.put("sig", sig);
        HttpApi.post("BeforeCertification")
                .addParams(params)
                .bindLifecycle(this.bindUntilDestroy())
                .execute(new HttpCallback<Object>() {
                    @Override
                    public void onHttpSuccess(Object res) {
                    }

                    @Override
                    public void onHttpSuccess(ApiResult<Object> res) {
                        if (res.isResultSuccess()) {
                            // The name and number are read again from the fields when permission
                            // is granted, not taken from the values checked above.
                            PermissionHelper.requestMediaPermissions(GuestCertificationActivity.this, () -> startFaceRecognize2(getName(), getIdCardNumber()));
                        } else {
                            ToastUtils.showShort(res.getMsg());
                        }
                    }

                    @Override
                    public void onHttpError(String code, String error) {
                        ToastUtils.showShort(error);
                    }
                });

    }

    /**
     * 启动活体检测
     */
    public final void startFaceRecognize2(String idCardName, String idCardNumber) {
        // The liveness thresholds are pushed to the SDK first, so the scan started below uses the
        // current console settings.
        initFaceLiveConfig();
        Map<String, Object> params = new HashMap<>();
        //授权码
        params.put("access_token", accessToken);
        // These values are read from consoleConfig as reloaded by initFaceLiveConfig on the line
        // above.
        params.put("plan_id", consoleConfig.getPlanId());
        params.put("verify_type", 0);
        params.put("name", idCardName);
        //身份证号
        params.put("id_card_number", idCardNumber);
        params.put("quality_control", consoleConfig.getOnlineImageQuality());
        params.put("liveness_control", consoleConfig.getOnlineLivenessQuality());

        LogicServiceManager.getInstance().startFaceRecognize(context, params, new LogicServiceCallbck() {
            @Override
            public void onCallback(int resultCode, final Map<String, Object> result) {
                // The result is posted to the UI thread before handling, because handling shows
                // toasts and starts activities.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 跳转页面展示活体检测结果
                        handleLivenessResult(resultCode, result);
                    }
                });
            }
        });
    }

    /**
     * Registers the field for the Next-button check. It then wires three listeners: focus toggles
     * the clear icon, text changes update the empty flag and the error color, and clicking the
     * icon clears the text.
     */
    public void bindInputField(InputField field, EditText editText, ImageView clearView) {
        watchers.add(field);

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus change the icon shows only when the field is focused and not empty.
                // afterTextChanged, however, shows it whenever the text is not empty.
                if (!hasFocus) {
                    clearView.setVisibility(View.GONE);
                } else {
                    if (!editText.getText().toString().isEmpty()) {
                        clearView.setVisibility(View.VISIBLE);
                    } else {
                        clearView.setVisibility(View.GONE);
                    }
                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit, including clearing the field, resets a flagged error color before the
                // empty state is updated.
                clearFieldError(editText, field);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length is checked without trimming, so a field holding only spaces counts as
                // not empty here. getName and getIdCardNumber would still return an empty string
                // for it.
                if (s.length() == 0) {
                    clearView.setVisibility(View.GONE);
                    field.empty = true;
                } else {
                    clearView.setVisibility(View.VISIBLE);
                    field.empty = false;
                }

                // The button is recomputed only after a text change, so its first state comes from
                // the layout.
                updateNextButtonEnabled();
            }
        });

        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher above, which marks the field empty, hides
                // the icon and disables Next.
                editText.setText("");
            }
        });
    }

    /**
     * Next is enabled only when no registered field is empty. For example, a name of "张三" with an
     * empty number field leaves idField.empty true, so the button is disabled.
     */
    public final void updateNextButtonEnabled() {
        boolean anyEmpty = false;
        for (InputField w : watchers) {
            if (w.empty) {
                anyEmpty = true;
                break;
            }
        }
        btnNext.setEnabled(!anyEmpty);
    }

    /**
     * Restores the normal color only when the field was flagged. Ordinary typing leaves the color
     * unchanged.
     */
    public final void clearFieldError(EditText editText, InputField field) {
        if (field.hasError) {
            editText.setTextColor(getResources().getColor(R.color.color_323232));
            field.hasError = false;
        }
    }

    /**
     * Trimmed, so a name made only of spaces fails the empty check in onClickViewed.
     */
    public final String getName() {
        return mEtName.getText().toString().trim();
    }

    public final String getIdCardNumber() {
        return mEtIdCard.getText().toString().trim();
    }

    /**
     * The validator returns a message string. The card counts as valid only when the message
     * exactly equals the validator's success text, and a ParseException also gives false.
     */
    public final boolean isIdCardValid(String idCard) {
        try {
            String res = IdCardValidator.validate(idCard);
            return res.equals("该身份证有效");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 处理活体检测结果
     */
    public final void handleLivenessResult(int resultCode, Map<String, Object> result) {
        // Result code 0 means the SDK returned a result to parse. Any other code only shows a
        // toast with the code and the SDK's resultMsg.
        if (resultCode == 0) {
            String resultJson = (String) result.get("resultJson");
            LivenessResultParser parser = new LivenessResultParser();

            try {
                LivenessVsIdcardResult res = parser.parse(resultJson);

                // A null parse result ends handling silently, with no screen shown and no upload.
                if (res == null) return;

                // Risk level 1 or 2 goes to the failure page whatever the score. Only the
                // risk_level extra is passed in that case.
                if (res.getRiskLevel() == 1 || res.getRiskLevel() == 2) {
                    Intent intent = new Intent(context, CollectFailureActivity.class);
                    intent.putExtra("risk_level", res.getRiskLevel());
                    startActivity(intent);
                    return;
                }

                // The score is compared with the configured cutoff, and reaching it counts as a
                // pass. For example, with a cutoff of 80, a score of 80 passes, while 79 fails and
                // opens the failure page with err_code -1.
                boolean isPass = res.getScore() >= consoleConfig.getRiskScore();

                if (!isPass) {
                    Intent intent = new Intent(context, CollectFailureActivity.class);
                    intent.putExtra("err_code", -1);
                    intent.putExtra("verify_status", res.getVerifyStatus());
                    intent.putExtra("risk_level", res.getRiskLevel());
                    startActivity(intent);
                    return;
                }

                // The ID image from the result is decoded into a file. If no readable file comes
                // out, the certification is submitted with an empty image value.
                File imageFile = FileUtil.saveBase64Image(this, res.getIdcardImage());

                if (imageFile != null && imageFile.exists()) {
                    uploadImage(imageFile);
                } else {
                    submitCertification(getName(), getIdCardNumber(), "");
                }
            } catch (LivenessException e) {
                Intent intent = new Intent(context, CollectFailureActivity.class);
                intent.putExtra("err_code", e.getErrorCode());
                startActivity(intent);
                e.printStackTrace();
            }
        } else {
            ToastUtils.showShort(resultCode + ":" + result.get("resultMsg"));
        }
    }

    /**
     * The wait dialog stays up through both upload steps and is dismissed by submitCertification
     * or by an upload failure. If the first step fails, the certification is still submitted
     * without an image.
     */
    public final void uploadImage(File file) {
        WaitDialog.show(this, "上传中，请稍等...");
        UploadApi.upload(this, "10", file, bindUntilDestroy(), new HttpCallback<String>() {
            @Override
            public void onHttpSuccess(String val) {
                // The value returned by the first upload step becomes the object path for the
                // actual file transfer.
                uploadIdCardImage(file, val);
            }

            @Override
            public void onHttpError(String code, String error) {
                submitCertification(getName(), getIdCardNumber(), "");
            }
        });
    }

    public final void uploadIdCardImage(File file, String objectPath) {
        FileUploader.uploadWhenReady(this, objectPath, file, new MessageActionListener() {
            @Override
            public void onFailure(int status, String message) {
                WaitDialog.dismiss();
                ToastUtils.showShort(message);
            }

            @Override
            public void onProgress(long completed, long total, String percent) {
                // The cast makes this float division. For example, 512 of 1024 bytes gives 0.5; a
                // total of 0 gives NaN or Infinity instead of an exception.
                float process = (float) completed / total;

                WaitDialog.show(GuestCertificationActivity.this, "上传进度：" + percent, process);
            }

            @Override
            public void onComplete(int code, String data, String message) {
                // A non-zero code still submits the certification, with an empty image value,
                // before showing the message.
                if (!(code == 0)) {
                    submitCertification(getName(), getIdCardNumber(), "");
                    ToastUtils.showShort(message);
                    return;
                }

                // On success the uploader's data string is sent as the image value.
                submitCertification(getName(), getIdCardNumber(), data);
            }
        });
    }

    /**
     * Every outcome dismisses the wait dialog. Success opens the success page; a failure only
     * shows a toast and leaves the user here.
     */
    public final void submitCertification(String name, String cardNumber, String imageUrl) {
        Map<String, String> params = MiscUtils.buildCommonParams(this);
        params.put("IdCardName", name);
        params.put("IdCardNumber", cardNumber);
        // An empty string is sent whenever no image was saved or an upload step failed.
        params.put("image_data", imageUrl);
        String sig = MiscUtils.signParams(params, "SubmitCertification");
        params.put("sig", sig);
        HttpApi.post("SubmitCertification")
                .addParams(params)
                .bindLifecycle(this.bindUntilDestroy())
                .execute(new HttpCallback<Object>() {
                    @Override
                    public void onHttpSuccess(Object res) {
                    }

                    @Override
                    public void onHttpSuccess(ApiResult<Object> res) {
                        WaitDialog.dismiss();
                        if (res.isResultSuccess()) {
                            Intent intent = new Intent(context, CollectionSuccessActivity.class);
                            startActivity(intent);
                        } else {
                            ToastUtils.showShort(res.getMsg());
                        }


                    }

                    @Override
                    public void onHttpError(String code, String error) {
                        WaitDialog.dismiss();
                        ToastUtils.showShort(error);
                    }
                });
    }


    public final void initFaceLiveConfig() {
        // Reloaded here, so the thresholds and the later score check reflect the config as it is
        // at scan time.
        consoleConfig = ConsoleConfigManager.getInstance(context).getConfig();
        try {
            FaceLiveConfig faceConfig = new FaceLiveConfig();
            // The SDK's own result screen is turned off, because handleLivenessResult chooses the
            // next page.
            faceConfig.setShowResultView(false);//不打开结果页

            faceConfig.setBlurnessValue(consoleConfig.getBlur());//模糊度
            faceConfig.setBrightnessValue(consoleConfig.getIllumination());//最低光照
            faceConfig.setBrightnessMaxValue(consoleConfig.getMaxIllumination());//最高光照
            faceConfig.setOcclusionLeftEyeValue(consoleConfig.getLeftEyeOcclu());//左眼遮挡
            faceConfig.setOcclusionRightEyeValue(consoleConfig.getRightEyeOcclu());//右眼遮挡
            faceConfig.setOcclusionNoseValue(consoleConfig.getNoseOcclu());//鼻子区域遮挡
            faceConfig.setOcclusionMouthValue(consoleConfig.getMouthOcclu());//嘴巴区域遮挡
            faceConfig.setOcclusionLeftContourValue(consoleConfig.getLeftCheekOcclu());//左脸颊区域遮挡
            faceConfig.setOcclusionRightContourValue(consoleConfig.getRightCheekOcclu());//右脸颊区域遮挡
            faceConfig.setOcclusionChinValue(consoleConfig.getChinOcclu());//下颚区域遮挡
            faceConfig.setHeadPitchValue(consoleConfig.getPitch());//上下角度
            faceConfig.setHeadYawValue(consoleConfig.getYaw());//左右角度
            faceConfig.setHeadRollValue(consoleConfig.getRoll());//旋转角度


            applyFaceLiveConfig(faceConfig);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void applyFaceLiveConfig(FaceLiveConfig faceConfig) {

        try {
            FaceLivenessType livenessType = null;
            LivenessValueModel model = null;
            // Liveness type 0 selects color liveness, 1 selects action liveness and 2 selects
            // silent liveness. Any other value leaves both the type and the model null when they
            // are passed on below.
            if (consoleConfig.getFaceLiveType() == 0) {
                livenessType = FaceLivenessType.COLORLIVENESS;
                model = faceConfig.getLivenessValueModel(livenessType);
                // addAll appends the configured actions to the list the SDK model already holds;
                // it does not replace that list.
                model.actionList.addAll(consoleConfig.getActions());
                model.livenessScore = consoleConfig.getLiveScore();
            } else if (consoleConfig.getFaceLiveType() == 1) {
                livenessType = FaceLivenessType.ACTIONLIVENESS;
                model = faceConfig.getLivenessValueModel(livenessType);
                model.actionList.addAll(consoleConfig.getActions());
                // Only action liveness sets how many actions are drawn from the list.
                model.actionRandomNumber = consoleConfig.getFaceActionNum();//动作个数
                model.livenessScore = consoleConfig.getLiveScore();

            } else if (consoleConfig.getFaceLiveType() == 2) {
                livenessType = FaceLivenessType.SILENTLIVENESS;
                model = faceConfig.getLivenessValueModel(livenessType);
                model.livenessScore = consoleConfig.getLiveScore();

            }

            faceConfig.setFaceLivenessType(livenessType, model);
            // The finished config is handed to the SDK's shared manager, which is where the scan
            // reads it.
            FaceLiveManager.getInstance().setFaceConfig(faceConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 释放相关资源
        LogicServiceManager.release();
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Retry repeats the token request, which is the only request behind the retry state.
        requestCertificationToken();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_guset_certification;
    }

    /**
     * Holds the validation state of one input field. Two instances are equal when their keys are
     * equal, whatever their flags are.
     */
    public static class InputField {
        public final String fieldKey;
        /**
         * Set only by the format checks in onClickViewed and cleared on the next edit by
         * clearFieldError.
         */
        public boolean hasError = false;
        public boolean empty = true;  // 核心状态：是否为空

        public InputField(String fieldKey) {
            this.fieldKey = fieldKey;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            InputField that = (InputField) o;
            return Objects.equals(this.fieldKey, that.fieldKey);
        }

        @Override
        public int hashCode() {
            return Objects.hash(this.fieldKey);
        }
    }
}
