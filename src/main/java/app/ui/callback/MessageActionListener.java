package app.ui.callback;

/**
 * All three methods lack defaults, so every implementer must provide each one.
 */
public interface MessageActionListener {
    void onStatusChanged(int statusCode, String message);

    void onTimeRangeChanged(long timeInMillis, long endTimeInMillis, String targetId);

    void onItemAction(int refreshCode, String userId, String targetId);
}
