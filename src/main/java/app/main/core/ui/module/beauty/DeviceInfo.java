/*
 * Holds the device's maker and model, and its Android release, as BeautyStatsReporter writes them;
 * current reads both from Build.
 */
package app.main.core.ui.module.beauty;

import android.os.Build;

/**
 * The device that the beauty stats come from.
 */
public class DeviceInfo {
    public final String model;
    public final String osVersion;

    public DeviceInfo(String model, String osVersion) {
        this.model = model;
        this.osVersion = osVersion;
    }

    public static DeviceInfo current() {
        return new DeviceInfo(Build.MANUFACTURER + " " + Build.MODEL, Build.VERSION.RELEASE);
    }
}
