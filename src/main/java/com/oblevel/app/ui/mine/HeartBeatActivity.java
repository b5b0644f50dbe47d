/*
 * Shows and edits the user's greeting texts, voice introductions and greeting photos, each list
 * capped by a limit from the server. loadHeartData fetches all three lists and limits, fills the
 * shared lists the adapters display, and updates the count labels and the visibility of the add
 * groups. Item taps either open edit screens, play audio, start a photo pick or, in edit mode, ask
 * before deleting. A photo goes through pickImages, uploadFile, uploadFileAndSave,
 * prepareImageAsync and then updateImageContent, which reloads everything on success. Edit screens
 * started with request code 256+16 trigger a reload when they return result 256+17.
 */
package com.oblevel.app.ui.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.base.HttpCallback;
import app.permission.PermissionHelper;
import app.ui.dialog.CustomDialog2;
import app.ui.dialog.DialogFactory;
import app.base.core.http.HttpApi;
import app.base.core.http.request.HttpRequest;
import app.ui.base.BaseActivity;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.mahua.appname.R;
import com.qiyou.libbase.http.model.ApiResult;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import app.ui.callback.MessageActionListener;
import app.biz.lib.net.upload.UploadApi;
import com.oblevel.app.ui.data.HeartData;
import com.oblevel.app.ui.mine.adapter.HeartAudioAdapter;
import com.oblevel.app.ui.mine.adapter.HeartImageAdapter;
import com.oblevel.app.ui.mine.adapter.HeartTextAdapter;
import app.util.FileUploader;
import app.util.FileUtil;
import app.util.ImagePicker;
import app.util.MiscUtils;
import app.main.core.util.audio.AudioPlayManager2;

import com.luck.picture.lib.listener.OnResultCallbackListener;

import io.rong.imkit.manager.IAudioPlayListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

//我的-心动招呼
public class HeartBeatActivity extends BaseActivity implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener  {



    @BindView(R.id.recycler_view1)
    public RecyclerView mRecyclerViewTxt;


    @BindView(R.id.recycler_view2)
    public RecyclerView mRecyclerViewAudio;

    @BindView(R.id.tv_heart_count)
    public TextView tvHeartCount;
    @BindView(R.id.tv_heart_audio_count)
    public TextView tvHeartAudioCount;

    @BindView(R.id.group_txt)
    public Group mGroupTxt;
    @BindView(R.id.group_audio)
    public Group mGroupAudio;


    @BindView(R.id.tv_img_count)
    public TextView tvImgCount;
    @BindView(R.id.recycler_view3)
    public RecyclerView mRecyclerViewImage;

    /**
     * Each adapter is built on the matching list below, so changes made through the adapter and
     * through the list act on the same data.
     */
    public HeartTextAdapter textAdapter;
    public HeartAudioAdapter audioAdapter;
    public HeartImageAdapter imageAdapter;

    public List<HeartData.HeartBean> textList = new ArrayList<>();
    public List<HeartData.HeartBean> audioList = new ArrayList<>();
    public List<HeartData.HeartBean> imageList = new ArrayList<>();

    /**
     * Defaults until loadHeartData replaces them with the server's text_limit, audio_limit and
     * image_limit.
     */
    public int textLimit = 1;
    public int audioLimit = 1;
    public int imageLimit = 1;


    @Override
    public int getLayout() {
        return R.layout.activity_heart_beat;
    }

    /**
     * Toggled by the toolbar's right text; while true, taps on text and audio items ask to delete
     * instead of opening or playing them.
     */
    public boolean editMode;
    public TextView rightTextView;

    @Override
    public void initView() {
        setCenterTitle("心动招呼");
        rightTextView = getRightTextView();
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText("管理");
        // Each of the three layout managers refuses vertical scrolling, so the lists never scroll
        // on their own.
        mRecyclerViewTxt.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        mRecyclerViewAudio.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        mRecyclerViewImage.setLayoutManager(new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });


        textAdapter = new HeartTextAdapter(textList);
        audioAdapter = new HeartAudioAdapter(audioList);
        imageAdapter = new HeartImageAdapter(imageList);
        mRecyclerViewTxt.setAdapter(textAdapter);
        mRecyclerViewAudio.setAdapter(audioAdapter);
        mRecyclerViewImage.setAdapter(imageAdapter);

        // All three adapters report child clicks to onItemChildClick, which tells them apart by
        // the clicked view's id.
        textAdapter.setOnItemChildClickListener(this);
        audioAdapter.setOnItemChildClickListener(this);
        imageAdapter.setOnItemChildClickListener(this);

