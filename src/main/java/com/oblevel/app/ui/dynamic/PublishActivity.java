/*
 * Lets the user write a moment, shown with a character count out of 150, attach up to three photos
 * and send it with SendMoments. The photo grid holds uploaded photos (type 1) followed by a
 * placeholder add tile (type 2) while fewer than three photos are present. Tapping the tile asks
 * for storage permission and opens the picker; each picked file goes through uploadPhoto to get a
 * token, uploadFile to send it, and addImage to insert the returned URL into the grid. The publish
 * button is enabled once there is text or a photo, and imagePaths is rebuilt from the grid before
 * each send.
 */
package com.oblevel.app.ui.dynamic;

import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.callback.MessageActionListener;
import app.biz.lib.net.upload.UploadApi;
import app.util.FileUploader;
import app.util.FileUtil;
import app.util.ImagePicker;
import app.util.MiscUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.base.HttpCallback;
import app.base.ProgressObserver;
import app.permission.PermissionHelper;
import app.ui.dialog.DialogUtils;
import app.lib.base.config.ActivityConfig;
import app.base.core.http.HttpApi;
import app.base.core.http.request.HttpRequest;
import app.ui.base.BaseActivity;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.mahua.appname.R;
import com.qiyou.libbase.http.model.ApiResult;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.garlenor.love.project.module.mine.adapter.UserDetailPhotoAdapter;
import com.oblevel.app.ui.data.UserDetailPhotoData;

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

