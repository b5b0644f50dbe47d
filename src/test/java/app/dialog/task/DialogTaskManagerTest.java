/*
 * Checks under Robolectric that DialogTaskManager shows queued dialogs one at a time. Two tasks
 * enqueued with the same times show only the first, and dismissing it brings up the second.
 * tearDown clears the shared manager so that leftover tasks do not reach other tests.
 */
package app.dialog.task;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.mahua.appname.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogTaskManagerTest {

    @After
    public void tearDown() {
        DialogTaskManager.Companion.getInstance().clear();
    }

    private static CustomDialog dialog() {
        return CustomDialog.build().setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_permission) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
            }
        });
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void queuedDialogsShowOneAfterAnother() {
        // A running activity is set up first so that the dialogs have a screen to appear on.
        Robolectric.buildActivity(AppCompatActivity.class).setup();
        CustomDialog first = dialog();
        CustomDialog second = dialog();
        long now = System.currentTimeMillis();
        // Queued in the same millisecond, as RongIMUtils queues a reward and its gift.
        DialogTaskManager.Companion.getInstance().enqueue(new DialogTask(now, now, first));
        DialogTaskManager.Companion.getInstance().enqueue(new DialogTask(now, now, second));
        // The main looper is idled before each check so that any queued showing or dismissing has
        // run.
        idle();
        assertTrue(first.isShow());
        assertFalse(second.isShow());

        // Dismissing the first dialog is the only step between the two checks, so it is what must
        // bring up the second.
        first.dismiss();
        idle();
        assertFalse(first.isShow());
        assertTrue(second.isShow());
    }
}
