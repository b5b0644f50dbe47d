/*
 * Creates one shared manager on the first getInstance call and hands out its single ConsoleConfig,
 * so every caller reads and changes the same config object.
 */
package core.module.common.util;

import android.content.Context;

import com.garlenor.love.project.model.data.ConsoleConfig;

/**
 * Keeps the one face-check config of the app.
 */
public class ConsoleConfigManager {
    private static ConsoleConfigManager instance;
    private final ConsoleConfig config = new ConsoleConfig();

    private ConsoleConfigManager() {
    }

    /**
     * synchronized so two threads that make the first call at once cannot build two instances.
     */
    public static synchronized ConsoleConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConsoleConfigManager();
        }
        return instance;
    }

    public ConsoleConfig getConfig() {
        return config;
    }
}
