/*
 * Records a short AAC voice clip, lets the user play it back, and uploads it as either a voice
 * greeting or a profile audio description, chosen by the "audio" extra. An int state field drives
 * the record button: 1 ready, 2 recording, 3 recorded and waiting to preview, 4 previewing.
 * handleRecordState moves it on by one step per tap, after the media permission request is
 * granted. Each startRecording call builds a fresh MediaRecorder and a new output file, and
 * reload, recorder errors and too-short takes reset, release or rebuild it. Saving runs a chain:
 * uploadRecording gets an upload id, uploadFile sends the file and yields an address, and
 * submitAudioPath routes that address to submitGreeting or updateAudioInfo, which send it with the
 * recorded seconds and finish with a result code.
 */
package com.oblevel.app.ui.mine;

import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.kongzue.dialogx.dialogs.WaitDialog;
import com.mahua.appname.R;
import com.qiyou.libbase.http.model.ApiResult;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.oblevel.app.utils.RxTimer;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.manager.AudioPlayManager;
import io.rong.imkit.manager.IAudioPlayListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.biz.lib.net.upload.UploadApi;
import app.ui.callback.MessageActionListener;
import lib.business.core.util.Constant;
import app.util.FileUploader;
import app.util.MiscUtils;
import app.base.HttpCallback;
import app.permission.PermissionHelper;
import app.user.prefs.UserPrefs;
import app.ui.dialog.DialogUtils;
import app.lib.base.config.ActivityConfig;
import app.base.core.http.HttpApi;
import app.core.base.http.json.JsonExtraEncoder;
import app.base.core.http.request.HttpRequest;
import app.ui.base.BaseActivity;

/**
 * 语音自定义招呼
 */
public class RecordVoiceGreetActivity extends BaseActivity {

