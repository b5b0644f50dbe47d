/*
 * Click listener that drops repeat clicks on the same view id arriving within 500 ms and passes
 * the rest to onSafeClick. The timing state belongs to each listener instance, so views sharing
 * one instance also share the window.
 */
package app.ui.listener;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public abstract class ThrottleClickListener implements View.OnClickListener {
    public long lastClickTime;
    /**
     * Starts at -1, so the first click on a view with any other id is handled at once.
     */
    public int lastViewId = -1;

    public abstract void onSafeClick(View v);

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        final long timestamp = System.currentTimeMillis();
        final int id = v.getId();
        if (lastViewId != id) {
            // a different view was clicked: handle it right away
            lastViewId = id;
            lastClickTime = timestamp;
            onSafeClick(v);
        } else if (timestamp - lastClickTime >= 500) {
            lastClickTime = timestamp;
            onSafeClick(v);
        }
    }
}
