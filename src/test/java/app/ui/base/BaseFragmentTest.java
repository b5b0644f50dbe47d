/*
 * Checks BaseFragment's lazy first load, its state view and its event bus registration, using two
 * TabFragment instances loaded as sibling roots of a plain SupportActivity. Each tab switch is
 * followed by a main-looper idle, so fragment transactions commit before the asserts run. The test
 * then moves the home tab through the error, retry and content states and posts an event before
 * destroying the activity.
 */
package app.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mahua.appname.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.base.common.config.FragmentConfig;
import me.yokeyword.fragmentation.SupportActivity;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    /** A tab that counts its first loads, named as CloseFriendFragment names the hook. */
    public static class TabFragment extends BaseFragment {
        /**
         * Incremented by initData: one for the first show, plus one for each retry.
         */
        int loads;
        String event;

        @Override
        public int getLayoutId() {
            return R.layout.activity_test;
        }

        @Override
        public void initView() {
            // The layout is bound and in the view by now.
            ((TextView) getView().findViewById(R.id.tv)).setText("tab");
        }

        @Override
        public void initData() {
            loads++;
            // The loading state makes the state view visible, which the test checks right after
            // the first load.
            showLoading();
        }

        @Override
        public void updateFragmentConfig(FragmentConfig config) {
            // The base settings are applied first, then the event bus is switched on; the test
            // checks this through a posted event and through isRegistered after destroy.
            super.updateFragmentConfig(config);
            config.setEventBusEnabled(true);
        }

        @Subscribe
        public void onEvent(String message) {
            event = message;
        }
    }

    /**
     * Relies on the base fragment adding its state view as the last child of the fragment's root
     * view.
     */
    private static View stateView(BaseFragment fragment) {
        ViewGroup root = (ViewGroup) fragment.getView();
        return root.getChildAt(root.getChildCount() - 1);
    }

    @Test
    public void eachTabLoadsOnceWhenFirstShownAndShowsItsStates() {
        ActivityController<SupportActivity> controller = Robolectric.buildActivity(SupportActivity.class).setup();
        SupportActivity activity = controller.get();
        TabFragment home = new TabFragment();
        TabFragment news = new TabFragment();
        // Index 0 makes home the shown tab and leaves news hidden, so only home has loaded: 1 and
        // 0.
        activity.loadMultipleRootFragment(android.R.id.content, 0, home, news);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, home.loads);
        assertEquals(0, news.loads);
        assertEquals("tab", ((TextView) home.getView().findViewById(R.id.tv)).getText().toString());
        assertEquals(View.VISIBLE, stateView(home).getVisibility());

        // Showing news loads it for the first time; showing home again must not call initData a
        // second time.
        activity.showHideFragment(news);
        shadowOf(Looper.getMainLooper()).idle();
        activity.showHideFragment(home);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, home.loads);
        assertEquals(1, news.loads);

        // The error state offers a retry, which loads again; content hides the state view.
        home.showError();
        // Found by its text, the retry label of the error state.
        TextView retry = findText(stateView(home), "加载失败，点击重试");
        assertNotNull(retry);
        retry.performClick();
        assertEquals(2, home.loads);
        home.showContent();
        assertEquals(View.GONE, stateView(home).getVisibility());

        // News receives the event while hidden, so registration does not depend on which tab is
        // shown.
        EventBus.getDefault().post("hello");
        assertEquals("hello", news.event);
        controller.destroy();
        assertFalse(EventBus.getDefault().isRegistered(news));
    }

    /**
     * Depth first, returning the first match. contentEquals compares any CharSequence, so styled
     * text matches too.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
