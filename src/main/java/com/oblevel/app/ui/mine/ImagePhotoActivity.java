/*
 * Manages a grid of up to six profile photos: it loads saved cover URLs from preferences, lets the
 * user pick new images, uploads each one and registers it with the server, and previews or deletes
 * existing ones. Adding runs as a chain: openImagePicker resolves each picked file, uploadPhoto
 * asks UploadApi for an upload URL, uploadWithProgress sends the file there, and updateCover posts
 * UpdateUserCoverInfo with type 1. imageList backs the adapter and keeps the "xxx" entry, which
 * the click handlers treat as the add tile, at its end, so new photos are inserted just before it.
 * Cover additions are serialized through coverAdding and queuedCoverUrls, so only one type-1
 * request is in flight at a time.
 */
package com.oblevel.app.ui.mine;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kongzue.dialogx.dialogs.WaitDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.mahua.appname.R;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.garlenor.love.project.model.event.UpdateImageEvent;
import com.garlenor.love.project.module.common.ShowImageActivity;
import com.garlenor.love.project.module.mine.adapter.ImagePhotoAdapter;
import com.oblevel.app.ui.data.ImgInfoData;

import app.ui.base.BaseActivity;
import app.base.HttpCallback;
import app.ui.callback.MessageActionListener;
import app.ui.dialog.CustomDialog2;
import app.ui.dialog.DialogFactory;
import app.biz.lib.net.upload.UploadApi;
import app.util.FileUploader;
import app.util.FileUtil;
import app.util.ImagePicker;
import app.util.MiscUtils;
import app.util.UserPrefs;
import app.base.core.http.HttpApi;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements the adapter's child click and long-click listeners itself, so taps on each tile's
 * R.id.iv_pic view come back into this activity.
 */
public class ImagePhotoActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemChildLongClickListener {

    @BindView(R.id.recyclerview)
    public RecyclerView mRecyclerView;

    public ImagePhotoAdapter photoAdapter;
    /**
     * Grid data shared with photoAdapter: photos from the cover list (audit false), then pending
     * ones (audit true), then the trailing "xxx" add tile; changes after setup are followed by
     * setNewData so the grid redraws.
     */
    public List<ImgInfoData> imageList = new ArrayList<>();
    /**
     * URLs whose type-1 update had to wait because another was in flight; drained in order by
     * sendNextCover.
     */
    private final List<String> queuedCoverUrls = new ArrayList<>();
    /**
     * True while a type-1 UpdateUserCoverInfo request is outstanding; cleared in sendNextCover
     * after either success or error.
     */
    private boolean coverAdding;

    @Override
    public int getLayout() {
        return R.layout.activity_image_photo;
    }

    @Override
    public void initView() {
        setCenterTitle("形象照");
        // Entries from UserPrefs.cover are added first with audit false, then entries from
        // UserPrefs.coverWait with audit true; an empty preference adds nothing.
        String COVER2 = SPStaticUtils.getString(UserPrefs.cover);
        String COVER1 = SPStaticUtils.getString(UserPrefs.coverWait);
        if (ObjectUtils.isNotEmpty(COVER2)) {
            List<String> strings2 = MiscUtils.splitToList(COVER2);
            for (int i = 0; i < strings2.size(); i++) {
                imageList.add(new ImgInfoData(strings2.get(i), false));
            }
        }
        if (ObjectUtils.isNotEmpty(COVER1)) {
            List<String> strings1 = MiscUtils.splitToList(COVER1);
            for (int i = 0; i < strings1.size(); i++) {
                imageList.add(new ImgInfoData(strings1.get(i), true));
            }
        }
        // 末尾的添加按钮占位项
        imageList.add(new ImgInfoData("xxx", false));
        mRecyclerView.setHasFixedSize(true);
        // Three columns, so six photos plus the add tile fit in at most three rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        photoAdapter = new ImagePhotoAdapter(imageList);
        mRecyclerView.setAdapter(photoAdapter);
        photoAdapter.setOnItemChildClickListener(this);
        photoAdapter.setOnItemChildLongClickListener(this);
    }

