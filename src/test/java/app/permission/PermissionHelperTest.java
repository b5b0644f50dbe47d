/*
 * Drives PermissionHelper under Robolectric. answer idles the main looper, gives one result to
 * every permission of the last request and feeds them back through onRequestPermissionsResult, as
 * the system would. One test checks that a location request shows a rationale first, asks for
 * coarse and fine location after its confirm button is tapped, and runs the callback on a grant.
 * The other checks that a storage denial skips the callback, shows a toast and opens the app's
 * settings page.
 */
package app.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mahua.appname.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {
    private AppCompatActivity activity;
    /**
     * Set only by the callbacks; JUnit makes a new instance for each test, so it starts false each
     * time.
     */
    private final AtomicBoolean granted = new AtomicBoolean();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /** Answers the permission request that Android was asked, as the user would. */
    private ShadowActivity.PermissionsRequest answer(int result) {
        // Idled first so that a request still posted on the main looper has reached the activity
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, result);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // Idled again so that whatever the result handler posts runs before the test's asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return request;
    }

    @Test
    public void explainsThenAsksAndAGrantRunsTheCallback() {
        PermissionHelper.requestLocationPermissions(activity, () -> granted.set(true));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog rationale = ShadowDialog.getLatestDialog();
        assertEquals("为了基于地理位置向你推荐用户，请授权我们获取位置权限",
                ((TextView) rationale.findViewById(R.id.tv_content)).getText().toString());
        // Tapping tv_sure leads to the permission request that answer then reads.
        rationale.findViewById(R.id.tv_sure).performClick();

        ShadowActivity.PermissionsRequest request = answer(PackageManager.PERMISSION_GRANTED);
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                request.requestedPermissions);
        assertFalse(rationale.isShowing());
        assertTrue(granted.get());
    }

    @Test
    public void aDenialForGoodToastsAndOpensTheAppSettings() {
        PermissionHelper.requestStoragePermissions(activity, () -> granted.set(true));
        // There is no rationale tap here: answer runs straight away, so the storage request must
        // already have been made.
        answer(PackageManager.PERMISSION_DENIED);

        assertFalse(granted.get());
        assertEquals("禁止了所需权限,部分功能可能无法使用", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity returns the intent that was started, which here must carry the
        // application-details settings action.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
