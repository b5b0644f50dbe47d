/*
 * Callback with a single no-argument method, onDismiss.
 */
package app.ui.callback;

public interface DismissListener {
    void onDismiss();
}
