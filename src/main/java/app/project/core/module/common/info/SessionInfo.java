package app.project.core.module.common.info;

/**
 * What this run of the app is: its version and the device's system, filled in by the splash
 * screen at start.
 */
public final class SessionInfo {
    public static String appInfo;
    public static String systemInfo;

    private SessionInfo() {
    }
}
