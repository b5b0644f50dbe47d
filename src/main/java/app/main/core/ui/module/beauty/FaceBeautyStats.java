package app.main.core.ui.module.beauty;

import android.os.SystemClock;

/**
 * What a beauty page reports about its visit: how long it was open.
 */
public class FaceBeautyStats {
    public final long openedAt = SystemClock.elapsedRealtime();

    public long getDurationMs() {
        return SystemClock.elapsedRealtime() - openedAt;
    }
}