public class PublishActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

	@BindView(R.id.edit_content)
	public EditText mEtContent;
	@BindView(R.id.tv_count)
	public TextView tvCount;
	@BindView(R.id.recyclerview)
	public RecyclerView recyclerView;
	@BindView(R.id.ic_publish)
	public ImageView ivPublish;
	@BindView(R.id.constraint_layout)
	public ConstraintLayout constraintLayout;

	public UserDetailPhotoAdapter adapter;

	public List<UserDetailPhotoData> items = new ArrayList<>();
	/**
	 * Placeholder add tile with an empty URL and type 2; it stays last while fewer than three
	 * photos are in the grid and is removed at three.
	 */
	public UserDetailPhotoData addItem;
	/**
	 * URLs of type-1 entries, rebuilt from items after each added photo and again before
	 * publishing.
	 */
	public List<String> imagePaths = new ArrayList<>();

	@Override
	public int getLayout() {
		return R.layout.activity_publish;
	}

	@Override
	public void initListener() {
		mEtContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// The count uses the untrimmed text length, while the publish check uses the
				// trimmed content.
				if (ObjectUtils.isNotEmpty(editable.toString()))
					tvCount.setText(editable.toString().length() + "/150");
				else
					tvCount.setText("0/150");
				updatePublishButton();
			}
		});
	}

	@Override
	public void initView() {
		// Starts disabled since there is neither text nor a photo yet.
		ivPublish.setEnabled(false);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new GridLayoutManager(this,3));
		// The three-column grid starts with just the add tile.
		addItem = new UserDetailPhotoData("", 2);
		items.add(addItem);
		adapter = new UserDetailPhotoAdapter(items);
		recyclerView.setAdapter(adapter);
		adapter.setOnItemChildClickListener(this);
	}


	@Override
	public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
		switch (view.getId()) {
			case R.id.iv_delete:
				// Removing a photo from a full grid brings the add tile back: [p1,p2,p3] minus p2
				// gives [p1,p3], then the tile is appended as [p1,p3,add].
				items.remove(i);
				if (items.size() < 3 && !items.contains(addItem)) {
					items.add(addItem);
				}
				updatePublishButton();
				adapter.setNewData(items);
				break;
			case R.id.iv:
				// Only the add tile opens the picker; taps on a photo do nothing here.
				if (items.get(i).getType() == 2) {
					PermissionHelper.requestStorageForSave(PublishActivity.this, new PermissionHelper.PermissionCallback() {
						@Override
						public void onPermissionGranted() {
							ImagePicker.openImagePickerCameraOption(PublishActivity.this, new OnResultCallbackListener<LocalMedia>() {
								@Override
								public void onResult(List<LocalMedia> result) {
									for (LocalMedia media : result) {
										File file = new File(media.getPath());
										// A path with no file on disk is treated as a content URI
										// and resolved to a file path before upload.
										if (file.exists()) {
											LogUtils.e(" file is exists");
										} else {
											media.setPath(FileUtil.getRealPathFromUri(PublishActivity.this, Uri.parse(media.getPath())));
										}
										// Each picked media starts its own upload, and each shows
										// the wait dialog.
										uploadPhoto(new File(media.getPath()));
									}
								}

								@Override
								public void onCancel() {

								}
							}, false);
						}
					});
				}
				break;
		}
	}

	@OnClick({R.id.ic_publish, R.id.ic_cancel})
	public void onClickViewed(View view) {
		switch (view.getId()) {
			case R.id.ic_publish:
				// Only type-1 entries are sent, in grid order.
				if (imagePaths != null) {
					imagePaths.clear();
				}
				for (int i = 0; i < items.size(); i++) {
					if (items.get(i).getType() == 1){
						imagePaths.add(items.get(i).getUrl());
					}
				}
				// Empty text is sent as an empty string.
				publish(ObjectUtils.isNotEmpty(getContent()) ? getContent() : "", imagePaths);
				break;
			case R.id.ic_cancel:
				finish();
				break;
		}
	}

	public final void updatePublishButton() {
		// Disabled only when the trimmed text is empty and the grid holds a single entry, which is
		// then the add tile; selected mirrors enabled.
		if (!ObjectUtils.isNotEmpty(getContent()) && items.size() == 1) {
			ivPublish.setSelected(false);
			ivPublish.setEnabled(false);
		} else {
			ivPublish.setEnabled(true);
			ivPublish.setSelected(true);
		}
	}

	public final String getContent() {
		return mEtContent.getText().toString().trim();
	}


	/**
	 * 上传图片
	 */
	public final void uploadPhoto(File file) {
		// The dialog stays up across both steps and is closed either on a token error here or in
		// uploadFile's callbacks.
		WaitDialog.show(this, "上传中，请稍等...");
		UploadApi.upload(this, "2", file, bindUntilDestroy(), new HttpCallback<String>() {
			@Override
			public void onHttpError(String code, String error) {
				WaitDialog.dismiss();
				ToastUtils.showShort(error);
			}

			@Override
			public void onHttpSuccess(String token) {
				uploadFile(file, token);
			}
		});
	}

	public final void publish(String text, List<String> images) {
		Map<String, String> params = MiscUtils.buildCommonParams(this);
		params.put("text", text);
		if (images != null && images.size() > 0) {
			// Several URLs go as one comma-joined value; with none the field is still sent, empty.
			params.put("images", MiscUtils.joinWithComma(images));
		} else {
			params.put("images", "");
		}
		params.put("sig", MiscUtils.signParams(params, "SendMoments"));
		HttpRequest request = HttpApi.post("SendMoments");
		request.params(params);
		request.bindLifecycle(this.bindUntilDestroy());
		request.execute(new ProgressObserver<Object>(this) {

			@Override
			public void onHttpSuccess(Object o) {

			}

			@Override
			public void onHttpSuccess(ApiResult<Object> result) {
				// Success closes the screen; codes 4061 and 4063 open the real-name and face
				// verification dialogs, and any other code shows the server message.
				if(result.isResultSuccess()){
					ToastUtils.showShort("发布成功，等待审核");
					finish();
				}else if (result.getCode() == 4061) {
					DialogUtils.showRealNameDialog(PublishActivity.this);
				} else if (result.getCode() == 4063) {
					DialogUtils.showFaceVerifyDialog(PublishActivity.this);
				} else {
					ToastUtils.showShort(result.getMsg());
				}
			}

			@Override
			public void onHttpError(String code, String data) {
				ToastUtils.showShort(data);
			}
		});
	}

	@Override
	public void updateActivityConfig(ActivityConfig config) {
		super.updateActivityConfig(config);
		// With the base toolbar off, onAttachedToWindow instead adds a top margin equal to the
		// status bar height.
		config.setToolbarEnabled(false);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		BarUtils.addMarginTopEqualStatusBarHeight(constraintLayout);
	}

	public final void addImage(final String imagePath) {
		// The URL is emitted on an IO thread but observed on the main thread, so the grid and
		// adapter are changed on the UI thread.
		Observable.create(new ObservableOnSubscribe<String>() {
			@Override
			public void subscribe(ObservableEmitter<String> e) throws Exception {
				e.onNext(imagePath);
				e.onComplete();
			}
		})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())//主线程
				.subscribe(new Observer<String>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(String url) {
						// An empty URL, or a grid already holding three photos and no add tile,
						// drops the result.
						if (ObjectUtils.isNotEmpty(url) && items.contains(addItem)) {
							// Photos go just before the add tile; when a third arrives the grid
							// becomes [p1,p2,p3,add], size four, and the tile is removed to leave
							// three photos.
							items.add(items.size() - 1, new UserDetailPhotoData(url, 1));

							if (items.size() < 3 && !items.contains(addItem)) {
								items.add(items.size() - 1, addItem);
							} else if (items.size() > 3) {
								items.remove(addItem);
							}

							if (imagePaths != null) {
								imagePaths.clear();
							}
							for (int i = 0; i < items.size(); i++) {
								if (items.get(i).getType() == 1){
									imagePaths.add(items.get(i).getUrl());
								}
							}
							updatePublishButton();
							adapter.setNewData(items);
						}
					}

					@Override
					public void onError(Throwable e) {
					}

					@Override
					public void onComplete() {
					}
				});
	}


	/**
	 * 上传文件
	 */
	public final void uploadFile(final File f, String token) {
		FileUploader.uploadWhenReady(this, token, f, new MessageActionListener() {
			@Override
			public void onComplete(int code, String data, String message) {
				// Code 0 means success, and the URL in data is added. Any other code shows the message. The dialog
				// is dismissed on every path.
				if (code == 0) {
					WaitDialog.dismiss();
					addImage(data);
				} else {
					ToastUtils.showShort(message);
					WaitDialog.dismiss();
				}
			}

			@Override
			public void onFailure(int status, String message) {
				// A transfer failure only closes the dialog; no message is shown.
				WaitDialog.dismiss();
			}

			@Override
			public void onProgress(long completed, long total, String percent) {

			}
		});
	}
}
