/*
 * Stand-in for the RongCloud IM kit, which no registry serves and whose server can't be had:
 * only the members that this app calls, written from its callers. Kit-wide switches and the
 * image loader.
 */
package io.rong.imkit.config;

import io.rong.imkit.GlideKitImageEngine;
import io.rong.imkit.KitImageEngine;

public class FeatureConfig {
    private boolean soundInForeground = true;
    private boolean vibrateInForeground = true;
    private final KitImageEngine kitImageEngine = new GlideKitImageEngine();

    /** Whether a message arriving in the foreground rings; this replacement keeps the setting only. */
    public boolean isSoundInForeground() {
        return soundInForeground;
    }

    public void setSoundInForeground(boolean soundInForeground) {
        this.soundInForeground = soundInForeground;
    }

    /** Whether a message arriving in the foreground vibrates; kept only, as sound. */
    public boolean isVibrateInForeground() {
        return vibrateInForeground;
    }

    /** Whether the user info of the conversation partners is asked for right after connecting. */
    public boolean isPreLoadUserCache() {
        return true;
    }

    public KitImageEngine getKitImageEngine() {
        return kitImageEngine;
    }
}
