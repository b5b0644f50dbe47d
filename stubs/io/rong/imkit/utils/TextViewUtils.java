/*
 * Stand-in for the RongCloud IM kit, which no registry serves and whose server can't be had:
 * only the members that this app calls, written from its callers. Makes a message text with its
 * web addresses and e-mail addresses as links.
 */
package io.rong.imkit.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.util.Linkify;

public class TextViewUtils {
    /** For texts that are made later: the made text. */
    public interface SpannableCallback {
        void finished(Spannable spannable);
    }

    /** The text with links, made at once (so callback is not needed and not called). */
    public static Spannable getSpannable(String content, SpannableCallback callback) {
        SpannableString spannable = new SpannableString(content == null ? "" : content);
        Linkify.addLinks(spannable, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
        return spannable;
    }
}
