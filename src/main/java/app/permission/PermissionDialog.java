/*
 * Shows a non-cancelable explanation dialog over the current top activity before a permission
 * request and reports the user's choice back through the given ShouldRequest callback.
 */
package app.permission;

import android.app.Activity;
import android.widget.TextView;

import com.mahua.appname.R;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;

import app.ui.dialog.CustomDialog2;
import app.ui.dialog.DialogFactory;

public class PermissionDialog {
    public static void showRationaleDialog(PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest, String content2) {
        Activity activity = ActivityUtils.getTopActivity();
        CustomDialog2 customDialog = DialogFactory.getInstance().createCommonDialog(activity, R.layout.dialog_permission);
        TextView tvContent = customDialog.findViewById(R.id.tv_content);
        TextView tvCancel = customDialog.findViewById(R.id.tv_cancel);
        TextView tvSure = customDialog.findViewById(R.id.tv_sure);

        tvContent.setText(content2);
        // Confirm closes the dialog and answers true, which lets the waiting request go on; Cancel
        // answers false.
        tvSure.setOnClickListener(v -> {
            customDialog.dismiss();
            shouldRequest.again(true);
        });

        tvCancel.setOnClickListener(v -> {
            customDialog.dismiss();
            shouldRequest.again(false);
        });
        // With back press and outside touches disabled, the dialog closes only through one of the
        // two buttons, so the callback always gets an answer.
        customDialog.setCancelable(false);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.show();
    }
}
