package app.lib.base.config;

/**
 * The switches that a screen sets in BaseActivity.updateActivityConfig before it is created.
 */
public class ActivityConfig {
    private boolean eventBusEnabled;
    private boolean toolbarEnabled = true;
    private boolean stateViewEnabled = true;

    public boolean isEventBusEnabled() {
        return eventBusEnabled;
    }

    public void setEventBusEnabled(boolean eventBusEnabled) {
        this.eventBusEnabled = eventBusEnabled;
    }

    public boolean isToolbarEnabled() {
        return toolbarEnabled;
    }

    public void setToolbarEnabled(boolean toolbarEnabled) {
        this.toolbarEnabled = toolbarEnabled;
    }

    public boolean isStateViewEnabled() {
        return stateViewEnabled;
    }

    public void setStateViewEnabled(boolean stateViewEnabled) {
        this.stateViewEnabled = stateViewEnabled;
    }
}
