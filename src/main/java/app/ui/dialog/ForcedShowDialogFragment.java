package app.ui.dialog;

import d.p.d.b;
import d.p.d.l_2;
import d.p.d.r_2;

import java.lang.reflect.Field;

public class ForcedShowDialogFragment extends b {

    @Override
    public void show(l_2 manager, String tag) {

        // Set the dialog fragment's private show flags by reflection, then add it directly
        try {
            Field dismissed = b.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        // Each flag has its own try block, so a missing field only skips that flag; the fragment
        // is still added below.
        try {
            Field shownByMe = b.class.getDeclaredField("mShownByMe");
            shownByMe.setAccessible(true);
            shownByMe.set(this, true);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }

        // Runs even when either reflective write failed.
        r_2 ft = manager.i();
        ft.f(this, tag);
        ft.l();
    }
}
