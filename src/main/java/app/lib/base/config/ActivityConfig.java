package app.lib.base.config;

/**
 * The switches that a screen sets in BaseActivity.updateActivityConfig before it is created. The
 * screens call several setters under other names: each is a name for one of the flags below.
 */
public class ActivityConfig {
    private boolean eventBusEnabled;
    private boolean toolbarEnabled = true;
    private boolean stateViewEnabled = true;
    /**
     * Stored only: BaseActivity colours the status bar itself and reads none of these.
     */
    private boolean fitsSystemWindows = true;
    private boolean defaultStatusBar = true;
    private boolean immersiveStatusBar;

    public boolean isEventBusEnabled() {
        return eventBusEnabled;
    }

    public void setEventBusEnabled(boolean eventBusEnabled) {
        this.eventBusEnabled = eventBusEnabled;
    }

    public void setRegisterEventBus(boolean registerEventBus) {
        setEventBusEnabled(registerEventBus);
    }

    public boolean isToolbarEnabled() {
        return toolbarEnabled;
    }

    public void setToolbarEnabled(boolean toolbarEnabled) {
        this.toolbarEnabled = toolbarEnabled;
    }

    public void setShowToolbar(boolean showToolbar) {
        setToolbarEnabled(showToolbar);
    }

    public void setShowTitleBar(boolean showTitleBar) {
        setToolbarEnabled(showTitleBar);
    }

    public void setTitleBarEnabled(boolean titleBarEnabled) {
        setToolbarEnabled(titleBarEnabled);
    }

    public boolean isStateViewEnabled() {
        return stateViewEnabled;
    }

    public void setStateViewEnabled(boolean stateViewEnabled) {
        this.stateViewEnabled = stateViewEnabled;
    }

    public void setFitsSystemWindows(boolean fitsSystemWindows) {
        this.fitsSystemWindows = fitsSystemWindows;
    }

    public void setStatusBarFits(boolean statusBarFits) {
        setFitsSystemWindows(statusBarFits);
    }

    public void setUseDefaultStatusBar(boolean useDefaultStatusBar) {
        this.defaultStatusBar = useDefaultStatusBar;
    }

    public void setStatusBarEnabled(boolean statusBarEnabled) {
        setUseDefaultStatusBar(statusBarEnabled);
    }

    /** The default style is the base page's chrome: its status bar and its toolbar. */
    public void setDefaultStyle(boolean defaultStyle) {
        setUseDefaultStatusBar(defaultStyle);
        setToolbarEnabled(defaultStyle);
    }

    public void setImmersive(boolean immersive) {
        this.immersiveStatusBar = immersive;
    }

    public void setStatusBarImmersive(boolean statusBarImmersive) {
        setImmersive(statusBarImmersive);
    }

    public void setTransparentStatusBar(boolean transparentStatusBar) {
        setImmersive(transparentStatusBar);
    }
}
