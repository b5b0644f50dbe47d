package modules.base.core.bar;

/**
 * How a fragment asks for the status bar, set in BaseFragment.setStatusBar. Only stored: the host
 * activity colours the status bar.
 */
public class StatusBarConfig {
    private boolean transparent;

    public void setTransparent(boolean transparent) {
        this.transparent = transparent;
    }
}
