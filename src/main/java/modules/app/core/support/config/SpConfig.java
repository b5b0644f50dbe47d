package modules.app.core.support.config;

/**
 * Preference keys of the mine tab.
 */
public final class SpConfig {
    /**
     * True once the complete profile has been reported (ReportAppSomething, some_type 1).
     */
    public static final String REPORT_SHOWN_KEY = "report_profile_complete_shown";

    private SpConfig() {
    }
}
