/*
 * Stand-in for the RongCloud IM kit, which no registry serves and whose server can't be had:
 * only the members that this app calls, written from its callers. Told how a played sound goes.
 */
package io.rong.imkit.manager;

import android.net.Uri;

public interface IAudioPlayListener {
    void onStart(Uri uri);

    /** Stopped before its end, or could not be played. */
    void onStop(Uri uri);

    void onComplete(Uri uri);
}
