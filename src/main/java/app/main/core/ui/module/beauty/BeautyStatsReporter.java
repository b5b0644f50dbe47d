package app.main.core.ui.module.beauty;

import com.blankj.utilcode.util.LogUtils;

import java.util.Map;

/**
 * Reports a beauty page's visit: its length, the device, and each intensity that differs from its
 * default. The report goes to the log.
 */
public final class BeautyStatsReporter {
    private BeautyStatsReporter() {
    }

    public static void report(FaceBeautyStats stats, Map<String, Float> defaults, DeviceInfo device,
                              Map<String, Float> params) {
        StringBuilder changed = new StringBuilder();
        for (Map.Entry<String, Float> param : params.entrySet()) {
            if (!param.getValue().equals(defaults.get(param.getKey()))) {
                changed.append(param.getKey()).append('=').append(param.getValue()).append(' ');
            }
        }
        LogUtils.i("beauty stats: " + stats.getDurationMs() + " ms on " + device.model
                + " (Android " + device.osVersion + "), changed: " + changed.toString().trim());
    }
}
