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

import com.garlenor.love.project.dialog.RechargeFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.gift.callback.RechargeListener;

import io.rong.imkit.R;

/**
 * Shows the recharge screen as a full-width bottom sheet. The dialog inflates an empty container
 * and adds a new RechargeFragment to it, and its RechargeListener hears show and dismiss.
 * Extending ForcedShowDialogFragment lets show be called after the host's state is saved.
 */
public class RechargeDialogFragment extends ForcedShowDialogFragment {
    public RechargeFragment rechargeFragment;
    public RechargeListener listener;
    /**
     * Applied in onActivityCreated to both back-button and outside-touch cancelling; the
     * one-argument constructor can set it to false, so that only code can close the sheet.
     */
    public boolean cancelable = true;

    public RechargeDialogFragment() {
    }

    public RechargeDialogFragment(boolean cancelable) {
        this.cancelable = cancelable;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setCancelable(cancelable);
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
        // Style 2 is DialogFragment.STYLE_NO_FRAME, themed with the Custom_Progress style.
        setStyle(2, R.style.Custom_Progress);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.mahua.appname.R.layout.framelayout_container, container, false);
        // No listener or arguments reach this child, and a new instance is made each time the view
        // is created.
        rechargeFragment = new RechargeFragment();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(io.rong.callkit.R.id.container, rechargeFragment);
        transaction.commitAllowingStateLoss();
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDialogDismiss();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // super.show here is the reflective add, whose commitAllowingStateLoss is asynchronous, so
        // onDialogShow runs before the dialog appears.
        super.show(manager, tag);
        if (listener != null) {
            listener.onDialogShow();
        }

    }
}