    public final void openImagePicker() {
        // The picker may return several items; each starts its own upload, and the resulting
        // type-1 updates are queued rather than overlapping.
        ImagePicker.openImagePickerCameraOption(this, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                for (LocalMedia media : result) {
                    // If the media path is not a file on disk it is parsed as a Uri and resolved
                    // to a real path before uploading.
                    File file = new File(media.getPath());
                    if (file.exists()) {
                        LogUtils.e(" file is exists");
                    } else {
                        String realFilePath = FileUtil.getRealPathFromUri(ImagePhotoActivity.this,
                                Uri.parse(media.getPath()));
                        media.setPath(realFilePath);
                    }
                    uploadPhoto(new File(media.getPath()));
                }
            }

            @Override
            public void onCancel() {

            }
        }, false);
    }


    @OnClick({R.id.tv_upload})
    public void onClickViewed(View v) {
        switch (v.getId()) {
            case R.id.tv_upload:
                // The size includes the add tile, so 7 entries already means six photos, matching
                // the toast's limit.
                if (imageList.size() < 7) {
                    openImagePicker();
                } else {
                    ToastUtils.showShort("最多选择6张形象照");
                }
                break;
        }
    }

    /**
     * The first request returns a string that uploadWithProgress uses as the URL to send the file
     * to; the wait dialog stays up across both steps.
     */
    public final void uploadPhoto(File file) {
        WaitDialog.show(this, "上传中，请稍等...");
        UploadApi.upload(this, "1", file, bindUntilDestroy(), new HttpCallback<String>() {
            @Override
            public void onHttpSuccess(String data) {
                uploadWithProgress(file, data);
            }

            @Override
            public void onHttpError(String code, String msg) {
                WaitDialog.dismiss();
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * Builds the options dialog for a photo tile: tv2 previews all photos starting at this one,
     * tv3 deletes it.
     */
    public final void showPhotoOptionsDialog(int position) {
        CustomDialog2 customDialog = DialogFactory.getInstance()
                .createCommonDialog(this, R.layout.dialog_image_photo);
        TextView tv2 = customDialog.findViewById(R.id.tv2);
        TextView tv3 = customDialog.findViewById(R.id.tv3);
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> picUrls = new ArrayList<>();
                // Drops only the "xxx" add tile; since it is last, the tapped position still
                // points at the same photo in picUrls.
                for (int i = 0; i < imageList.size(); i++) {
                    if (!imageList.get(i).getUrl().equals("xxx"))
                        picUrls.add(imageList.get(i).getUrl());
                }
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putStringArrayList("picUrls", picUrls);
                ActivityUtils.startActivity(bundle, ShowImageActivity.class);
                customDialog.dismiss();
            }
        });
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 删除
                customDialog.dismiss();
                // Type 2 removes this URL; position is passed so the success callback can remove
                // the same row.
                updateCover(imageList.get(position).getUrl(), 2, position);
            }
        });
        customDialog.setCanceledOnTouchOutside(true);
        customDialog.setCancelable(true);
        customDialog.show();
    }

    /**
     * Posts UpdateUserCoverInfo: type 1 adds url, type 2 deletes it, and position is read only for
     * type 2.
     */
    public final void updateCover(String url, int type, int position) {
        // 新增或删除
        Map<String, String> params = MiscUtils.buildCommonParams(this);
        params.put("type", type + "");
        if (type == 1) {
            // 新增
            if (coverAdding) {
                queuedCoverUrls.add(url);
                return;
            }
            coverAdding = true;
            // Cover is the comma-joined URLs of every entry with audit true plus the new one: with
            // pending a and b and new c it sends "a,b,c". A queued add reads imageList only when
            // dequeued, so it includes the URL added by the previous success.
            List<String> newList = new ArrayList<>();
            for (int i = 0; i < imageList.size(); i++) {
                if (imageList.get(i).isAudit())
                    newList.add(imageList.get(i).getUrl());
            }
            newList.add(url);
            params.put("Cover", MiscUtils.joinWithComma(newList));
        } else {
            // 删除
            params.put("Cover", url);
        }
        // The signature is computed after type and Cover are set, so it covers them.
        params.put("sig", MiscUtils.signParams(params, "UpdateUserCoverInfo"));
        HttpApi.post("UpdateUserCoverInfo")
                .params(params)
                .bindLifecycle(bindUntilDestroy())
                .execute(new HttpCallback<Object>() {
                    @Override
                    public void onComplete() {
                        WaitDialog.dismiss();
                    }

                    @Override
                    public void onHttpSuccess(Object data) {
                        // New URLs go at size() - 1, just before the add tile; an empty url adds
                        // nothing but still counts as a finished add.
                        if (type == 1) {
                            // 新增
                            if (ObjectUtils.isNotEmpty(url))
                                imageList.add(imageList.size() - 1, new ImgInfoData(url, true));
                        } else {
                            // 删除
                            imageList.remove(position);
                        }
                        photoAdapter.setNewData(imageList);
                        // Posted after each successful add or delete so other screens can react to
                        // the changed photo set.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new UpdateImageEvent());
                        // Success and error both release the add lock and start the next queued
                        // URL, so one failed add does not stall the queue.
                        if (type == 1) sendNextCover();
                    }

                    @Override
                    public void onHttpError(String code, String msg) {
                        ToastUtils.showShort(msg);
                        if (type == 1) sendNextCover();
                    }
                });
    }

    private void sendNextCover() {
        // Cleared before dequeuing so the recursive updateCover call is sent rather than queued
        // again.
        coverAdding = false;
        if (!queuedCoverUrls.isEmpty()) {
            updateCover(queuedCoverUrls.remove(0), 1, -1);
        }
    }

    /**
     * Sends the file to the URL from UploadApi; code 0 passes the returned data to updateCover as
     * the new cover URL, while any other code or a failure dismisses the wait dialog.
     */
    public final void uploadWithProgress(File file, String url) {
        FileUploader.upload(this, url, file, new MessageActionListener() {
            @Override
            public void onFailure(int status, String message) {
                WaitDialog.dismiss();
            }

            @Override
            public void onComplete(int code, String data, String message) {
                if (code == 0) {
                    updateCover(data, 1, -1);
                } else {
                    ToastUtils.showShort(message);
                    WaitDialog.dismiss();
                }
            }

            @Override
            public void onProgress(long completed, long total, String percent) {
                // Reuses the same WaitDialog, updating its text and progress fraction; 512 of 2048
                // bytes shows 0.25.
                WaitDialog.show(ImagePhotoActivity.this, "上传进度：" + percent, (float) completed / total);
            }
        });
    }


    /**
     * Returns true only for a tile pending audit, after a toast; other photo tiles open the
     * options dialog, and the add tile does nothing.
     */
    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            if (view.getId() == R.id.iv_pic) {
                if (!imageList.get(position).getUrl().equals("xxx")) {
                    if (imageList.get(position).isAudit()) {
                        ToastUtils.showShort("审核状态下不允许编辑");
                        return true;
                    }
                    showPhotoOptionsDialog(position);
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Only a tap on the add tile acts, with the same six-photo limit as the upload button.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            if (view.getId() == R.id.iv_pic) {
                // 加号
                if (imageList.get(position).getUrl().equals("xxx")) {
                    if (imageList.size() < 7) {
                        openImagePicker();
                    } else {
                        ToastUtils.showShort("最多选择6张形象照");
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
