package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog showing one layout in the given style, placed at the given gravity. The layout is set
 * here, so findViewById works before show. A bottom dialog spans the screen's width.
 */
public class CustomDialog2 extends Dialog {

    public CustomDialog2(Context context, int layoutId, int styleId, int gravity) {
        super(context, styleId);
        setContentView(layoutId);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(gravity);
            if (gravity == Gravity.BOTTOM) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }
}
