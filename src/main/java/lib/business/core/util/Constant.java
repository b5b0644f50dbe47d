package lib.business.core.util;

import app.util.UserPrefs;

/**
 * Preference keys read under this name.
 */
public final class Constant {
    /**
     * The real-person check status, the same key as UserPrefs.humanStatus ("HumanStatus").
     */
    public static final String key_human_status = UserPrefs.humanStatus;

    private Constant() {
    }
}
