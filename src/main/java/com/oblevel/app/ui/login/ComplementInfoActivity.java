/*
 * Drives the profile-completion screen: the user enters a nickname, picks a gender, chooses an age
 * from 18 to 60, and can enter an invite code and pick an avatar. On start it asks the server for
 * a random nickname and optional avatar URL and pre-fills them. Submitting validates the fields,
 * then either posts the profile at once with avatarUrl, or first gets an upload signature through
 * UploadApi, uploads the local file through FileUploader, stores the returned URL in avatarUrl and
 * then posts the profile. After the profile post succeeds, fetchUserInfo saves the user, refreshes
 * the RongIM cache and opens MainActivity. A WaitDialog spans the whole submit chain and is
 * dismissed on each failure branch or when fetchUserInfo completes.
 */
package com.oblevel.app.ui.login;

import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.kongzue.dialogx.dialogs.WaitDialog;
import com.mahua.appname.R;
import com.qiyou.libbase.http.model.ApiResult;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.oblevel.app.ui.data.ChooseData;
import com.oblevel.app.ui.data.UserData;
import com.oblevel.app.ui.home.MainActivity;

import app.base.HttpCallback;
import app.base.ProgressObserver;
import app.permission.PermissionHelper;
import app.ui.dialog.CustomDialog2;
import app.ui.dialog.DialogFactory;
import app.ui.base.BaseActivity;
import app.lib.base.config.ActivityConfig;
import app.base.core.http.HttpApi;
import app.base.core.http.request.HttpRequest;
import app.image.ImageLoader;
import app.ui.callback.MessageActionListener;
import lib.feature.base.media.pick.ImagePickCallback;
import app.biz.lib.net.upload.UploadApi;
import app.util.FileUploader;
import app.util.ImagePicker;
import app.util.MiscUtils;
import app.util.UserPrefs;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 补全用户信息
 */
public class ComplementInfoActivity extends BaseActivity {
    /**
     * View fields are filled by ComplementInfoActivity_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.edit_nick)
    public EditText mEtNick;
    @BindView(R.id.iv_clear)
    public ImageView ivClear;
    @BindView(R.id.iv_sex_male)
    public ImageView ivSexMale;
    @BindView(R.id.tv_male)
    public TextView tvMale;
    @BindView(R.id.iv_sex_female)
    public ImageView ivSexFemale;
    @BindView(R.id.tv_female)
    public TextView tvFemale;
    @BindView(R.id.constraint_layout_female)
    public ConstraintLayout mConstraintLayoutFemale;
    @BindView(R.id.constraint_layout_male)
    public ConstraintLayout mConstraintLayoutMale;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.btn_login)
    public Button btnLogin;
    @BindView(R.id.tv_age)
    public TextView tvAge;
    @BindView(R.id.iv_head)
    public RoundedImageView ivHead;
    @BindView(R.id.edit_invite_code)
    public EditText mEtInviteCode;
    /**
     * Stays true until the user confirms the gender dialog. After that, tapping a gender row
     * changes the gender with no dialog.
     */
    public boolean showGenderConfirm = true;
    /**
     * Filled by the random-nickname response (HeadUrl) or by a finished upload. It is sent as
     * head_url even while still empty.
     */
    public String avatarUrl = "";
    public String localAvatarPath; // 本地选择的图片路径
    /**
     * -1 means no gender is chosen yet. It keeps the submit button disabled and blocks submit.
     */
    public int gender = -1;// 1 = male; 2 = female;
    /**
     * Rebuilt each time the age row is tapped. The picker's selected index points into this list.
     */
    public List<ChooseData> ageOptions = new ArrayList<>();
    /**
     * Sent unless 0. With the default of 30, submit goes ahead even if the age picker was never
     * opened.
     */
    public int age = 30;// 默认年龄
    /**
     * Kept in a field so the custom layout's finish and cancel buttons can reach the built picker.
     */
    public OptionsPickerView pickerView;
    @Override
    public int getLayout() {
        return R.layout.activity_complement_info;
    }

