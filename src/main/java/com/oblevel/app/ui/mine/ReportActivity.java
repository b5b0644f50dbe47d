/*
 * Lets the user report another user by choosing one of six category labels in a two-column grid,
 * typing a reason and attaching at least one screenshot, then posting it all as CommitReportData.
 * Each screenshot takes two steps: uploadImage gets a target string from UploadApi, then
 * uploadFileToOss sends the file through FileUploader, and on success addImageUrl puts the
 * returned URL into photos on the main thread. photos holds uploaded images (type 1) plus the
 * shared addPlaceholder tile (type 2), which is dropped once three images are present. imageUrls
 * is always rebuilt from the type-1 entries rather than kept in step by hand.
 */
package com.oblevel.app.ui.mine;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.core.http.HttpApi;
import app.base.core.http.request.HttpRequest;
import app.ui.base.BaseActivity;
import app.base.HttpCallback;
import app.base.ProgressObserver;
import app.permission.PermissionHelper;
import app.biz.lib.net.upload.UploadApi;
import app.ui.callback.MessageActionListener;
import app.util.FileUploader;
import app.util.FileUtil;
import app.util.ImagePicker;
import app.util.MiscUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.kongzue.dialogx.dialogs.WaitDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.mahua.appname.R;
import com.qiyou.libbase.http.model.ApiResult;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.garlenor.love.project.module.mine.adapter.UserDetailPhotoAdapter;
import com.oblevel.app.ui.data.UserDetailPhotoData;
import com.oblevel.app.ui.mine.adapter.ReportAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ReportActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.recyclerview)
    public RecyclerView mRecyclerView;
    @BindView(R.id.edit_content)
    public EditText mEtContent;
    @BindView(R.id.tv_count)
    public TextView tvCount;
    /**
     * Grid of category labels; its selected position mirrors reportType.
     */
    public ReportAdapter reportAdapter;
    public List<String> reportTypes = new ArrayList<>();
    public String userId;
    /**
     * Starts equal to reportTypes.get(0) so a report can be sent without tapping a category; keep
     * the two in step if the list order changes.
     */
    public String reportType = "色情低俗";
    @BindView(R.id.rv_img)
    public RecyclerView rvImg;
    public List<UserDetailPhotoData> photos = new ArrayList<>();
    public UserDetailPhotoAdapter photoAdapter;
    /**
     * Derived list: rebuilt from photos at save time and after each upload, and sent comma-joined
     * as report_image.
     */
    public List<String> imageUrls = new ArrayList<>();
    /**
     * Single shared instance, so contains/remove find it by identity wherever it sits in photos.
     */
    public UserDetailPhotoData addPlaceholder;

    @Override
    public int getLayout() {
        return R.layout.activity_report;
    }

    @Override
    public void initView() {
        setCenterTitle("举报");

        // Without extras there is no target user, so the screen closes and the return skips all
        // setup below.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            userId = extras.getString("USER_ID");
        } else {
            finish();
            return;
        }

        reportTypes.add("色情低俗");
        reportTypes.add("诈骗欺诈");
        reportTypes.add("隐私泄漏");
        reportTypes.add("政治敏感");
        reportTypes.add("性别不符");
        reportTypes.add("垃圾广告");

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(ReportActivity.this, 2));

        reportAdapter = new ReportAdapter(reportTypes);
        mRecyclerView.setAdapter(reportAdapter);
        // Tapping a cell only changes reportType and the adapter's selected position; nothing is
        // sent until save.
        reportAdapter.setNewData(reportTypes);
        reportAdapter.setOnItemClickListener(this);

        rvImg.setLayoutManager(new GridLayoutManager(this, 3));
        // Type 2 marks the add tile; its empty URL is never collected because only type 1 entries
        // go into imageUrls.
        addPlaceholder = new UserDetailPhotoData("", 2);
        photos.add(addPlaceholder);
        photoAdapter = new UserDetailPhotoAdapter(photos);
        rvImg.setAdapter(photoAdapter);
        photoAdapter.setOnItemChildClickListener(this);

        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the untrimmed text, so "ab " shows 3/100; this only updates the label and
                // does not itself cap the input at 100.
                if (ObjectUtils.isEmpty(s.toString())) {
                    tvCount.setText("0" + "/100");
                } else {
                    tvCount.setText(s.toString().length() + "/100");
                }

            }
        });

    }

    //点击事件
    @OnClick({R.id.tv_save})
    public void onClickViewed(View view) {
        int id = view.getId();
        if (id == R.id.tv_save) {

            // getContent trims, so a reason of only spaces is rejected here.
            if (ObjectUtils.isEmpty(getContent())) {
                ToastUtils.showShort("请填写举报理由");
                return;
            }

            // Deleting a tile does not touch imageUrls, so the list is rebuilt from the current
            // tiles before the check; otherwise a removed image could still be sent.
            if (imageUrls != null) {
                imageUrls.clear();
            }

            for (int i = 0; i < photos.size(); i++) {
                if (photos.get(i).getType() == 1) {
                    imageUrls.add(photos.get(i).getUrl());
                }
            }

            if (imageUrls != null && imageUrls.size() == 0) {
                ToastUtils.showShort("请至少上传一张截图证明");
                return;
            }

            submitReport();
        }
    }

    /**
     * Trimmed reason text; used both for the empty check and as report_content.
     */
    public final String getContent() {
        return mEtContent.getText().toString().trim();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        reportType = reportTypes.get(position);
        reportAdapter.setSelectedPosition(position);
    }

    public final void uploadFileToOss(File file, String imageUrl) {
        FileUploader.uploadWhenReady(this, imageUrl, file, new MessageActionListener() {
            @Override
            public void onProgress(long completed, long total, String percent) {
                // Casting before dividing keeps the fraction, e.g. 512 of 2048 gives 0.25 instead
                // of integer 0; a total of 0 yields NaN or Infinity rather than an exception.
                float percentage = (float) completed / total;
                WaitDialog.show(ReportActivity.this, "上传进度：" + percent, percentage);
            }

            @Override
            public void onComplete(int code, String data, String message) {
                // code 0 means success, and data is then the stored image URL.
                if (code == 0) {
                    ReportActivity.this.addImageUrl(data);
                } else {
                    ToastUtils.showShort(message);
                }
                // Dismissed on both outcomes so the progress dialog never stays open after the
                // upload ends.
                WaitDialog.dismiss();
            }

            @Override
            public void onFailure(int status, String message) {
                WaitDialog.dismiss();
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        if (id == R.id.iv) {
            // Only the add tile opens the picker; tapping an uploaded image does nothing.
            if (photos.get(position).getType() == 2) {
                PermissionHelper.requestStorageForSave(this, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        ImagePicker.openImagePickerCameraOption(ReportActivity.this, new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                for (LocalMedia media : result) {
                                    File file = new File(media.getPath());
                                    // A path that is not an existing file is treated as a URI
                                    // string and resolved to a real file path before uploading.
                                    if (file.exists()) {
                                        LogUtils.e(" file is exists");
                                    } else {
                                        media.setPath(FileUtil.getRealPathFromUri(ReportActivity.this, Uri.parse(media.getPath())));
                                    }

                                    // Each picked file is uploaded separately, so several picks
                                    // start several upload chains that finish in any order.
                                    uploadImage(new File(media.getPath()));
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        }, false);
                    }
                });
            }
        } else if (id == R.id.iv_delete) {
            // Removal shifts later tiles left; the add tile is re-appended at the end once fewer
            // than three entries remain, e.g. three images minus one gives two images plus the add
            // tile.
            photos.remove(position);
            if (photos.size() < 3 && !photos.contains(addPlaceholder)) {
                photos.add(addPlaceholder);
            }
            photoAdapter.setNewData(photos);

        }
    }

    /**
     * First step of an upload; on success the returned string is handed to uploadFileToOss as the
     * target for the actual file transfer, and the wait dialog stays up until that finishes.
     */
    public final void uploadImage(File file) {
        WaitDialog.show(this, "上传中，请稍等...");
        // bindUntilDestroy ties the request to this activity's lifecycle.
        UploadApi.upload(this, "9", file, bindUntilDestroy(), new HttpCallback<String>() {
            @Override
            public void onHttpSuccess(String result) {
                uploadFileToOss(file, result);
            }

            @Override
            public void onHttpError(String code, String msg) {
                WaitDialog.dismiss();
                ToastUtils.showShort(msg);
            }
        });
    }


    public final void addImageUrl(String imageUrl) {
        // Emits the URL on the io scheduler and observes on the main thread, so photos and the
        // adapter are only changed on the UI thread.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                emitter.onNext(imageUrl);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String imageUrl) {

                        if (ObjectUtils.isNotEmpty(imageUrl)) {

                            // Inserts before the last entry, which is the add tile while it is
                            // present, so the add tile stays last.
                            photos.add(photos.size() - 1, new UserDetailPhotoData(imageUrl, 1));
                            if (photos.size() < 3 && !photos.contains(addPlaceholder)) {
                                photos.add(photos.size() - 1, addPlaceholder);
                            } else if (photos.size() > 3) {
                                photos.remove(addPlaceholder);
                            }

                            // Same rebuild as on save, so imageUrls matches the visible images
                            // after each upload.
                            if (imageUrls != null) {
                                imageUrls.clear();
                            }
                            for (int i = 0; i < photos.size(); i++) {
                                if (photos.get(i).getType() == 1) {
                                    imageUrls.add(photos.get(i).getUrl());
                                }
                            }


                            photoAdapter.setNewData(photos);
                        }
                    }


                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    //提交举报
    public final void submitReport() {

        Map<String, String> params = MiscUtils.buildCommonParams(this);
        // reportType is whatever label was last tapped, or the first label by default.
        params.put("report_type", reportType);
        params.put("report_dstUid", userId);
        params.put("report_content", getContent());

        String imagesStr = MiscUtils.joinWithComma(imageUrls);
        params.put("report_image", imagesStr);
        // The signature is computed from the map as filled so far, so any field added after this
        // line is not part of its input.
        params.put("sig", MiscUtils.signParams(params, "CommitReportData"));

        HttpRequest request = HttpApi.post("CommitReportData");
        request.params(params);

        // Ties the request to the activity so it is dropped when the screen is destroyed.
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new ProgressObserver<Object>(this) {
                    @Override
                    public void onHttpSuccess(Object response) {
                    }

                    @Override
                    public void onHttpSuccess(ApiResult<Object> response) {
                        if (response.isResultSuccess()) {
                            ToastUtils.showShort("举报成功,等待官方核实处理");
                            ReportActivity.this.finish();
                        } else {
                            ToastUtils.showShort(response.getMsg());
                        }
                    }

                    @Override
                    public void onHttpError(String code, String msg) {
                        ToastUtils.showShort(msg);
                    }
                });


    }

}
