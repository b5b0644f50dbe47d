/*
 * Callback with three hooks: failure with a status and message, progress as completed and total
 * counts plus a percent string, and completion with a code, data and message.
 */
package app.ui.callback;

public interface MessageActionListener {
    void onFailure(int status, String message);

    void onProgress(long completed, long total, String percent);

    void onComplete(int code, String data, String message);
}