        showLoading();
        loadHeartData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes come from the edit screens started with 256+16 (272); only a 256+17 (273)
        // result means something changed, and any other result leaves the lists as they are.
        if (requestCode == 256+16 && resultCode==256+17){
            showLoading();
            loadHeartData();
        }
    }

    @Override
    public void onRetry() {
        super.onRetry();
        showLoading();
        loadHeartData();
    }

    /**
     * Set and cleared by the playback callbacks in playAudio and shared by every audio item, so a
     * tap on any item while something plays stops playback rather than starting that item.
     */
    public boolean audioPlaying;
    @Override
    public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.constraint_layout_txt){
            if (editMode){
                showDeleteDialog(textList.get(position).getId(),1,position);
            }else {
                // A text with status 0 cannot be edited and only shows a toast; any other status
                // opens the text editor with its id and content, and its result reloads the data.
                if (textList.get(position).getStatus() == 0){
                    ToastUtils.showShort("审核状态下暂时无法编辑");
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id",textList.get(position).getId());
                    bundle.putString("content",textList.get(position).getContent());
                    ActivityUtils.startActivityForResult(bundle,this,AddHeartTxtActivity.class,256+16);
                }
            }
        }else if (view.getId() == R.id.constraint_layout_audio){
            if (editMode){
                showDeleteDialog(audioList.get(position).getId(),2,position);
            }else {
                // Items with status 0 or 1 are played or stopped in place; any other status opens
                // the voice recorder with is_update true and the item's id.
                if (audioList.get(position).getStatus() == 0 || audioList.get(position).getStatus() == 1){
                    if (audioPlaying) {
                        audioPlaying = false;
                        AudioPlayManager2.getInstance().stopPlay();
                    } else {
                        String content = audioList.get(position).getContent();
                        if (ObjectUtils.isNotEmpty(content)){
                            // content格式 音频地址,语音时长
                            if (content.contains(",")){
                                // Only the part before the first comma is played; the value after
                                // it must still parse as an int, or parseInt throws.
                                String audioPath = content.split(",")[0];
                                int audioDuration = Integer.parseInt(content.split(",")[1]);
                                playAudio(audioPath);
                            }

                        }

                    }
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("is_update",true);
                    bundle.putString("audio_id",audioList.get(position).getId());
                    ActivityUtils.startActivityForResult(bundle,this, RecordVoiceGreetActivity.class,256+16);
                }
            }

        }else if (view.getId() == R.id.iv_delete){
            //删除图片
            updateImageContent("",imageList.get(position).getId());
        }else if (view.getId() == R.id.iv_pic){
            //占位项，点击后添加图片
            if (imageList.get(position).getContent().equals("xxx")){
                // imageList still holds the placeholder, so size < imageLimit+1 means fewer real
                // photos than the limit: with imageLimit 3, two photos plus the placeholder give
                // size 3 < 4 and the picker opens.
                if (imageList.size()<imageLimit+1){
                    pickImages("0");
                }else {
                    //最多选择imageLimit张招呼照片
                    ToastUtils.showShort("最多选择"+imageLimit+"张招呼照片");
                }
            }
        }

    }

    @Override
    public void setToolbarRightTextClick() {
        // Edit mode only flips when both adapters exist; the image adapter is never switched, as
        // photos are deleted through their own delete icon.
        if (textAdapter != null && audioAdapter != null){
            editMode = !editMode;
            textAdapter.setShowDelete(editMode);
            audioAdapter.setShowDelete(editMode);
        }
        if (editMode){
            rightTextView.setText("完成");
        }else {
            rightTextView.setText("编辑");
        }

    }

    /**
     * Both buttons open an editor for a new entry with request code 256+16, so returning from
     * either reaches the reload in onActivityResult.
     */
    @OnClick({R.id.iv_add_txt, R.id.iv_add_audio})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.iv_add_txt:
                ActivityUtils.startActivityForResult(this,AddHeartTxtActivity.class,256+16);
                break;
            case R.id.iv_add_audio:
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_update",false);
                ActivityUtils.startActivityForResult(bundle,this, RecordVoiceGreetActivity.class,256+16);
                break;
        }
    }

    /**
     * Asks for storage permission before opening the picker; each picked file starts its own
     * upload chain, all carrying the same id.
     */
    public final void pickImages(String id) {
        PermissionHelper.requestStorageForSave(this, new PermissionHelper.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                ImagePicker.openImagePickerCameraOption(HeartBeatActivity.this, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        for (LocalMedia media : result) {
                            File f = new File(media.getPath());
                            // When the stored path is not an existing file it is treated as a Uri
                            // and resolved to a real file path before the upload.
                            if (f.exists()) {
                                LogUtils.e("file is exists");
                            } else {
                                media.setPath(FileUtil.getRealPathFromUri(HeartBeatActivity.this, Uri.parse(media.getPath())));
                            }

                            uploadFile(new File(media.getPath()),id);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                }, false);
            }
        });
    }

    /**
     * Clears a text (type 1) or audio (any other type) entry by sending an empty content for its
     * id; the row is removed locally instead of reloading.
     */
    public final void deleteItem(String id,int type,int position) {
        Map<String, String> params = MiscUtils.buildCommonParams(this);
        params.put("id", id);
        params.put("type", type==1?"text":"audio");
        params.put("content", "");
        // The sig is computed after id, type and content are in the map, so it is computed with
        // them present; adding a parameter after this line leaves it out of the signature.
        params.put("sig", MiscUtils.signParams(params, "SetUserSetCalls"));
        HttpRequest request = HttpApi.post("SetUserSetCalls");
        request.params(params);
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new HttpCallback<Object>() {
            @Override
            public void onHttpError(String code, String failure) {
                ToastUtils.showShort(failure);
            }

            @Override
            public void onHttpSuccess(Object data) {

            }

            @Override
            public void onHttpSuccess(ApiResult<Object> apiResult) {
                if (apiResult.isResultSuccess()){
                    try {
                        ToastUtils.showShort("删除成功");
                        if (type == 1){
                            // The adapter holds textList itself, so removing through it shrinks
                            // textList and the new count and group visibility read the updated
                            // size; for example with limit 1, deleting the only text shows (0/1)
                            // and shows the group again.
                            textAdapter.remove(position);
                            tvHeartCount.setText("心动招呼（"+textList.size()+"/"+textLimit+"）");
                            mGroupTxt.setVisibility(textList.size()>=textLimit?View.GONE:View.VISIBLE);
                        }else if (type == 2){
                            audioAdapter.remove(position);
                            tvHeartAudioCount.setText("自我介绍（"+audioList.size()+"/"+audioLimit+"）");
                            mGroupAudio.setVisibility(audioList.size()>=audioLimit?View.GONE:View.VISIBLE);
                        }
                    }catch (Exception e){}

                }else {
                    ToastUtils.showShort(apiResult.getMsg());
                }
            }
        });
    }

    /**
     * Replaces all three lists and limits from one GetUserSetCalls response; errors switch the
     * screen to its retry state, and onRetry calls this again.
     */
    public final void loadHeartData() {
        Map<String, String> params = MiscUtils.buildCommonParams(this);
        params.put("sig", MiscUtils.signParams(params, "GetUserSetCalls"));
        HttpRequest request = HttpApi.post("GetUserSetCalls");
        request.params(params);
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new HttpCallback<HeartData>() {
            @Override
            public void onHttpError(String code, String failure) {
                showRetry();
            }

            @Override
            public void onHttpSuccess(HeartData heartData) {
                showContent();

                // Limits are read before the lists so the labels and group visibility below use
                // the new values.
                textLimit = heartData.getText_limit();
                audioLimit = heartData.getAudio_limit();
                imageLimit = heartData.getImage_limit();


                textList.clear();
                textList.addAll(heartData.getText());
                textAdapter.setNewData(textList);
                tvHeartCount.setText("心动招呼（"+textList.size()+"/"+textLimit+"）");
                // The group is hidden once the count reaches the limit: with text_limit 1 and one
                // greeting the label reads (1/1) and the group is gone.
                mGroupTxt.setVisibility(textList.size()>=textLimit?View.GONE:View.VISIBLE);

                audioList.clear();
                audioList.addAll(heartData.getAudio());
                audioAdapter.setNewData(audioList);
                tvHeartAudioCount.setText("自我介绍（"+audioList.size()+"/"+audioLimit+"）");
                mGroupAudio.setVisibility(audioList.size()>=audioLimit?View.GONE:View.VISIBLE);


                imageList.clear();
                imageList.addAll(heartData.getImage());
                // A placeholder with content "xxx" is appended only while there is room for
                // another photo; it is the tile that starts a pick.
                if (imageList.size()<imageLimit){
                    imageList.add(new HeartData.HeartBean("","xxx",0));
                }
                imageAdapter.setNewData(imageList);
                // The count uses the server's image list, not imageList, so the placeholder is
                // never counted: two photos with a limit of 3 show (2/3) over three tiles.
                tvImgCount.setText("心动图片（"+heartData.getImage().size()+"/"+imageLimit+"）");
            }
        });
    }

    /**
     * Shows a wait dialog, then asks UploadApi for the token that uploadFileAndSave needs; on
     * failure the dialog closes and the error is shown.
     */
    public final void uploadFile(File file,String id) {
        WaitDialog.show(this, "上传中，请稍等...");
        UploadApi.upload( this, "2", file, bindUntilDestroy(), new HttpCallback<String>() {
            @Override
            public void onHttpError(String code, String failure) {
                WaitDialog.dismiss();
                ToastUtils.showShort(failure);
            }

            @Override
            public void onHttpSuccess(String qiNiuToken) {
                uploadFileAndSave(file, qiNiuToken,id);
            }
        });
    }

    /**
     * Uploads the file with the token; code 0 passes the returned data on as the image path, and
     * every outcome closes the wait dialog.
     */
    public final void uploadFileAndSave(File file, String qiNiuToken,String id) {
        FileUploader.uploadWhenReady(this, qiNiuToken, file, new MessageActionListener() {
            @Override
            public void onProgress(long completed, long total, String percent) {

            }

            @Override
            public void onComplete(int code, String data, String message) {
                if (code == 0) {
                    WaitDialog.dismiss();
                    prepareImageAsync(data,id);
                } else {
                    ToastUtils.showShort(message);
                    WaitDialog.dismiss();
                }
            }

            @Override
            public void onFailure(int status, String message) {
                WaitDialog.dismiss();
            }
        });
    }

    /**
     * Emits the given path once on an IO thread and delivers it on the main thread, where a
     * non-empty path is saved through updateImageContent; an empty path stops the chain silently.
     */
    public final void prepareImageAsync(String path,String id) {
        Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        emitter.onNext(path);
                        emitter.onComplete();
                    }
                }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

                    }

                    @Override
                    public void onNext(String url) {
                        if (ObjectUtils.isNotEmpty(url)){
                            updateImageContent(url,id);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }


    /**
     * The listener keeps audioPlaying in step with the player: onStart sets it and onStop clears
     * it, so the next tap in onItemChildClick knows whether to stop or start.
     */
    public final void playAudio(String url) {
        if (ObjectUtils.isNotEmpty(url)) {
            AudioPlayManager2.getInstance().startPlay(this, url, new IAudioPlayListener() {
                @Override
                public void onStart(Uri uri) {
                    LogUtils.e("AudioPlayManager onComplete");
                    audioPlaying = true;
                }

                @Override
                public void onStop(Uri uri) {
                    LogUtils.e("AudioPlayManager onStop");
                    audioPlaying = false;
                }

                @Override
                public void onComplete(Uri uri) {
                }
            });
        } else {
            ToastUtils.showShort("播放地址为空！");
        }
    }

    /**
     * Saves a photo's content for the given id; a non-empty path sets it and an empty path clears
     * it, and success reloads everything so the placeholder and counts are rebuilt.
     */
    public final void updateImageContent(String path,String id) {
        Map<String, String> params = MiscUtils.buildCommonParams(this);
        params.put("id", id);
        params.put("type", "image");
        params.put("content", path);
        params.put("sig", MiscUtils.signParams(params, "SetUserSetCalls"));
        HttpRequest request = HttpApi.post("SetUserSetCalls");
        request.params(params);
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new HttpCallback<Object>() {
            @Override
            public void onHttpError(String code, String failure) {
                ToastUtils.showShort(failure);
            }

            @Override
            public void onHttpSuccess(Object data) {

            }

            @Override
            public void onHttpSuccess(ApiResult<Object> apiResult) {
                if (apiResult.isResultSuccess()){
                    loadHeartData();
                }else {
                    ToastUtils.showShort(apiResult.getMsg());
                }
            }
        });
    }

    /**
     * The id, type and position are captured when the dialog opens and passed unchanged to
     * deleteItem on confirm; cancel, an outside touch or back closes it without a request.
     */
    public final void showDeleteDialog(String id, int type, int position) {
        CustomDialog2 dialog2 = DialogFactory.getInstance().createCommonDialog(this, R.layout.dialog_common);
        TextView tvTitle = dialog2.findViewById(io.rong.imkit.R.id.tv_title);
        tvTitle.setText("确定删除所选内容？");
        TextView tvContent = dialog2.findViewById(io.rong.callkit.R.id.tv_content);
        tvContent.setText("删除后将无法恢复，请谨慎操作！");
        TextView tvCancel = dialog2.findViewById(io.rong.callkit.R.id.tv_cancel);
        TextView tvConfirm = dialog2.findViewById(io.rong.callkit.R.id.tv_confirm);
        tvConfirm.setText("确定删除");

        tvCancel.setOnClickListener(v -> {
            dialog2.dismiss();
        });

        tvConfirm.setOnClickListener(v -> {
            deleteItem(id,type,position);
            dialog2.dismiss();
        });
        dialog2.setCanceledOnTouchOutside(true);
        dialog2.setCancelable(true);
        dialog2.show();
    }
}
