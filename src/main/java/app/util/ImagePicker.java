package app.util;

import android.app.Activity;

import app.image.PickerImageLoader;

import com.luck.picture.lib.entity.LocalMedia;

import i.y.a.a.d1.a;
import i.y.a.a.k1.j_2;
import i.y.a.a.l0;
import i.y.a.a.m0;

/**
 * 图片选择工具类
 *
 * <p>封装 PictureSelector 的通用配置，统一图片选择行为。
 */
public class ImagePicker {

  /** 打开图片选择器 */
  public static void openImagePicker(Activity activity, j_2<LocalMedia> callback) {
    l0 selector = m0.a(activity).e(a.q());
    selector.j(PickerImageLoader.getInstance());
    selector.n(1);
    selector.f(true);
    selector.i(true);
    selector.h(true);
    selector.k(true);
    selector.g(true);
    selector.l(true);
    selector.e(false);
    selector.c(false);
    selector.a(true);
    selector.o(1, 1);
    selector.b(1024, 1024);
    selector.m(true);
    selector.d(callback);
  }

  /** 打开图片选择器，选项取 true */
  public static void openImagePickerWithCamera(Activity activity, j_2<LocalMedia> callback) {
    openImagePickerCameraOption(activity, callback, true);
  }

  /** 打开图片选择器（选项可配置） */
  public static void openImagePickerCameraOption(
      Activity activity, j_2<LocalMedia> callback, boolean showCamera) {
    l0 selector = m0.a(activity).f(a.q());
    selector.j(PickerImageLoader.getInstance());
    selector.n(1);
    selector.f(true);
    selector.i(true);
    selector.h(true);
    selector.k(true);
    selector.g(true);
    selector.l(true);
    selector.e(false);
    selector.c(showCamera);
    selector.a(true);
    selector.o(1, 1);
    selector.b(1024, 1024);
    selector.m(true);
    selector.d(callback);
  }
}
