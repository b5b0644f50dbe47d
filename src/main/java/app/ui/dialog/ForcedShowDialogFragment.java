/*
 * Shows a DialogFragment the way DialogFragment.show does: it sets the private dismissed and
 * shown-by-me flags through reflection, then adds the fragment in a transaction. It commits with
 * commitAllowingStateLoss, so showing after the host has saved its state does not throw.
 */
package app.ui.dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.reflect.Field;

public class ForcedShowDialogFragment extends DialogFragment {

    @Override
    public void show(FragmentManager manager, String tag) {

        // Set the dialog fragment's private show flags by reflection, then add it directly
        try {
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            Field shownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            shownByMe.setAccessible(true);
            shownByMe.set(this, true);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }

        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }
}
