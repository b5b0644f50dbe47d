/*
 * Runs the photo step of human verification. Tapping btn_next opens the image picker and uploads
 * each picked image in two stages. UploadApi.upload returns an auth string, and
 * FileUploader.uploadWhenReady then sends the file with that string, showing progress in a
 * WaitDialog. On code 0 the stored humanStatus becomes 2, which MyDiamondActivity reads as review
 * pending, and both this screen and CertainHeadActivity close.
 */
package com.oblevel.app.ui.mine;

import android.net.Uri;
import android.view.View;

import butterknife.OnClick;

import com.kongzue.dialogx.dialogs.WaitDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.mahua.appname.R;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;

import app.ui.callback.MessageActionListener;
import app.biz.lib.net.upload.UploadApi;
import app.util.FileUploader;
import app.util.FileUtil;
import app.util.ImagePicker;
import app.util.UserPrefs;
import app.ui.base.BaseActivity;
import app.base.HttpCallback;

import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.util.List;

public class RealCertificationActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_real_certification;
    }

    @Override
    public void initView() {
        setCenterTitle("真人认证");

    }

    @OnClick({R.id.btn_next, R.id.iv_example})
    public void onClickViewed(View view) {
        int id = view.getId();

        if (id == R.id.btn_next) {
            ImagePicker.openImagePicker(this, new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onResult(List<LocalMedia> results) {
                    // Each picked image starts its own upload chain, and all of them share the
                    // single WaitDialog.
                    for (LocalMedia media : results) {
                        File file = new File(media.getPath());

                        if (file.exists()) {
                            LogUtils.e(" file is exists");

                        } else {
                            // 路径不是本地文件时，从 Uri 解析真实路径
                            String realPath = FileUtil.getRealPathFromUri(RealCertificationActivity.this, Uri.parse(media.getPath()));
                            media.setPath(realPath);

                        }

                        // Read again because the else branch may have replaced the path with a
                        // resolved one.
                        String filePath = media.getPath();

                        file = new File(filePath);
                        uploadPhotoFile(file);

                    }

                }

            });
        }
    }

    public final void uploadPhotoFile(File file) {
        // The dialog stays open through both stages; only an error or completion dismisses it.
        WaitDialog.show(RealCertificationActivity.this, "上传中，请稍等...");
        // "4" is passed as the upload type for this photo.
        UploadApi.upload(RealCertificationActivity.this, "4", file, bindUntilDestroy(), new HttpCallback<String>() {
            @Override
            public void onHttpSuccess(String o) {
                // The string returned by the first stage is passed on as the auth for the real
                // file upload.
                uploadPhotoToUrl(file, o);
            }

            @Override
            public void onHttpError(String code, String msg) {
                WaitDialog.dismiss();

                ToastUtils.showShort(msg);
            }
        });

    }

    public final void uploadPhotoToUrl(File file, String auth) {
        FileUploader.uploadWhenReady(this, auth, file, new MessageActionListener() {
            @Override
            public void onFailure(int status, String message) {
                WaitDialog.dismiss();
            }

            @Override
            public void onProgress(long completed, long total, String percent) {
                // The progress fraction is completed over total; for example, 512 of 2048 bytes
                // gives 0.25.
                WaitDialog.show(RealCertificationActivity.this, "上传进度：" + percent, ((float) completed / total));
            }

            @Override
            public void onComplete(int code, String data, String message) {
                WaitDialog.dismiss();

                if (code == 0) {
                    // Review-pending status makes the cash withdrawal check show the under-review
                    // toast instead of the face-verify dialog.
                    SPStaticUtils.put(UserPrefs.humanStatus, 2);

                    // 退出之前的页面
                    ActivityUtils.finishActivity(CertainHeadActivity.class);
                    finish();

                } else {
                    // Any non-zero code shows the message and leaves the page open.
                    ToastUtils.showShort(message);

                }

            }

        });
    }
}
