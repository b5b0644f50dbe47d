/*
 * Lets the signed-in user view and edit their profile, starting from the cached UserData that
 * initView loads and bindUserInfo draws onto the rows, photo strip, voice player and invite-code
 * row. Row taps land in onClickViewed. From there they either open a child screen, whose result
 * comes back through onActivityResult, or fill chooseList and open the shared options picker. A
 * picker choice goes to updateUserInfo, which sends one signed field. A new avatar goes
 * uploadAvatar → uploadFile → updateUserInfo, and one WaitDialog stays open across all three
 * steps. Playback state (playing, audioDuration, voiceTimer) is shared by playAudio, the play and
 * replay taps and onPause.
 */
package com.oblevel.app.ui.mine;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kongzue.dialogx.dialogs.WaitDialog;
import com.mahua.appname.R;
import com.qiyou.libbase.http.model.ApiResult;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garlenor.love.project.model.event.UpdateImageEvent;
import com.garlenor.love.project.module.mine.UpdateNickActivity;
import com.oblevel.app.ui.data.ChooseData;
import com.oblevel.app.ui.data.ImgInfoData;
import com.oblevel.app.ui.data.UserData;
import com.oblevel.app.ui.mine.adapter.InfoImgAdapter;
import com.oblevel.app.utils.RxTimer;

import app.ui.base.BaseActivity;
import app.base.core.http.HttpApi;
import app.core.base.http.json.JsonExtraEncoder;
import app.image.ImageLoader;
import app.lib.base.config.ActivityConfig;
import app.permission.PermissionHelper;
import app.base.HttpCallback;
import app.ui.dialog.DialogFactory;
import app.ui.dialog.CustomDialog2;
import lib.app.main.data.callback.ImageSelectCallback;
import app.biz.lib.net.upload.UploadApi;
import app.util.UserPrefs;
import app.util.ImagePicker;
import app.util.MiscUtils;
import app.util.FileUploader;
import app.util.LocationHelper;
import lib.app.main.util.SettingsUtils;
import app.main.core.util.audio.AudioPlayManager2;
import app.ui.callback.MessageActionListener;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;

import io.rong.imkit.manager.IAudioPlayListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

public class EditUserInfoActivity extends BaseActivity {

    /**
     * Loaded once in initView and never reloaded. Edits change its fields in memory (audit flags,
     * city, head address), so later audit checks on this screen see them.
     */
    public UserData userData;
    /**
     * Option list used by whichever picker is open. Each init*Options method clears and refills it
     * just before showOptionsPicker reads it, and the picker callback indexes into it by position.
     */
    public List<ChooseData> chooseList = new ArrayList<>();
    /**
     * Kept in a field so the custom layout's finish and cancel buttons, which are wired before
     * build() runs, can reach the built picker when they are clicked.
     */
    public OptionsPickerView pickerView;

    @BindView(R.id.recyclerview_photo)
    public RecyclerView mRvPhoto;
    @BindView(R.id.tv_nick)
    public TextView tvNick;
    @BindView(R.id.tv_sex)
    public TextView tvSex;
    @BindView(R.id.iv_head)
    public RoundedImageView ivHead;
    @BindView(R.id.tv_married)
    public TextView tvMarried;
    @BindView(R.id.tv_height)
    public TextView tvHeight;
    @BindView(R.id.tv_age)
    public TextView tvAge;
    @BindView(R.id.tv_city)
    public TextView tvCity;
    @BindView(R.id.iv_audit)
    public ImageView ivAudit;
    @BindView(R.id.iv_desc_audit)
    public ImageView ivDescAudit;
    @BindView(R.id.iv_name_audit)
    public ImageView ivNameAudit;
    @BindView(R.id.tv_desc)
    public TextView tvDesc;
    @BindView(R.id.iv_voice_play)
    public ImageView ivVoicePlay;
    @BindView(R.id.tv_go_audio)
    public TextView tvGoAudio;
    @BindView(R.id.iv_replay)
    public ImageView ivReplay;
    @BindView(R.id.tv_voice_duration)
    public TextView tvVoiceDuration;
    @BindView(R.id.tv_invite_code)
    public TextView tvInviteCode;

    /**
     * Position 0 is a placeholder entry. Photos waiting for review come before approved ones.
     */
    public InfoImgAdapter imgAdapter;
    public List<ImgInfoData> imgList = new ArrayList<>();

