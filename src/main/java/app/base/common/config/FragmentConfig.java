package app.base.common.config;

/**
 * The switches that a fragment sets in BaseFragment.updateFragmentConfig (or configure) before it
 * is created.
 */
public class FragmentConfig {
    private boolean eventBusEnabled;

    public boolean isEventBusEnabled() {
        return eventBusEnabled;
    }

    public void setEventBusEnabled(boolean eventBusEnabled) {
        this.eventBusEnabled = eventBusEnabled;
    }
}
