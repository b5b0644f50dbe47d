package app.main.core.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * The screen's size in pixels, as the device reports it when this class is first used.
 */
public final class DisplaySize {
    private static final DisplayMetrics METRICS = Resources.getSystem().getDisplayMetrics();

    public static final int width = METRICS.widthPixels;
    public static final int height = METRICS.heightPixels;

    private DisplaySize() {
    }
}
