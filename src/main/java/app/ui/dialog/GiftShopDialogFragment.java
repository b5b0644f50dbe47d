/*
 * Hosts the gift shop as a bottom sheet. The frameless dialog inflates an empty container and
 * places a GiftShopFragment in it, passing on the target user id and the GiftSendListener. That
 * listener also hears show and dismiss, so setListener must come before show.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.mahua.appname.R;
import com.garlenor.love.project.dialog.gift.GiftShopFragment;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.gift.callback.GiftSendListener;

public class GiftShopDialogFragment extends DialogFragment {
    public String userId = "";
    public GiftSendListener listener;
    public GiftShopFragment giftShopFragment;


    public GiftShopDialogFragment() {
    }


    public void setListener(GiftSendListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            int width = WindowManager.LayoutParams.MATCH_PARENT;
            params.width = width;
            params.gravity = Gravity.BOTTOM;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 2 is DialogFragment.STYLE_NO_FRAME, and theme 0 leaves the theme choice to
        // DialogFragment.
        setStyle(2, 0);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments or the USER_ID key, userId stays the empty string, and that is
            // what the child fragment receives.
            userId = bundle.getString("USER_ID", "");
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.framelayout_container, container, false);
        // A new child is built on each view creation and takes the listener as it is now, so a
        // listener set later never reaches it.
        giftShopFragment = GiftShopFragment.newInstance(userId);
        giftShopFragment.setListener(listener);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.container, giftShopFragment);
        transaction.commitAllowingStateLoss();
        return view;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onGiftDisMiss();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // super.show commits the add asynchronously, so onShowDialog fires before the dialog is
        // actually on screen.
        super.show(manager, tag);

        if (listener != null) {
            listener.onShowDialog();
        }
    }
}
