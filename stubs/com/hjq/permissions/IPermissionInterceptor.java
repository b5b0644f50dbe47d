/*
 * Stand-in for XXPermissions' IPermissionInterceptor (com.github.getActivity:XXPermissions), which
 * no registry serves: written from this app's callers. Each step of a request, which a caller may
 * override (e.g. to explain a permission before Android asks for it).
 */
package com.hjq.permissions;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public interface IPermissionInterceptor {

    /**
     * Asks Android for the permissions.
     */
    default void requestPermissions(Activity activity, OnPermissionCallback callback, List<String> allPermissions) {
        PermissionFragment.beginRequest(activity, new ArrayList<>(allPermissions), this, callback);
    }

    default void grantedPermissions(Activity activity, List<String> allPermissions, List<String> grantedPermissions, boolean all, OnPermissionCallback callback) {
        callback.onGranted(grantedPermissions, all);
    }

    default void deniedPermissions(Activity activity, List<String> allPermissions, List<String> deniedPermissions, boolean never, OnPermissionCallback callback) {
        callback.onDenied(deniedPermissions, never);
    }
}
