/*
 * Boots the app under Robolectric against the local backend replacement and reports the screen it
 * reaches. start() points HttpApi at the backend before any activity exists, builds the intent
 * from system properties, drives the activity to resumed and idles the main looper so work posted
 * during startup runs. It then prints the decor view tree with print(), and the tree of the latest
 * dialog if that dialog is showing. Finally it draws the decor view into a bitmap and writes it as
 * a PNG.
 */
package app.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.base.core.http.HttpApi;
import backend.Backend;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would, under Robolectric: the backend replacement on loopback, with
 * the API base URL pointed at it, the Application from the manifest, then the
 * launcher activity, or the activity that -Dactivity names with the string extras of
 * -Dextras=KEY=VALUE,..., driven to resumed. Prints each visible view of the screen and of a
 * showing dialog, and saves the screen as a PNG (-Dpng, default target/screen.png).
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-Dactivity=...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // The base URL is set before the activity is built, so requests made while it starts
        // already go to the loopback backend.
        HttpApi.setBaseUrl(Backend.start().baseUrl());
        System.out.println("Backend: " + HttpApi.baseUrl);
        android.content.Context app = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity", "");
        // Without -Dactivity the manifest must declare a launcher activity, or the intent is null
        // and the extras loop fails on it.
        Intent intent = name.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name);
        // Only the first '=' splits an entry, so "a=1,b=x=y" gives a="1" and b="x=y"; values can't
        // hold commas. Entries with no '=' (index -1) or an empty key (index 0) are skipped,
        // including the single empty string that split returns when the property is unset.
        for (String extra : System.getProperty("extras", "").split(",")) {
            int eq = extra.indexOf('=');
            if (eq > 0) {
                intent.putExtra(extra.substring(0, eq), extra.substring(eq + 1));
            }
        }
        // The class is read back from the intent's component because the launcher case only
        // supplies a name.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible; the idle then runs
        // main-looper tasks queued during those steps.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen: " + type.getName());
        print(screen, "  ");
        // The latest dialog may already be dismissed, hence the isShowing check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + dialog.getClass().getName());
            print(dialog.getWindow().getDecorView(), "  ");
        }

        // The qualifiers give a 360×640 dp screen at xhdpi (2 px per dp), so the laid-out window
        // is about 720×1280 px; NATIVE graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("png", "target/screen.png"));
        // The parent directory must exist. PNG is lossless, so the quality argument of 100 has no
        // effect.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG: " + png.getAbsolutePath());
    }

    /**
     * An INVISIBLE or GONE view is skipped together with its whole subtree; each level indents two
     * more spaces.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                // Ids with no resource entry, such as generated ids, print as their number
                // instead.
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