    /**
     * Trimmed, so an input of spaces only counts as empty and no invite_code is sent.
     */
    public final String getInviteCode() {
        String inviteCode = mEtInviteCode.getText().toString().trim();
        return inviteCode;
    }

    /**
     * Trimmed, so a nickname of spaces only disables the button and fails validation.
     */
    public final String getNickName() {
        String nickName = mEtNick.getText().toString().trim();
        return nickName;
    }

    @Override
    public void updateActivityConfig(ActivityConfig config) {
        super.updateActivityConfig(config);
        // Content draws under the status bar. initView pushes ivBack down by the status bar height
        // to make room.
        config.setFitsSystemWindows(false);
    }

    @Override
    public void initListener() {
        // Every edit re-runs updateSubmitButton. The clear icon shows only while the field has
        // text.
        mEtNick.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (ObjectUtils.isNotEmpty(editable)) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void initView() {
        if (ivBack != null) {
            BarUtils.addMarginTopEqualStatusBarHeight(ivBack);
        }
        // Runs at startup. A successful reply may replace the nickname and set avatarUrl.
        fetchRandomNickname();
        // 默认不选中性别
        mConstraintLayoutMale.setSelected(false);
        ivSexMale.setSelected(false);
        tvMale.setSelected(false);
        mConstraintLayoutFemale.setSelected(false);
        ivSexFemale.setSelected(false);
        tvFemale.setSelected(false);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Done once the window is attached, so the transparent status bar colour is applied to a
        // live window.
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
    }

    @OnClick({R.id.iv_clear, R.id.constraint_layout_male, R.id.constraint_layout_female, R.id.iv_head, R.id.rel_age, R.id.iv_back, R.id.btn_login})
    public void onClickViewed(View v) {
        int id = v.getId();
        if (id == R.id.iv_clear) {
            mEtNick.setText("");
            ivClear.setVisibility(View.GONE);
        } else if (id == R.id.constraint_layout_male) {
            // The first tap only opens the dialog, and gender is set only on confirm. The default
            // head icon changes right away, and only while neither a local path nor avatarUrl is
            // set.
            if (showGenderConfirm) {
                showGenderConfirmDialog(true);
            } else {
                setGender(true);
            }
            if (ObjectUtils.isEmpty(localAvatarPath) && ObjectUtils.isEmpty(avatarUrl)) {
                ivHead.setImageResource(R.drawable.ic_default_male);
            }
        } else if (id == R.id.constraint_layout_female) {
            if (showGenderConfirm) {
                showGenderConfirmDialog(false);
            } else {
                setGender(false);
            }
            if (ObjectUtils.isEmpty(localAvatarPath) && ObjectUtils.isEmpty(avatarUrl)) {
                ivHead.setImageResource(R.drawable.ic_default_female);
            }
        } else if (id == R.id.iv_head) {
            pickAvatarImage();
        } else if (id == R.id.rel_age) { // 收集用户年龄
            // The list is rebuilt before the picker is shown. Flag 1 is the only flag that writes
            // age.
            populateAgeOptions();
            showAgePicker(1);
        } else if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.btn_login) {
            // Checks run in order (nickname, age, gender). The first failure shows a toast and
            // stops.
            if (ObjectUtils.isEmpty(getNickName())) {
                ToastUtils.showShort("昵称不能为空");
                return;
            }
            if (age == 0) {
                ToastUtils.showShort("请选择年龄");
                return;
            }
            if (gender == -1) {
                ToastUtils.showShort("请选择性别");
                return;
            }

            // With no local file, submit goes straight out with avatarUrl, which may be the
            // server's random avatar or empty. The upload path shows its own WaitDialog.
            if (ObjectUtils.isEmpty(localAvatarPath)) {
                WaitDialog.show(this, "上传中，请稍等...");
                // 直接提交头像地址给服务器
                submitUserInfo();
            } else {
                File avatarFile = new File(localAvatarPath);
                if (avatarFile.exists()) {
                    uploadAvatar(avatarFile);
                } else {
                    // No WaitDialog was shown on this branch, so there is nothing to dismiss.
                    ToastUtils.showShort("文件不存在，请重新选择图片");
                }
            }

        }

    }

