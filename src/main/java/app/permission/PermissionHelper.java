/*
 * Wraps XXPermissions requests for storage, camera, microphone and location behind one entry point
 * that calls a single no-argument callback only when every requested permission is granted. With
 * rationale on, an interceptor stops the library's request, shows PermissionDialog with the given
 * text, and starts the real system request only after the user confirms. A partial grant ends in a
 * toast. A denial ends in a toast, and the app settings page also opens when the library's flag is
 * set. The callback is never invoked on denial, partial grant or a declined rationale, so callers
 * should not wait on it.
 */
package app.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PermissionUtils;

import app.util.DensityUtils;

import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.PermissionFragment;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
    public interface PermissionCallback {
        void onPermissionGranted();
    }

    // ========== 保存文件 + 拍照 ==========
    public static void requestStorageForSave(Context context, PermissionCallback callback) {
        String content = AppUtils.getAppName() + "需要开启存储权限，以便保存你在" + AppUtils.getAppName() + "中的照片等内容";
        // Storage and camera are requested together, so the callback waits on all three being
        // granted.
        requestPermissions(context, true, content, callback,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        );
    }

    public static void requestMediaPermissions(Context context, PermissionCallback callback) {
        String content = AppUtils.getAppName() + "需要使用麦克风权限，以正常使用语音，视频等功能";
        // Microphone and camera are bundled with storage, so a refused storage permission also
        // blocks the callback for voice and video features.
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

    public static void requestStoragePermissions(Context context, PermissionCallback callback) {
        // No rationale here, so the empty content string is never shown and the system prompt
        // appears directly.
        requestPermissions(context, false, "", callback,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        );
    }


    // rationale 为 true 时，申请前先弹出说明对话框
    public static void requestPermissions(Context context, boolean rationale, String content, PermissionCallback callback, String... permissions) {
        // Both branches build the same XXPermissions request and result handling; they differ only
        // in the interceptor installed here.
        if (rationale) {
            XXPermissions permissionRequest = XXPermissions.with(context);
            permissionRequest.permission(permissions);
            permissionRequest.interceptor(new IPermissionInterceptor() {
                @Override
                public void requestPermissions(Activity activity, OnPermissionCallback permissionListener, List<String> list) {
                    // Captured because inside the anonymous ShouldRequest below, this would refer
                    // to that object rather than the interceptor.
                    IPermissionInterceptor interceptor = this;
                    PermissionDialog.showRationaleDialog(new PermissionUtils.OnRationaleListener.ShouldRequest() {
                        @Override
                        public void again(boolean again) {
                            // Declining the rationale ends the flow here: no system prompt, no
                            // toast and no callback, so the caller hears nothing.
                            if (!again) {
                                return;
                            }
                            // Hands the real request to the library's fragment with this same
                            // interceptor and listener, so its results come back through the two
                            // overrides below.
                            PermissionFragment.beginRequest(activity, new ArrayList<>(list), interceptor, permissionListener);
                        }
                    }, content);
                }
                // Both result hooks only defer to the interface's default handling.
                @Override
                public void grantedPermissions(Activity activity, List<String> list, List<String> list1, boolean b, OnPermissionCallback permissionListener) {
                    IPermissionInterceptor.super.grantedPermissions(activity, list, list1, b, permissionListener);
                }
                @Override
                public void deniedPermissions(Activity activity, List<String> list, List<String> list1, boolean b, OnPermissionCallback permissionListener) {
                    IPermissionInterceptor.super.deniedPermissions(activity, list, list1, b, permissionListener);
                }
            });
            permissionRequest.request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> list, boolean all) {
                    // For example, granting storage but refusing camera in requestStorageForSave
                    // gives all as false, so only the long toast appears and the callback is
                    // skipped.
                    if (all) {
                        callback.onPermissionGranted();
                    } else {
                        Toast.makeText(context, "获取部分权限成功，但部分权限未正常授予", Toast.LENGTH_LONG)
                                .show();
                    }
                }

                @Override
                public void onDenied(@NonNull List<String> listToSetting, boolean granted) {
                    // If the flag is true, the settings screen opens after the toast.
                    // Otherwise only the toast is shown.
                    if (granted) {
                        DensityUtils.showToast(context, "禁止了所需权限,部分功能可能无法使用");
                        XXPermissions.startPermissionActivity(context, listToSetting);
                        return;
                    }
                    DensityUtils.showToast(context, "禁止了所需权限,部分功能可能无法使用");

                }
            });
        } else {
            XXPermissions permissionRequest = XXPermissions.with(context);
            permissionRequest.permission(permissions);
            permissionRequest.request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> list, boolean all) {
                    // Same grant rule as the rationale branch: only a full grant reaches the
                    // callback.
                    if (all) {
                        callback.onPermissionGranted();
                    } else {
                        Toast.makeText(context, "获取部分权限成功，但部分权限未正常授予", Toast.LENGTH_LONG)
                                .show();
                    }
                }

                @Override
                public void onDenied(@NonNull List<String> listToSetting, boolean granted) {
                    // Same denial handling as above, including the settings page when the flag is
                    // true.
                    if (granted) {
                        DensityUtils.showToast(context, "禁止了所需权限,部分功能可能无法使用");
                        XXPermissions.startPermissionActivity(context, listToSetting);
                        return;
                    }
                    DensityUtils.showToast(context, "禁止了所需权限,部分功能可能无法使用");

                }
            });
        }
    }

}
