/*
 * Builds CustomDialog2 instances that all use the MyDialogStyle theme, reached through one lazily
 * created shared factory.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.Gravity;

import com.mahua.appname.R;

public class DialogFactory {

    public volatile static DialogFactory dialogFactory;

    public DialogFactory() {
    }

    public static DialogFactory getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built factory, and the second check inside the lock stops two threads that both saw null
        // from each creating one.
        if (dialogFactory == null) {
            synchronized (DialogFactory.class) {
                if (dialogFactory == null) {
                    dialogFactory = new DialogFactory();
                }
            }
        }
        return dialogFactory;
    }

    public CustomDialog2 createCommonDialog(Context context, int resLayoutId) {
        return new CustomDialog2(context, resLayoutId, R.style.MyDialogStyle, Gravity.CENTER);
    }

    public CustomDialog2 createDialog(Context context, int resLayoutId, int gravity) {
        return new CustomDialog2(context, resLayoutId, R.style.MyDialogStyle, gravity);
    }

}
