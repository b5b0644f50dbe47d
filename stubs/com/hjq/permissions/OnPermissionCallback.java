/*
 * Stand-in for XXPermissions' OnPermissionCallback (com.github.getActivity:XXPermissions), which
 * no registry serves: written from this app's callers. The answer to a permission request.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /**
     * The granted permissions; all is true when every requested one was granted.
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * The denied permissions; never is true when one of them was denied for good (Android would
     * no longer show a rationale for it), so only the app's settings screen can grant it.
     */
    void onDenied(List<String> permissions, boolean never);
}
