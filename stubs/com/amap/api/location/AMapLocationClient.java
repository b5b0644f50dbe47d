/*
 * Stand-in for AMap's location client (com.amap.api:location), a device that no registry serves:
 * only the members that this app calls. There is no positioning here: the fix it reports is the
 * one that the setting "amap.location" (a system property, "longitude,latitude,city,province,
 * cityCode") gives. As AMap does, it refuses to start before the privacy terms were shown and
 * agreed to, and answers a fix without city when the app lacks the location permission or no
 * position is set.
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

public class AMapLocationClient {
    /** The setting that gives the device's position. */
    public static final String POSITION_SETTING = "amap.location";

    private static boolean privacyShown;
    private static boolean privacyAgreed;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) throws Exception {
        if (!privacyShown || !privacyAgreed) {
            throw new Exception("AMapLocationClient: the privacy terms were not shown and agreed to");
        }
        this.context = context.getApplicationContext();
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    /** Each start asks for one fix, as the app's option does (setOnceLocation). */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** Reports the fix on the main thread, unless stopped first. */
    public void startLocation() {
        started = true;
        AMapLocation location = locate();
        handler.post(() -> {
            if (started && listener != null) {
                started = false;
                listener.onLocationChanged(location);
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        stopLocation();
    }

    private AMapLocation locate() {
        AMapLocation location = new AMapLocation("lbs");
        boolean permitted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        String[] parts = System.getProperty(POSITION_SETTING, "").split(",", -1);
        if (permitted && parts.length == 5) {
            try {
                location.setLongitude(Double.parseDouble(parts[0].trim()));
                location.setLatitude(Double.parseDouble(parts[1].trim()));
                location.city = parts[2].trim();
                location.province = parts[3].trim();
                location.cityCode = parts[4].trim();
            } catch (NumberFormatException e) {
                return new AMapLocation("lbs");
            }
        }
        return location;
    }
}
