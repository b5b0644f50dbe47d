package app.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PermissionUtils;

import app.util.DensityUtils;

import i.r.a.c_2;
import i.r.a.d_2;
import i.r.a.p_2;
import i.r.a.r_2;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
    /**
     * Called only when every requested permission is granted, never on a partial grant or a
     * denial.
     */
    public interface PermissionCallback {
        void onPermissionGranted();
    }

    // ========== 保存文件 + 拍照 ==========
    public static void requestStorageForSave(Context context, PermissionCallback callback) {
        String content = AppUtils.getAppName() + "需要开启存储权限，以便保存你在" + AppUtils.getAppName() + "中的照片等内容";
        requestPermissions(context, true, content, callback,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        );
    }

    public static void requestMediaPermissions(Context context, PermissionCallback callback) {
        String content = AppUtils.getAppName() + "需要使用麦克风权限，以正常使用语音，视频等功能";
        requestPermissions(context, true, content, callback,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA
        );
    }

    public static void requestLocationPermissions(Context context, PermissionCallback callback) {
        String content = "为了基于地理位置向你推荐用户，请授权我们获取位置权限";
        requestPermissions(context, true, content, callback,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        );
    }

    /**
     * With rationale false, the empty content is never shown.
     */
    public static void requestStoragePermissions(Context context, PermissionCallback callback) {
        requestPermissions(context, false, "", callback,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        );
    }


    // rationale 为 true 时，申请前先弹出说明对话框
    public static void requestPermissions(Context context, boolean rationale, String content, PermissionCallback callback, String... permissions) {
        // With rationale, the interceptor shows the explanation dialog before the system request
        // is made again.
        if (rationale) {
            r_2 permissionRequest = r_2.i(context);
            permissionRequest.d(permissions);
            permissionRequest.b(new c_2() {
                @Override
                public void c(Activity activity, d_2 permissionListener, List<String> list) {
                    // Keeps a reference to the interceptor, because inside the ShouldRequest class
                    // this would refer to the wrong object.
                    c_2 interceptor = this;
                    PermissionDialog.showRationaleDialog(new PermissionUtils.OnRationaleListener.ShouldRequest() {
                        @Override
                        public void again(boolean again) {
                            // Declining returns without calling any listener, so neither the
                            // callback nor a toast follows.
                            if (!again) {
                                return;
                            }
                            // Passes a copy of the list rather than the list it was given.
                            p_2.b(activity, new ArrayList<>(list), interceptor, permissionListener);
                        }
                    }, content);
                }
                @Override
                public void a(Activity activity, List<String> list, List<String> list1, boolean b, d_2 permissionListener) {
                    i.r.a.b.a(this, activity, list, list1, b, permissionListener);
                }
                @Override
                public void b(Activity activity, List<String> list, List<String> list1, boolean b, d_2 permissionListener) {
                    i.r.a.b.b(this, activity, list, list1, b, permissionListener);
                }
            });
            permissionRequest.e(new d_2() {
                @Override
                public void b(List<String> list, boolean all) {
                    // A partial grant only shows a toast and never runs the callback.
                    if (all) {
                        callback.onPermissionGranted();
                    } else {
                        Toast.makeText(context, "获取部分权限成功，但部分权限未正常授予", Toast.LENGTH_LONG)
                                .show();
                    }
                }

                @Override
                public void a(@NonNull List<String> listToSetting, boolean granted) {
                    // If the flag is true, r_2.h is called with listToSetting after the toast.
                    // Otherwise only the toast is shown.
                    if (granted) {
                        DensityUtils.showToast(context, "禁止了所需权限,部分功能可能无法使用");
                        r_2.h(context, listToSetting);
                        return;
                    }
                    DensityUtils.showToast(context, "禁止了所需权限,部分功能可能无法使用");

                }
            });
        } else {
            // Same result handling as the rationale branch, but no interceptor is set.
            r_2 permissionRequest = r_2.i(context);
            permissionRequest.d(permissions);
            permissionRequest.e(new d_2() {
                @Override
                public void b(List<String> list, boolean all) {
                    if (all) {
                        callback.onPermissionGranted();
                    } else {
                        Toast.makeText(context, "获取部分权限成功，但部分权限未正常授予", Toast.LENGTH_LONG)
                                .show();
                    }
                }

                @Override
                public void a(@NonNull List<String> listToSetting, boolean granted) {
                    if (granted) {
                        DensityUtils.showToast(context, "禁止了所需权限,部分功能可能无法使用");
                        r_2.h(context, listToSetting);
                        return;
                    }
                    DensityUtils.showToast(context, "禁止了所需权限,部分功能可能无法使用");

                }
            });
        }
    }

}