    /**
     * The fields below are assigned by RecordVoiceGreetActivity_ViewBinding and set back to null
     * by its unbind, which is why the timer callback checks them for null before use.
     */
    @BindView(R.id.iv_state)
    ImageView ivState;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.group_reload)
    Group groupReload;
    @BindView(R.id.group_save)
    Group groupSave;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * Replaced by startRecording whenever a take is discarded or fails, and null until the first
     * permission grant or first tap configures one.
     */
    private MediaRecorder recorder;
    private RxTimer timer;
    /**
     * The file the current recorder writes to; its path is copied into audioPath once a take is
     * accepted.
     */
    private File outputFile;
    /**
     * Counted up once per timer tick and capped at maxSeconds, then sent with the address as the
     * clip length.
     */
    private int recordSeconds = 0;
    /**
     * Record button state: 1 ready, 2 recording, 3 recorded and waiting to preview, 4 previewing.
     */
    private int state = 1;
    /**
     * A take stopped before 5 seconds is thrown away, and the timer ends a take on its own after
     * 30.
     */
    private int minSeconds = 5;
    private int maxSeconds = 30;
    /**
     * Empty until a take is accepted, and the save button does nothing while it is empty.
     */
    private String audioPath = "";

    /**
     * 是否为资料语音（AudioDesc），false 为语音招呼
     */
    private boolean audioMode;

    /**
     * 是否为修改
     */
    private boolean isUpdate;
    /**
     * Read only when is_update is set, and sent as the greeting id; otherwise the greeting goes
     * out with id "0".
     */
    private String audioId = "";

    @Override
    public void initView() {
        // Reads the launch extras, then requests permission with needPermission false so that,
        // once granted, a recorder is configured before the first tap but not started.
        timer = new RxTimer();
        if (ivBack != null) {
            BarUtils.addMarginTopEqualStatusBarHeight(ivBack);
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            audioMode = extras.getBoolean("audio", false);
            isUpdate = extras.getBoolean("is_update", false);
            if (isUpdate) audioId = extras.getString("audio_id", "");
        }
        handleRecordState(false);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A color of 0 is fully transparent, so the layout shows under the status bar, and ivBack
        // was pushed down by the status bar height to match.
        BarUtils.setStatusBarColor(RecordVoiceGreetActivity.this, 0);
    }

    @OnClick({R.id.iv_state, R.id.iv_back, R.id.iv_record_reload, R.id.iv_record_save})
    public void onClickViewed(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_state:
                // Only greeting mode gates recording: the account must be verified and the stored
                // human status must be 1. Status 2 shows an in-review toast, and any other value
                // opens the face verification dialog.
                if (!audioMode) {
                    if (!UserPrefs.getInstance().isAccountVerified()) {
                        DialogUtils.showRealNameDialog(RecordVoiceGreetActivity.this);
                        return;
                    }
                    int humanStatus = SPStaticUtils.getInt(Constant.key_human_status, 0);
                    if (humanStatus != 1) {
                        if (humanStatus == 2) {
                            ToastUtils.showShort("真人认证审核中，通过后可提交");
                        } else {
                            DialogUtils.showFaceVerifyDialog(RecordVoiceGreetActivity.this);
                        }
                        return;
                    }
                }
                handleRecordState(true);
                break;
            case R.id.iv_record_reload:
                // Reload discards the take: it stops playback, releases the old recorder and
                // configures a new one with a new file, then returns the UI to state 1.
                if (AudioPlayManager.getInstance().isPlaying()) {
                    AudioPlayManager.getInstance().stopPlay();
                }
                if (recorder != null) {
                    recorder.reset();
                    recorder.release();
                    startRecording();
                }
                timer.stop();
                groupReload.setVisibility(View.GONE);
                groupSave.setVisibility(View.GONE);
                state = 1;
                audioPath = "";
                recordSeconds = 0;
                ivState.setImageResource(R.drawable.ic_record_state1);
                tvState.setText("点击录制");
                tvTime.setText("0s");
                break;
            case R.id.iv_record_save:
                // Nothing is uploaded until an accepted take has set audioPath.
                if (ObjectUtils.isEmpty(audioPath)) {
                    return;
                }
                File file = new File(audioPath);
                if (file.exists()) {
                    uploadRecording(file);
                } else {
                    ToastUtils.showShort("文件不存在，请重新录制");
                }
                break;
        }
    }

    private void uploadRecording(File recordFile) {
        // The wait dialog stays up through uploadFile and the final request, and whichever step
        // ends the chain dismisses it.
        WaitDialog.show(this, "上传中，请稍等...");
        // 资料语音类型6，语音招呼类型5
        String type = audioMode ? "6" : "5";
        // On success the returned upload id goes to uploadFile; on error the dialog is dismissed
        // and the message shown.
        UploadApi.upload(this, type, recordFile, bindUntilDestroy(), new HttpCallback<String>() {
            @Override
            public void onHttpError(String errCode, String errMsg) {
                WaitDialog.dismiss();
                ToastUtils.showShort(errMsg);
            }

            @Override
            public void onHttpSuccess(String uploadId) {
                uploadFile(recordFile, uploadId);
            }
        });
    }

    /**
     * 开始录制
     */
    private void startRecording() {
        // Only configures a recorder and output file. Prepare and start happen in
        // handleRecordState on a tap in state 1.
        recorder = new MediaRecorder();
        //设置单声道
        recorder.setAudioChannels(1);
        //设置音源为Mic(麦克风)
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setAudioSamplingRate(1);
        //设置输出文件格式为ADTS AAC .aac
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        //设置录音采样率(Hz)
        recorder.setAudioSamplingRate(44100);
        //设置编码格式
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        //设置音频编码的比特率
        recorder.setAudioEncodingBitRate(96000);
        // 创建文件
        File parentPath = Environment.getExternalStoragePublicDirectory("Record");
        // The name is the current time in milliseconds plus .aac, so each call writes to a
        // separate file in the public Record directory.
        outputFile = new File(parentPath, System.currentTimeMillis() + ".aac");
        try {
            if (ObjectUtils.isNotEmpty(outputFile.getParentFile()) && !outputFile.getParentFile().exists()) {
                outputFile.getParentFile().mkdirs();
            }
            outputFile.createNewFile();
        } catch (Exception e) {
        }
        // setOutputFile(File) exists only from API 26, so older devices get the absolute path
        // string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            recorder.setOutputFile(outputFile);
        } else {
            recorder.setOutputFile(outputFile.getAbsolutePath());
        }
        // On a recorder error the take is dropped: the timer stops, the recorder is released and
        // replaced, and the UI returns to state 1 showing 0s.
        recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
            @Override
            public void onError(MediaRecorder mr, int what, int extra) {
                ToastUtils.showShort("录音出错了哦");
                // 录音失败恢复默认
                timer.stop();
                state = 1;
                mr.release();
                startRecording();
                recordSeconds = 0;
                tvTime.setText("0s");
                ivState.setImageResource(R.drawable.ic_record_state1);
                tvState.setText("点击录制");
            }
        });
    }


    /**
     * 处理状态
     *
     * @param needPermission false 时仅初始化录音器
     */
    private void handleRecordState(boolean needPermission) {
        // Everything below runs only in the granted callback. With needPermission false it just
        // configures a recorder; with true it advances the state machine by one step.
        PermissionHelper.requestMediaPermissions(this, new PermissionHelper.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                if (!needPermission) {
                    startRecording();
                    return;
                }
                // Makes sure a configured recorder exists before state 1 prepares it.
                if (recorder == null) startRecording();
                // State 1 to 2: hides reload and save, prepares and starts the recorder, then
                // starts the counter.
                if (state == 1) { // 准备录制
                    state = 2;
                    tvState.setText("录制中,点击完成");
                    ivState.setImageResource(R.drawable.ic_record_state3);
                    recordSeconds = 0;
                    try {
                        groupReload.setVisibility(View.GONE);
                        groupSave.setVisibility(View.GONE);
                        recorder.prepare(); // 准备录音
                        recorder.start(); // 开始录音
                    } catch (Exception e) {
                        // If prepare or start fails, the recorder is released and replaced and the
                        // state stays 1.
                        ToastUtils.showShort("录音出错了哦");
                        recorder.release();
                        startRecording();
                        state = 1;
                        ivState.setImageResource(R.drawable.ic_record_state1);
                        tvState.setText("点击录制");
                        return;
                    }
                    // Each action adds one second. For example, ticks 1 to 30 show 1s to 30s, and
                    // the next tick, with recordSeconds already 30, stops the recorder and moves
                    // to state 3 as if the user had tapped stop.
                    timer.start(1000, new RxTimer.TimerCallback() {
                        @Override
                        public void action(long counter) {
                            try {
                                if (recordSeconds < maxSeconds) {
                                    recordSeconds++;
                                    if (tvTime != null) {
                                        tvTime.setText(recordSeconds + "s");
                                    }
                                } else {
                                    ToastUtils.showShort("最多录制" + maxSeconds + "秒");
                                    // 录音结束
                                    try {
                                        recorder.reset();
                                    } catch (Exception e) {
                                    }
                                    state = 3; // 试听状态
                                    if (ivState != null) {
                                        ivState.setImageResource(R.drawable.ic_record_state2);
                                    }
                                    if (tvState != null) {
                                        tvState.setText("点击试听");
                                    }
                                    audioPath = outputFile.getAbsolutePath();
                                    groupReload.setVisibility(View.VISIBLE);
                                    groupSave.setVisibility(View.VISIBLE);
                                    timer.stop();
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
                } else if (state == 2) { // 录制中
                    // 结束录制
                    recorder.reset(); // 结束录制
                    timer.stop();
                    // Reset has stopped the take, and only a take of at least minSeconds is kept.
                    // For example, stopping at 4 seconds drops it and configures a fresh recorder
                    // and file, while stopping at 5 moves to preview with reload and save shown.
                    if (recordSeconds >= minSeconds) { // 大于最小录制时间
                        groupReload.setVisibility(View.VISIBLE);
                        groupSave.setVisibility(View.VISIBLE);
                        audioPath = outputFile.getAbsolutePath();
                        state = 3; // 试听状态
                        ivState.setImageResource(R.drawable.ic_record_state2);
                        tvState.setText("点击试听");
                    } else {
                        startRecording();
                        ToastUtils.showShort("为了更好的展现自己，请录制" + minSeconds + "秒以上的招呼语音");
                        groupReload.setVisibility(View.GONE);
                        groupSave.setVisibility(View.GONE);
                        state = 1;
                        audioPath = "";
                        recordSeconds = 0; // 清零
                        tvTime.setText("0s");
                        ivState.setImageResource(R.drawable.ic_record_state1);
                        tvState.setText("点击录制");
                    }
                } else if (state == 3) { // 试听状态
                    // State 3 to 4: plays the saved file. Completion returns to state 3 and
                    // rewrites the time label with the take length.
                    state = 4;
                    ivState.setImageResource(R.drawable.ic_record_state3);
                    tvState.setText("试听中");
                    if (ObjectUtils.isNotEmpty(audioPath)) {
                        AudioPlayManager.getInstance().startPlay(RecordVoiceGreetActivity.this, Uri.parse(audioPath), new IAudioPlayListener() {
                            @Override
                            public void onStart(Uri uri) {
                            }

                            @Override
                            public void onStop(Uri uri) {
                            }

                            @Override
                            public void onComplete(Uri uri) {
                                tvTime.setText(recordSeconds + "s");
                                ivState.setImageResource(R.drawable.ic_record_state2);
                                tvState.setText("点击试听");
                                state = 3; // 试听状态
                            }
                        });
                    }
                } else if (state == 4) { // 试听中
                    // State 4 to 3: the UI is switched back before playback is stopped.
                    state = 3;
                    ivState.setImageResource(R.drawable.ic_record_state2);
                    tvState.setText("点击试听");
                    AudioPlayManager.getInstance().stopPlay();
                }
            }
        });
    }

    private void uploadFile(File file, String finalPath) {
        // finalPath is the upload id from uploadRecording. Code 0 carries the stored address in
        // data, which goes to submitAudioPath; any other code or a failure ends the chain with the
        // dialog dismissed.
        FileUploader.uploadWhenReady(this, finalPath, file, new MessageActionListener() {
            @Override
            public void onComplete(int code, String data, String message) {
                if (code == 0) submitAudioPath(data);
                else {
                    ToastUtils.showShort(message);
                    WaitDialog.dismiss();
                }
            }

            @Override
            public void onFailure(final int status, final String message) {
                ToastUtils.showShort(status + "  " + message);
                WaitDialog.dismiss();
            }

            @Override
            public void onProgress(final long completed, final long total, final String percent) {
            }
        });
    }

    private void submitAudioPath(String audioPath) {
        // Emits the address once on the io scheduler and delivers it on the main thread, where
        // audioMode picks the request. An empty address sends neither request.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                emitter.onNext(audioPath);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onError(Throwable e) {
                WaitDialog.dismiss();
            }

            @Override
            public void onNext(String s) {
                if (ObjectUtils.isNotEmpty(s)) {
                    if (audioMode) {
                        // 资料语音：更新 AudioDesc
                        updateAudioInfo(s);
                    } else {
                        // 语音招呼
                        submitGreeting(s);
                    }
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 提交语音招呼
     *
     * @param url 音频地址
     */
    private void submitGreeting(String url) {
        // id is audioId when updating, otherwise "0". content joins address and length, so address
        // a.aac with 12 seconds gives "a.aac,12".
        Map<String, String> fields = MiscUtils.buildCommonParams(RecordVoiceGreetActivity.this);
        fields.put("id", isUpdate ? audioId : "0");
        fields.put("type", "audio");
        fields.put("content", url + "," + recordSeconds);
        // sig is put after the other fields so that signParams receives the complete map.
        fields.put("sig", MiscUtils.signParams(fields, "SetUserSetCalls"));
        HttpRequest request = HttpApi.post("SetUserSetCalls");
        request.putParams(fields);
        request.bindLifecycle(bindUntilDestroy());
        // The ApiResult overload handles the reply: a successful result closes the screen with
        // result code 0x111, otherwise its message is shown. The plain Object overload is left
        // empty.
        request.execute(new HttpCallback<Object>() {
            @Override
            public void onHttpSuccess(ApiResult<Object> data) {
                WaitDialog.dismiss();
                if (data.isResultSuccess()) {
                    setResult(0x111); //成功返回值
                    finish();
                } else {
                    ToastUtils.showShort(data.getMsg());
                }
            }

            @Override
            public void onHttpError(String errCode, String errMsg) {
                WaitDialog.dismiss();
                ToastUtils.showShort(errMsg);
            }

            @Override
            public void onHttpSuccess(Object data) {
            }
        });
    }

    /**
     * 上传音频后更新资料中的音频信息
     *
     * @param url 音频地址
     */
    private void updateAudioInfo(String url) {
        Map<String, Object> fieldsMap = new HashMap<>();
        // AudioDesc uses the same "address,seconds" form as the greeting content, wrapped as JSON
        // in the fields parameter before signing for UpdateUserInfo.
        fieldsMap.put("AudioDesc", url + "," + recordSeconds);
        Map<String, String> fields = MiscUtils.buildCommonParams(RecordVoiceGreetActivity.this);
        fields.put("fields", JsonExtraEncoder.encode(fieldsMap));
        fields.put("sig", MiscUtils.signParams(fields, "UpdateUserInfo"));
        HttpRequest request = HttpApi.post("UpdateUserInfo");
        request.putParams(fields);
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new HttpCallback<Object>() {
            @Override
            public void onHttpSuccess(ApiResult<Object> data) {
                WaitDialog.dismiss();
                if (data.isResultSuccess()) {
                    // This result code differs from the greeting path's 0x111.
                    setResult(0x112);
                    finish();
                } else {
                    ToastUtils.showShort(data.getMsg());
                }
            }

            @Override
            public void onHttpError(String errCode, String errMsg) {
                WaitDialog.dismiss();
                ToastUtils.showShort(errMsg);
            }

            @Override
            public void onHttpSuccess(Object data) {
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_record_voice_greet;
    }

    @Override
    public void updateActivityConfig(ActivityConfig activityConfig) {
        super.updateActivityConfig(activityConfig);
        // The layout has its own back button, so the base title bar is turned off.
        activityConfig.setShowTitleBar(false);
    }

    @Override
    public void onDestroy() {
        // Stops preview playback and the counter and releases the recorder before the base class
        // tears the screen down.
        if (AudioPlayManager.getInstance().isPlaying()) {
            AudioPlayManager.getInstance().stopPlay();
        }
        if (timer != null) timer.stop();
        if (recorder != null) recorder.release();
        super.onDestroy();
    }


}
