package app.project.core.module.common.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Describes the app and the device in one line each, for SessionInfo.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * The package, its version name and code, e.g. "com.mahua.appname 1.0 (1)".
     */
    public static String getAppInfo(Context context) {
        String packageName = context.getPackageName();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return packageName + " " + info.versionName + " (" + info.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }

    /**
     * The Android release and API level, then the maker and model, e.g. "Android 14 (34); Google Pixel".
     */
    public static String getSystemInfo() {
        return "Android " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + "); "
                + Build.MANUFACTURER + " " + Build.MODEL;
    }
}