    /**
     * Length of the voice greeting in seconds, taken from the second comma-separated part of the
     * audio description. It stays 0 if that part cannot be parsed.
     */
    public int audioDuration;
    /**
     * True from the player's onStart until a stop, a completion, a replay or onPause. The play
     * button uses it to decide between stopping and starting.
     */
    public boolean playing = false;
    /**
     * Empty until bindUserInfo finds a recorded greeting. playAudio refuses to play while it is
     * empty.
     */
    public String audioUrl = "";
    /**
     * Ticks once per second during playback to count down the label. It is cancelled on every path
     * that ends playback.
     */
    public RxTimer voiceTimer;

    @Override
    public int getLayout() {
        return R.layout.activity_edit_info;
    }

    @Override
    public void initView() {
        setCenterTitle("编辑资料");

        // Must run before bindUserInfo and the photo loops, which read userData directly.
        userData = UserPrefs.getUserData();

        bindUserInfo();

        mRvPhoto.setHasFixedSize(true);
        mRvPhoto.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false));

        // Cleared so that running initView again does not duplicate entries.
        imgList.clear();
        // Comma-separated photos still under review are added first with the flag true. Approved
        // photos follow with false.
        if (ObjectUtils.isNotEmpty(userData.getCover_wait())) {
            List<String> pics = MiscUtils.splitToList(userData.getCover_wait());
            for (int i = 0; i < pics.size(); i++) {
                String url = pics.get(i);
                imgList.add(new ImgInfoData(url, true));
            }
        }
        if (ObjectUtils.isNotEmpty(userData.getCover())) {
            List<String> pics = MiscUtils.splitToList(userData.getCover());
            for (int i = 0; i < pics.size(); i++) {
                String url = pics.get(i);
                imgList.add(new ImgInfoData(url, false));
            }
        }
        // Inserted at index 0 after both loops, so the placeholder always heads the strip whatever
        // the photo counts are.
        imgList.add(0, new ImgInfoData("xxx", false));
        imgAdapter = new InfoImgAdapter(imgList);
        mRvPhoto.setAdapter(imgAdapter);

        // A tap on any item's picture opens the photo manager, whatever the position. The strip is
        // refreshed later by UpdateImageEvent.
        imgAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_pic) {
                ActivityUtils.startActivity(ImagePhotoActivity.class);
            }
        });

        voiceTimer = new RxTimer();

        // Asynchronous: the invite-code label is filled when the request returns.
        fetchInviteCode();
    }

    /**
     * Copies the cached profile onto the rows. A flag value of 1 on the head, name or description
     * means under review and shows that row's audit icon.
     */
    public final void bindUserInfo() {
        ImageLoader.load(this, userData.getHeadUrl(), ivHead);
        ivAudit.setVisibility(userData.getHeadUrl_verst() == 1 ? View.VISIBLE : View.GONE);
        if (ObjectUtils.isNotEmpty(userData.getDesc())) {
            tvDesc.setText(userData.getDesc());
        } else {
            tvDesc.setText("简单的介绍下自己的交友目的");
        }

        tvNick.setText(userData.getName());
        // Sex code "1" is shown as male; every other value is shown as female.
        tvSex.setText(userData.getSex().equals("1") ? "男" : "女");

        // Marital codes: "0" leaves a hint, "1" to "3" map to labels and mark the row selected.
        // Any other code leaves the row unchanged.
        if (userData.getMaritalStatus().equals("0")) {
            tvMarried.setHint("请选择婚姻状况");
        } else if (userData.getMaritalStatus().equals("1")) {
            tvMarried.setText("未婚");
            tvMarried.setSelected(true);
        } else if (userData.getMaritalStatus().equals("2")) {
            tvMarried.setText("已婚");
            tvMarried.setSelected(true);
        } else if (userData.getMaritalStatus().equals("3")) {
            tvMarried.setText("离异");
            tvMarried.setSelected(true);
        }
        // A height of "0" means unset and shows a hint. Otherwise the number is shown with "cm",
        // e.g. "172" becomes "172cm".
        if (userData.getHeight().equals("0")) {
            tvHeight.setHint("请选择身高");
        } else {
            tvHeight.setText(userData.getHeight() + "cm");
            tvHeight.setSelected(true);
        }
        tvAge.setText(userData.getAge()+"岁");
        tvAge.setSelected(true);

        // Three states. A greeting under review hides the player. No greeting shows the record
        // prompt. Otherwise the player is shown.
        if (userData.getAudioDesc_verst() == 1) {
            tvGoAudio.setText("审核中");
            tvGoAudio.setVisibility(View.VISIBLE);
            ivReplay.setVisibility(View.GONE);
            ivVoicePlay.setVisibility(View.GONE);
            tvVoiceDuration.setVisibility(View.GONE);
        } else {
            if (ObjectUtils.isEmpty(userData.getAudioDesc())) {
                tvGoAudio.setText("去录制");
                tvGoAudio.setVisibility(View.VISIBLE);
                ivReplay.setVisibility(View.GONE);
                ivVoicePlay.setVisibility(View.GONE);
                tvVoiceDuration.setVisibility(View.GONE);
            } else {
                tvGoAudio.setVisibility(View.GONE);
                ivReplay.setVisibility(View.VISIBLE);
                ivVoicePlay.setVisibility(View.VISIBLE);
                tvVoiceDuration.setVisibility(View.VISIBLE);

                // The audio description is "url,seconds". For "a.mp3,7" this gives audioUrl
                // "a.mp3", duration 7 and label "00:07". A missing or non-numeric seconds part is
                // swallowed, leaving audioDuration at 0 and the label unchanged.
                audioUrl = userData.getAudioDesc().split(",")[0];
                try {
                    audioDuration = Integer.parseInt(userData.getAudioDesc().split(",")[1]);
                    tvVoiceDuration.setText(formatDuration(audioDuration));
                } catch (Exception ignored) {
                }
            }
        }

        ivDescAudit.setVisibility(userData.getDesc_verst() == 1 ? View.VISIBLE : View.GONE);
        ivNameAudit.setVisibility(userData.getName_verst() == 1 ? View.VISIBLE : View.GONE);

        // An empty city shows the "保密" placeholder without selecting the row.
        if (ObjectUtils.isNotEmpty(userData.getCityName())) {
            tvCity.setText(userData.getCityName());
            tvCity.setSelected(true);
        } else {
            tvCity.setText("保密");
        }
    }

    public final void locateCity() {
        // Runs only after the permission grant in requestLocationPermission. A fix without a city
        // name is ignored.
        LocationHelper.startLocation(aMapLocation -> {
            if (ObjectUtils.isNotEmpty(aMapLocation) && ObjectUtils.isNotEmpty(aMapLocation.getCity())) {
                // reportLocation builds its request from the location_* values in SPStaticUtils
                // rather than from this fix, so it is called only after saveLocation has run.
                LocationHelper.saveLocation(aMapLocation.getLongitude(),
                        aMapLocation.getLatitude(),
                        aMapLocation.getCity(),
                        aMapLocation.getProvince(),
                        aMapLocation.getCityCode());
                tvCity.setText(aMapLocation.getCity());
                userData.setCityName(aMapLocation.getCity());
                reportLocation();
            }
        });
    }

    public final void playAudio() {
        if (ObjectUtils.isNotEmpty(audioUrl)) {
            // onStart sets the play icon and the flag and starts the countdown. onComplete cancels
            // the timer and restores the full duration and the stop icon. onStop only clears the
            // flag; callers that stop playback reset the icon and timer themselves.
            AudioPlayManager2.getInstance().startPlay(this, audioUrl, new IAudioPlayListener() {
                @Override
                public void onStart(Uri audioUri) {
                    LogUtils.e("AudioPlayManager onComplete");

                    ivVoicePlay.setImageResource(R.drawable.ic_center_voice_play);
                    playing = true;

                    // The label shows the remaining seconds: with audioDuration 7, tick 3 shows
                    // "00:04".
                    voiceTimer.interval(1000L, new RxTimer.RxAction() {
                        @Override
                        public void action(long number) {
                            if (tvVoiceDuration != null) {
                                tvVoiceDuration.setText(formatDuration(audioDuration - number));
                            }
                        }
                    });
                }

                @Override
                public void onStop(Uri audioUri) {
                    LogUtils.e("AudioPlayManager onStop");
                    playing = false;
                }

                @Override
                public void onComplete(Uri audioUri) {
                    LogUtils.e("AudioPlayManager onComplete");

                    if (voiceTimer != null) {
                        voiceTimer.cancel();
                    }

                    if (tvVoiceDuration != null) {
                        tvVoiceDuration.setText(formatDuration(audioDuration));
                    }

                    try {
                        playing = false;
                        ivVoicePlay.setImageResource(R.drawable.ic_center_voice_stop);
                    } catch (Exception ignored) {
                    }
                }
            });
        } else {
            ToastUtils.showShort("播放地址为空！");
        }
    }

    @OnClick({
            R.id.ll_nick,
            R.id.ll_age,
            R.id.ll_married,
            R.id.ll_height,
            R.id.constraint_layout_desc, R.id.ll_head, R.id.tv_desc, R.id.ll_audio, R.id.ll_code, R.id.iv_replay, R.id.iv_voice_play, R.id.ll_sex, R.id.ll_city
    })
    public void onClickViewed(View view) {
        // A single handler serves every row. Fields whose audit flag is 1 are blocked with a toast
        // before any screen opens.
        switch (view.getId()) {
            case R.id.ll_nick:
                if (userData.getName_verst() == 1) {
                    ToastUtils.showShort("审核状态下不允许编辑");
                    return;
                }
                Bundle bundle1 = new Bundle();
                bundle1.putString("nick", userData.getName());
                // Request code 1 is shared with the description editor. onActivityResult tells the
                // two apart by result code: 2 for the nickname, 8 for the description.
                ActivityUtils.startActivityForResult(bundle1, this, UpdateNickActivity.class, 1);
                break;
            case R.id.ll_sex:
                ToastUtils.showShort("性别不能修改");
                break;
            case R.id.ll_head:
                // UserPrefs.headUrlVerst == 1 无法编辑
                if (userData.getHeadUrl_verst() == 1 || SPStaticUtils.getInt(UserPrefs.headUrlVerst) == 1) {
                    ToastUtils.showShort("审核状态下不允许编辑");
                    return;
                }
                showHeadTipDialog();
                break;
            case R.id.tv_desc:
            case R.id.constraint_layout_desc:
                if (userData.getDesc_verst() == 1) {
                    ToastUtils.showShort("审核状态下不允许编辑");
                    return;
                }
                // 个人介绍
                Bundle bundle5 = new Bundle();
                bundle5.putString("intro", userData.getDesc());
                ActivityUtils.startActivityForResult(bundle5, this, EditSignActivity.class, 1);
                break;
            case R.id.ll_audio:
                // Only status 0 allows recording. The recorder answers request 272 with result
                // 274.
                if (userData.getAudioDesc_verst() == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("audio", true);
                    ActivityUtils.startActivityForResult(bundle, this, RecordVoiceGreetActivity.class, 272);
                } else {
                    ToastUtils.showShort("审核状态下不允许编辑");
                }
                break;
            case R.id.iv_voice_play:
                // The countdown is cancelled first in both branches, so starting again never
                // leaves two timers running.
                if (voiceTimer != null) {
                    voiceTimer.cancel();
                }

                // While playing, this acts as stop: the label, flag and icon are reset before the
                // player stops.
                if (playing) {
                    if (tvVoiceDuration != null) {
                        tvVoiceDuration.setText(formatDuration(audioDuration));
                    }
                    playing = false;
                    ivVoicePlay.setImageResource(R.drawable.ic_center_voice_stop);

                    AudioPlayManager2.getInstance().stopPlay();
                } else {
                    playAudio();
                }
                break;
            case R.id.iv_replay:
                // Replay resets everything as a stop would, then starts playback from the
                // beginning.
                if (voiceTimer != null) {
                    voiceTimer.cancel();
                }

                if (tvVoiceDuration != null) {
                    tvVoiceDuration.setText(formatDuration(audioDuration));
                }

                playing = false;
                ivVoicePlay.setImageResource(R.drawable.ic_center_voice_stop);

                AudioPlayManager2.getInstance().stopPlay();

                playAudio();
                break;
            case R.id.ll_age:
                // The type passed to showOptionsPicker must match the list just built: 1 age, 2
                // marital, 3 height, 4 city.
                initAgeOptions();
                showOptionsPicker(1);
                break;
            case R.id.ll_married:
                initMaritalOptions();
                showOptionsPicker(2);
                break;
            case R.id.ll_height:
                initHeightOptions();
                showOptionsPicker(3);
                break;
            case R.id.ll_city:
                initCityOptions();
                showOptionsPicker(4);
                break;
            case R.id.ll_code:
                // Copies whatever the invite-code label shows. Before fetchInviteCode returns,
                // that is the layout's initial text.
                ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(tvInviteCode.getText());
                ToastUtils.showShort("邀请码已复制到粘贴板，请使用");
                break;
        }
    }

    public final void requestLocationPermission() {
        // locateCity runs only from the grant callback.
        PermissionHelper.requestLocationPermissions(this, () -> locateCity());
    }

    public final void pickHeadPhoto() {
        // Storage permission is requested before the camera-enabled image picker opens.
        // ImageSelectCallback receives the chosen image.
        PermissionHelper.requestStorageForSave(this, () -> {
            ImagePicker.openImagePickerWithCamera(this, new ImageSelectCallback(this));
        });
    }

    public final void showHeadTipDialog() {
        CustomDialog2 dialog = DialogFactory.getInstance().createDialog(this, R.layout.dialog_head_tip, Gravity.BOTTOM);
        // Starts the photo pick, then closes the bottom sheet. Cancel only closes it.
        dialog.findViewById(R.id.btn_sure).setOnClickListener(v -> {
            pickHeadPhoto();
            dialog.dismiss();
        });
        dialog.findViewById(io.rong.callkit.R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public final void reportLocation() {
        // 构建参数
        Map<String, String> params = MiscUtils.buildCommonParams(this);
        // All location fields come from stored preferences, so a fix must have been saved first
        // (see locateCity).
        params.put("longitude", SPStaticUtils.getString("location_longitude"));
        params.put("latitude", SPStaticUtils.getString("location_latitude"));
        params.put("city", SPStaticUtils.getString("location_city"));
        params.put("provin", SPStaticUtils.getString("location_province"));
        params.put("citycode", SPStaticUtils.getString("location_code"));
        // 添加签名
        params.put("sig", MiscUtils.signParams(params, "ReportLocation"));

        HttpApi.post("ReportLocation")
                .params(params)
                .bindLifecycle(bindUntilDestroy())
                .execute(new HttpCallback<Object>() {
                    @Override
                    public void onHttpSuccess(Object result) {
                    }

                    @Override
                    public void onHttpError(String code, String message) {
                    }

                    // Success and error bodies are empty; finishing the request stops the location
                    // helper.
                    @Override
                    public void onComplete() {
                        LocationHelper.stopLocation();
                    }
                });
    }

    public final void updateUserInfo(final String key, final String value) {
        // A single changed field is wrapped as a one-entry JSON object under "fields". For
        // example, height "172" is sent as a map of height to "172".
        Map<String, String> map = new HashMap<>();
        map.put(key, value);

        // 构建参数
        Map<String, String> params = MiscUtils.buildCommonParams(this);
        params.put("fields", JsonExtraEncoder.encode(map));
        // 添加签名
        params.put("sig", MiscUtils.signParams(params, "UpdateUserInfo"));

        HttpApi.post("UpdateUserInfo")
                .params(params)
                .bindLifecycle(bindUntilDestroy())
                .execute(new HttpCallback<String>() {
                    @Override
                    public void onHttpSuccess(ApiResult<String> result) {
                        if (result.isResultSuccess()) {
                            // The head address is not stored locally. Instead the avatar is marked
                            // under review, and the audit icon shows at once. Every other key is
                            // written to SPStaticUtils under the same key name, so these key
                            // constants double as preference keys.
                            if (key.equals(UserPrefs.headUrl)) {
                                ivAudit.setVisibility(View.VISIBLE);
                                userData.setHeadUrl_verst(1);
                            } else {
                                SPStaticUtils.put(key, value);
                            }
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }

                    @Override
                    public void onHttpError(String code, String message) {
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onHttpSuccess(String result) {

                    }

                    // Closes the WaitDialog that uploadAvatar opened and uploadFile updated. This
                    // ends the avatar flow whether the save succeeded or not.
                    @Override
                    public void onComplete() {
                        WaitDialog.dismiss();
                    }
                });
    }

    public final void uploadFile(File file, String url) {
        // Sends the file to the address returned by uploadAvatar.
        FileUploader.uploadWhenReady(this, url, file, new MessageActionListener() {
            @Override
            public void onProgress(long completed, long total, String percent) {
                // Progress is shown as text plus a fraction, e.g. 512 of 1024 bytes gives 0.5.
                WaitDialog.show(EditUserInfoActivity.this, "上传进度：" + percent, (float) completed / total);
            }

            @Override
            public void onComplete(int code, String data, String message) {
                // Status 0 means the transfer succeeded, and data is the stored image's address. On
                // any other status the dialog is closed here, because updateUserInfo will not run.
                if (code == 0) {
                    userData.setHeadUrl(data);
                    updateUserInfo(UserPrefs.headUrl, data);
                } else {
                    ToastUtils.showShort(message);
                    WaitDialog.dismiss();
                }
            }

            @Override
            public void onFailure(int status, String message) {
                // A transfer failure closes the dialog without a message.
                WaitDialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each accepted result marks its field under review in memory and shows the audit icon,
        // without reloading the profile.
        if (requestCode == 1 && resultCode == 2) {
            if (data == null) {
                return;
            }
            String data1 = data.getStringExtra("nick");
            tvNick.setText(data1);
            userData.setName_verst(1);
            ivNameAudit.setVisibility(View.VISIBLE);
        } else if (requestCode == 1 && resultCode == 8) {
            if (data == null) {
                return;
            }
            String data1 = data.getStringExtra("intro");
            tvDesc.setText(data1);
            userData.setDesc_verst(1);
            ivDescAudit.setVisibility(View.VISIBLE);
        } else if (requestCode == 272 && resultCode == 274) {
            // The player views are left as they were. Only the prompt is shown with the review
            // text.
            userData.setAudioDesc_verst(1);
            tvGoAudio.setVisibility(View.VISIBLE);
            tvGoAudio.setText("审核中...");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateImageEvent event) {
        // Rebuilds the strip from the stored cover and coverWait preferences rather than from
        // userData. The order is the same as in initView: placeholder first, then pending, then
        // approved.
        if (imgList != null && imgAdapter != null) {
            imgList.clear();

            String photos = SPStaticUtils.getString(UserPrefs.cover);
            String photos_wait = SPStaticUtils.getString(UserPrefs.coverWait);
            if (ObjectUtils.isNotEmpty(photos_wait)) {
                List<String> pics = MiscUtils.splitToList(photos_wait);
                for (int i = 0; i < pics.size(); i++) {
                    imgList.add(new ImgInfoData(pics.get(i), true));
                }
            }
            if (ObjectUtils.isNotEmpty(photos)) {
                List<String> pics = MiscUtils.splitToList(photos);
                for (int i = 0; i < pics.size(); i++) {
                    imgList.add(new ImgInfoData(pics.get(i), false));
                }
            }
            imgList.add(0, new ImgInfoData("xxx", false));
            // The same list instance is passed back to the adapter after being refilled in place.
            imgAdapter.setNewData(imgList);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops playback when the screen leaves the foreground, so audio does not continue behind
        // another screen. The label is reset in the plain "7s" style, not through formatDuration.
        try {
            if (playing) {
                playing = false;
                if (ivVoicePlay != null) {
                    ivVoicePlay.setImageResource(R.drawable.ic_center_voice_stop);
                }

                AudioPlayManager2.getInstance().stopPlay();

                if (voiceTimer != null) {
                    voiceTimer.cancel();
                }

                if (tvVoiceDuration != null) {
                    tvVoiceDuration.setText(audioDuration + "s");
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Prefixes "00:" to the raw second count and pads single digits, e.g. 7 gives "00:07" and 42
     * gives "00:42".
     */
    public final String formatDuration(long duration) {
        return duration < 10 ? ("00:0" + duration) : ("00:" + duration);
    }

    /**
     * Values "1" to "3" match the marital codes that bindUserInfo reads.
     */
    public final void initMaritalOptions() {
        chooseList.clear();
        ChooseData item1 = new ChooseData(2, "未婚", "1");
        ChooseData item2 = new ChooseData(2, "已婚", "2");
        ChooseData item3 = new ChooseData(2, "离异", "3");
        chooseList.add(item1);
        chooseList.add(item2);
        chooseList.add(item3);
    }

    public final void initCityOptions() {
        chooseList.clear();

        // The current city, when known, is listed first with value "1", which the picker treats as
        // no action. "2" starts location and "3" opens the app's settings page.
        if (ObjectUtils.isNotEmpty(userData.getCityName())) {
            ChooseData item1 = new ChooseData(4, userData.getCityName(), "1");
            chooseList.add(item1);
        }

        ChooseData item2 = new ChooseData(4, "获取定位", "2");
        ChooseData item3 = new ChooseData(4, "关闭定位权限", "3");
        chooseList.add(item2);
        chooseList.add(item3);
    }

    public final void initAgeOptions() {
        chooseList.clear();
        // Ages 18 to 60 inclusive give 43 entries. Index 0 is "18岁" with value "18".
        for (int i = 18; i <= 60; i++) {
            ChooseData item = new ChooseData(1, i + "岁", i + "");
            chooseList.add(item);
        }
    }

    public final void initHeightOptions() {
        chooseList.clear();
        // Heights 150 to 200 inclusive give 51 entries. Index 22 is "172cm" with value "172".
        for (int i = 150; i <= 200; i++) {
            ChooseData item = new ChooseData(3, i + "cm", i + "");
            chooseList.add(item);
        }
    }

    public final void showOptionsPicker(final int type) {
        //条件选择器
        OptionsPickerBuilder pvCustomOptions = new OptionsPickerBuilder(EditUserInfoActivity.this, (options1, options2, options3, v) -> {
            try {
                String description = chooseList.get(options1).getDesc();
                String value = chooseList.get(options1).getValue();
                switch (type) {
                    case 1:
                        // 年龄
                        tvAge.setText(description);
                        tvAge.setSelected(true);
                        updateUserInfo(UserPrefs.age, value);
                        break;
                    case 2:
                        // 婚姻状况
                        tvMarried.setText(description);
                        tvMarried.setSelected(true);
                        updateUserInfo(UserPrefs.maritalStatus, value);
                        break;
                    case 3:
                        // 身高
                        tvHeight.setText(description);
                        tvHeight.setSelected(true);
                        updateUserInfo(UserPrefs.height, value);
                        break;
                    case 4:
                        // 所在地
                        if (value.equals("1")) {
                            // Picking the city already shown changes nothing.
                            return;
                        } else if (value.equals("2")) {
                            requestLocationPermission();
                        } else if (value.equals("3")) {
                            SettingsUtils.openAppSettings(this);
                        }
                        break;
                }
            } catch (Exception ignored) {
            }
        });

        pvCustomOptions.setLayoutRes(R.layout.pickerview_custom_options, v -> {
            final TextView tvFinish = v.findViewById(R.id.tv_finish);
            final TextView tvCancel = v.findViewById(R.id.iv_cancel);
            tvFinish.setOnClickListener(view -> {
                // returnData fires the selection callback above, and only then does the picker
                // close. Cancel closes it without selecting.
                pickerView.returnData();
                pickerView.dismiss();
            });

            tvCancel.setOnClickListener(view -> pickerView.dismiss());
        });
        pvCustomOptions.setLineSpacingMultiplier(2.5f);
        pvCustomOptions.isDialog(true);
        pvCustomOptions.setContentTextSize(18);
        pvCustomOptions.setItemVisibleCount(4);
        // The picker is assigned before it is shown. The button listeners read this field only
        // when clicked.
        pickerView = pvCustomOptions.build();
        pickerView.setPicker(chooseList);
        pickerView.show();
    }

    public final void fetchInviteCode() {
        // 构建参数
        Map<String, String> params = MiscUtils.buildCommonParams(this);

        // 添加签名
        params.put("sig", MiscUtils.signParams(params, "GetInviteCode"));

        // On success the returned text becomes the invite code. Errors are ignored and the label
        // keeps its earlier text.
        HttpApi.post("GetInviteCode")
                .params(params)
                .bindLifecycle(bindUntilDestroy())
                .execute(new HttpCallback<String>() {
                    @Override
                    public void onHttpSuccess(String result) {
                        tvInviteCode.setText(result);
                    }

                    @Override
                    public void onHttpError(String code, String message) {
                    }
                });
    }

    @Override
    public void updateActivityConfig(ActivityConfig config) {
        super.updateActivityConfig(config);
        // Turns on event-bus registration so that onEventMainThread receives UpdateImageEvent.
        config.setRegisterEventBus(true);
    }

    /**
     * First step of the avatar change. The returned string is used as the upload address for
     * uploadFile. The WaitDialog opened here stays up through progress updates and is closed on an
     * error here, in uploadFile's failure paths, or when updateUserInfo completes.
     */
    public final void uploadAvatar(File file) {
        WaitDialog.show(this, "上传中，请稍等...");
        UploadApi.upload(this, "3", file, bindUntilDestroy(),
                new HttpCallback<String>() {
                    @Override
                    public void onHttpError(String code, String message) {
                        WaitDialog.dismiss();
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onHttpSuccess(String result) {
                        uploadFile(file, result);
                    }
                });
    }
}