    /**
     * The picker opens only inside the permission callback. Picked images go to ImagePickCallback.
     */
    public final void pickAvatarImage() {
        // 申请权限后选择头像
        PermissionHelper.requestStorageForSave(this, () -> {
            ImagePicker.openImagePickerWithCamera(ComplementInfoActivity.this, new ImagePickCallback(this));
        });
    }

    /**
     * Step one of an upload: type "3" returns a signature string, which is passed to
     * uploadImageFile. The WaitDialog stays open across both steps.
     */
    public final void uploadAvatar(File avatarFile) {
        WaitDialog.show(this, "上传中，请稍等...");
        UploadApi.upload(this, "3", avatarFile, this.bindUntilDestroy(), new HttpCallback<String>() {
            @Override
            public void onHttpSuccess(String signToUpload) {
                uploadImageFile(avatarFile, signToUpload);
            }

            @Override
            public void onHttpError(String code, String msg) {
                // The chain ends here, so the dialog is closed.
                WaitDialog.dismiss();
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * A result code of 0 means data holds the uploaded URL, which becomes avatarUrl before
     * submitting. onFailure only closes the dialog and shows no message.
     */
    public final void uploadImageFile(File imageFile, String tcSign) {
        FileUploader.uploadWhenReady(this, tcSign, imageFile, new MessageActionListener() {
            @Override
            public void onFailure(int status, String message) {
                WaitDialog.dismiss();
            }

            @Override
            public void onComplete(int code, String data, String message) {
                if (code == 0) {
                    avatarUrl = data;
                    submitUserInfo();
                } else {
                    ToastUtils.showShort(message);
                    WaitDialog.dismiss();
                }
            }

            @Override
            public void onProgress(long completed, long total, String percent) {
            }
        });
    }

    public final void submitUserInfo() {
        // Builds the request from the common params plus head_url, name and sex. age is added when
        // non-zero and invite_code when non-empty.
        Map<String, String> params = MiscUtils.buildCommonParams(this);
        params.put("head_url", avatarUrl); // 头像URL
        params.put("name", getNickName());        // 昵称
        params.put("sex", String.valueOf(gender));    // 性别：1为男，2为女
        // 可选：添加年龄和邀请码
        if (age != 0) params.put("age", String.valueOf(age));
        if (ObjectUtils.isNotEmpty(getInviteCode())) {
            params.put("invite_code", getInviteCode());
        }
        // 生成签名并完成请求
        String sig = MiscUtils.signParams(params, "FillUserBaseData");
        // The signature is computed over the params before sig itself is added, so sig is not part
        // of what it signs.
        params.put("sig", sig);

        HttpRequest httpRequest = HttpApi.post("FillUserBaseData");
        httpRequest.setParams(params);
        httpRequest.bindLifecycle(bindUntilDestroy());
        httpRequest.execute(new HttpCallback<String>() {

            @Override
            public void onHttpSuccess(ApiResult<String> result) {
                // On success the WaitDialog stays up, and fetchUserInfo dismisses it when it
                // completes.
                if (result.isResultSuccess()) {
                    // 资料填写成功
                    fetchUserInfo();
                } else {
                    ToastUtils.showShort(result.getMsg());
                    WaitDialog.dismiss();
                }
            }

            @Override
            public void onHttpError(String code, String msg) {
                WaitDialog.dismiss();
                ToastUtils.showShort(msg);
            }

            @Override
            public void onHttpSuccess(String data) {
            }

        });
    }

    /**
     * Uses ProgressObserver instead of the WaitDialog. Errors are ignored, so the nickname field
     * stays blank.
     */
    public final void fetchRandomNickname() {

        Map<String, String> params = MiscUtils.buildCommonParams(this);
        String sig = MiscUtils.signParams(params, "GetRandNickName");
        params.put("sig", sig);
        HttpRequest httpRequest = HttpApi.post("GetRandNickName");
        httpRequest.setParams(params);
        httpRequest.bindLifecycle(bindUntilDestroy());
        httpRequest.execute(new ProgressObserver<String>(this) {
            @Override
            public void onHttpSuccess(ApiResult<String> result) {
                if (result.isResultSuccess()) {
                    // Name and HeadUrl are read from the result JSON. Either one may be missing
                    // and is then skipped.
                    String randomName = JsonUtils.getString(result.getResultData(), "Name");
                    String headUrl = JsonUtils.getString(result.getResultData(), "HeadUrl");

                    // 设置随机昵称到输入框
                    if (ObjectUtils.isNotEmpty(randomName) && mEtNick != null) {
                        // setText also fires the TextWatcher, so the submit button state is
                        // recomputed.
                        ivClear.setVisibility(View.VISIBLE);
                        mEtNick.setText(randomName);
                    }

                    // 设置随机头像（如果服务端返回了headUrl）
                    if (ObjectUtils.isNotEmpty(headUrl)) {
                        // Setting avatarUrl means a later submit without a local image sends this
                        // URL. It also stops gender taps from swapping in the default icon.
                        avatarUrl = headUrl;
                        ImageLoader.load(ComplementInfoActivity.this, avatarUrl, ivHead);
                    }

                }
            }

            @Override
            public void onHttpError(String code, String msg) {
            }

            @Override
            public void onHttpSuccess(String data) {
            }

        });

    }


    /**
     * Maps to 1 or 2. For example, setGender(false) sets gender to 2, selects the female views and
     * clears the male ones, then recomputes the button.
     */
    public final void setGender(boolean isMale) {
        gender = isMale ? 1 : 2;

        // 更新视图状态，不显示任何弹窗
        mConstraintLayoutMale.setSelected(isMale);
        ivSexMale.setSelected(isMale);
        tvMale.setSelected(isMale);

        mConstraintLayoutFemale.setSelected(!isMale);
        ivSexFemale.setSelected(!isMale);
        tvFemale.setSelected(!isMale);
        updateSubmitButton();
    }

    /**
     * Cancel leaves gender and showGenderConfirm unchanged. Confirm clears the flag, applies the
     * captured isMale, and closes the dialog.
     */
    public final void showGenderConfirmDialog(boolean isMale) {
        CustomDialog2 commonDialog = DialogFactory.getInstance().createCommonDialog(this, R.layout.dialog_common);
        TextView tvTitle = (TextView) commonDialog.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) commonDialog.findViewById(R.id.tv_content);
        TextView tvCancel = (TextView) commonDialog.findViewById(R.id.tv_cancel);
        TextView tvConfirm = (TextView) commonDialog.findViewById(R.id.tv_confirm);
        tvTitle.setText("确认性别");
        tvContent.setText("性别选择后，将无法修改，请确认你的性别哦！");
        tvCancel.setText("取消");
        tvConfirm.setText("确认");
        tvCancel.setOnClickListener(v -> {
            commonDialog.dismiss();
        });
        tvConfirm.setOnClickListener(v -> {
            showGenderConfirm = false;
            setGender(isMale);
            commonDialog.dismiss();
        });
        commonDialog.show();
    }


    /**
     * Produces 43 entries for ages 18 to 60 inclusive, so index i holds age 18 + i (desc "25岁",
     * value "25" for 25). The loop variable shadows the age field, which stays unchanged.
     */
    public final void populateAgeOptions() {
        ageOptions.clear();

        // 生成从18到60岁的选项
        for (int age = 18; age <= 60; age++) {
            ChooseData age_data = new ChooseData(5, age + "岁", age + "");
            ageOptions.add(age_data);
        }
    }

    /**
     * options1 indexes ageOptions. Any lookup or parse error is swallowed, which leaves tvAge and
     * age as they were.
     */
    public final void showAgePicker(final int flag) {
        OptionsPickerBuilder pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String desc;
                String value;
                try {
                    desc = ageOptions.get(options1).getDesc();
                    value = ageOptions.get(options1).getValue();
                    if (flag == 1) {
                        tvAge.setText(desc);
                        age = Integer.parseInt(value);
                    }

                } catch (Exception e) {

                }
            }
        });
        // Finish calls returnData, which fires onOptionsSelect, and then dismisses. Cancel
        // dismisses without a selection. pickerView is assigned before the picker can be shown, so
        // it is set when these buttons are clicked.
        pvOptions.setLayoutRes(R.layout.pickerview_custom_options, view -> {
            final TextView tvFinish = (TextView) view.findViewById(R.id.tv_finish);
            final TextView ivCancel = (TextView) view.findViewById(R.id.iv_cancel);
            tvFinish.setOnClickListener(view1 -> {
                pickerView.returnData();
                pickerView.dismiss();
            });
            ivCancel.setOnClickListener(view12 -> {
                pickerView.dismiss();
            });
        });

        pvOptions.setLineSpacingMultiplier(2.5f);
        // Only the first (and only used) column wraps around.
        pvOptions.setCyclic(true, false, false);
        // Starts at index 18, which is ageOptions entry 18 + 18 = 36岁.
        pvOptions.setSelectOptions(18);
        pvOptions.setItemVisibleCount(4);
        pickerView = pvOptions.build();
        pickerView.setPicker(ageOptions);
        pickerView.show();
    }

