/*
 * Checks ImageLoader.load under Robolectric. An avatar served by the local backend must end up as
 * a bitmap in the view, and a load into a destroyed activity must leave the view empty without
 * throwing. tearDown resets Glide so that each test starts with a fresh instance and no cached
 * image.
 */
package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void loadsAnAvatarFromTheBackendIntoTheView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView view = new ImageView(activity);
        // Gives the unattached view a fixed 48 by 48 size, so the load has a target size.
        view.setLayoutParams(new ViewGroup.LayoutParams(48, 48));

        ImageLoader.load(activity, Backend.start().baseUrl() + "files/avatar/0.png", view);

        // Polls for up to ten seconds, idling the main looper every 20 ms. It stops only once the
        // drawable is a BitmapDrawable, so no other kind of drawable ends the wait.
        long deadline = SystemClock.uptimeMillis() + 10_000;
        while (!(view.getDrawable() instanceof BitmapDrawable)
                && SystemClock.uptimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // The expected colour of the served 0.png at pixel (1,1), with full alpha.
        assertEquals(0xFFF48FB1, bitmap.getPixel(1, 1));
    }

    @Test
    public void aDestroyedScreenGetsNoLoadAndNoCrash() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        ImageView view = new ImageView(controller.get());
        // The activity is destroyed before the call, so load sees a finished screen.
        controller.pause().stop().destroy();

        ImageLoader.load(controller.get(), Backend.start().baseUrl() + "files/avatar/0.png", view);

        // Checked straight away, with no idling, so nothing at all may be set synchronously.
        assertNull(view.getDrawable());
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
