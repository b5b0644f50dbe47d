/*
 * Starts TestActivity, checks that its text view contains the expected phrase, then taps the
 * second of the two clickable spans in that text and compares the toast the tap produces.
 */
package com.oblevel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.mahua.appname.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void showsTheTextAndATappedLinkReachesItsHandler() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        TextView textView = activity.findViewById(R.id.tv);
        assertTrue(textView.getText().toString().contains("完善个人资料"));

        Spanned text = (Spanned) textView.getText();
        // getSpans over the whole text length returns every ClickableSpan attached, so the count
        // of 2 covers all the links in the text, and links[1] is the second of them.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[1].onClick(textView);
        // The span's handler posts its toast through the main looper, so idling the looper first
        // is what lets ShadowToast see that toast.
        shadowOf(Looper.getMainLooper()).idle();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("点击 2*", toast.getText().toString());
    }
}