    /**
     * Enabled only when a gender is chosen and the trimmed nickname is non-empty. Age is not
     * checked here.
     */
    public final void updateSubmitButton() {
        if (gender == -1) {
            btnLogin.setEnabled(false);
        } else {
            if (ObjectUtils.isEmpty(getNickName())) {
                btnLogin.setEnabled(false);
            } else {
                btnLogin.setEnabled(true);
            }
        }
    }

    /**
     * Called only after the profile post succeeds. The request asks for MiscUtils.requestFields
     * under the key "fileds". onComplete closes the WaitDialog on both success and error.
     */
    public final void fetchUserInfo() {

        Map<String, String> params = MiscUtils.buildCommonParams(this);
        params.put("fileds", MiscUtils.requestFields);
        String sig = MiscUtils.signParams(params, "GetUserInfo");
        params.put("sig", sig);

        HttpRequest httpRequest = HttpApi.post("GetUserInfo");
        httpRequest.setParams(params);
        httpRequest.bindLifecycle(bindUntilDestroy());
        httpRequest.execute(new HttpCallback<UserData>() {

            @Override
            public void onHttpSuccess(UserData data) {
                UserPrefs.saveUserData(data);
                // The user id comes from app.user.prefs.UserPrefs, a different class from the
                // imported app.util.UserPrefs that saved the data just above.
                String userId = app.user.prefs.UserPrefs.getInstance().getUserId();
                UserInfo mUserInfo = new UserInfo(userId, data.getName(), Uri.parse(data.getHeadUrl()));
                RongIM.getInstance().refreshUserInfoCache(mUserInfo);

                // MainActivity starts first, then the two login screens and this one are finished.
                ActivityUtils.startActivity(MainActivity.class);
                ActivityUtils.finishActivity(LoginQuickActivity.class);
                ActivityUtils.finishActivity(LoginByPhoneActivity.class);
                finish();
            }

            @Override
            public void onHttpError(String code, String msg) {
                // Only a toast is shown. The profile is already saved on the server, and the user
                // stays on this screen.
                ToastUtils.showShort(msg);
            }

            @Override
            public void onComplete() {
                WaitDialog.dismiss();
            }
        });
    }

}
