/*
 * Reads screen sizes and density from the system resources, converts dp to pixels and shows short
 * toasts.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.widget.Toast;

/** Screen sizes, dp conversion and short messages. */
public class DensityUtils {

    public static int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: at density 1.5, 3 dp is 4.5,
        // which becomes 5.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics()) + 0.5f);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showTip(Activity activity, String msg) {
        // A null or finishing activity gets no toast; otherwise the toast is posted to the UI
        // thread.
        if (activity == null || activity.isFinishing()) return;
        activity.runOnUiThread(() -> showToast(activity, msg));
    }
}
