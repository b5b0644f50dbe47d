/*
 * Opens the PictureSelector gallery for one still image, with thumbnails loaded through
 * PickerImageLoader, a square crop step and compression, and hands the outcome to the caller's
 * listener through forResult. Both public entry points build the same chain of settings and differ
 * only in whether the camera tile is shown. A change to one chain has to be copied to the other to
 * keep them alike.
 */
package app.util;

import android.app.Activity;

import app.image.PickerImageLoader;

import com.luck.picture.lib.entity.LocalMedia;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;

/**
 * 图片选择工具类
 *
 * <p>封装 PictureSelector 的通用配置，统一图片选择行为。
 */
public class ImagePicker {

  /** 打开图片选择器 */
  public static void openImagePicker(Activity activity, OnResultCallbackListener<LocalMedia> callback) {
    // GIFs are excluded and the crop frame is fixed at a 1:1 ratio with a 1024 by 1024 output
    // size. The camera is off here, so this matches openImagePickerCameraOption called with false.
    PictureSelectionModel selector = PictureSelector.create(activity).openGallery(PictureMimeType.ofImage());
    selector.imageEngine(PickerImageLoader.getInstance());
    selector.selectionMode(1);
    selector.isSingleDirectReturn(true);
    selector.isPreviewImage(true);
    selector.isEnableCrop(true);
    selector.isCompress(true);
    selector.scaleEnabled(true);
    selector.rotateEnabled(true);
    selector.isGif(false);
    selector.isCamera(false);
    selector.isAndroidQTransform(true);
    selector.withAspectRatio(1, 1);
    selector.cropImageWideHigh(1024, 1024);
    selector.showCropFrame(true);
    selector.forResult(callback);
  }

  /** 打开图片选择器，选项取 true */
  public static void openImagePickerWithCamera(Activity activity, OnResultCallbackListener<LocalMedia> callback) {
    openImagePickerCameraOption(activity, callback, true);
  }

  /** 打开图片选择器（选项可配置） */
  public static void openImagePickerCameraOption(
      Activity activity, OnResultCallbackListener<LocalMedia> callback, boolean showCamera) {
    PictureSelectionModel selector = PictureSelector.create(activity).openGallery(PictureMimeType.ofImage());
    selector.imageEngine(PickerImageLoader.getInstance());
    selector.selectionMode(1);
    selector.isSingleDirectReturn(true);
    selector.isPreviewImage(true);
    selector.isEnableCrop(true);
    selector.isCompress(true);
    selector.scaleEnabled(true);
    selector.rotateEnabled(true);
    selector.isGif(false);
    // This is the only setting that differs from openImagePicker; openImagePickerWithCamera passes
    // true here.
    selector.isCamera(showCamera);
    selector.isAndroidQTransform(true);
    selector.withAspectRatio(1, 1);
    selector.cropImageWideHigh(1024, 1024);
    selector.showCropFrame(true);
    selector.forResult(callback);
  }
}
