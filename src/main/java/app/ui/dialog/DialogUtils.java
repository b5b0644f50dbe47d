/*
 * Shows the app's modal prompts. One generic two-button confirm dialog is filled with their own
 * texts by the three unbound-account prompts. Two verification dialogs share one layout and send
 * the user to a verification screen. The real-name dialog first checks a stored phone-binding flag
 * and may open the phone prompt on top of itself.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.mahua.appname.R;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.oblevel.app.ui.mine.BindPhoneActivity;
import com.oblevel.app.ui.mine.CertainHeadActivity;
import com.oblevel.app.ui.mine.GuestCertificationActivity;

import app.ui.callback.DismissListener;
import app.util.UserPrefs;

public class DialogUtils {

    public static void showUnboundAccountDialog(Context context, DismissListener dismissListener) {
        showConfirmDialog(context, "未绑定账户", "当前账号未绑定提现账户，是否前往绑定", "取消", "去绑定", dismissListener);

    }


    public static void showBindAlipayDialog(Context context, DismissListener dismissListener) {
        showConfirmDialog(context, "未绑定支付宝", "当前账号未绑定支付宝账户，是否前往绑定", "取消", "去绑定", dismissListener);
    }

    /**
     * The account is verified by the real-name certification, so this is the real-name dialog.
     */
    public static void showAccountVerifyDialog(Context context) {
        // Delegates unchanged, so it behaves exactly like showRealNameDialog, phone check
        // included.
        showRealNameDialog(context);
    }

    public static void showUnboundPhoneDialog(Context context, DismissListener dismissListener) {
        showConfirmDialog(context, "未绑定手机", "当前账号未绑定手机号码，是否前往绑定", "取消", "去绑定", dismissListener);
    }

    /**
     * The dialog_common layout must hold tv_title, tv_content, tv_cancel and tv_confirm, since
     * each view is used without a null check.
     */
    public static void showConfirmDialog(Context context, String title, String subTitle, String cancelText, String confirmText, DismissListener dismissListener) {
        CustomDialog2 dialog = DialogFactory.getInstance().createDialog(context, R.layout.dialog_common, Gravity.CENTER);
        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        TextView tvSubTitle = dialog.findViewById(R.id.tv_content);
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        TextView tvConfirm = dialog.findViewById(R.id.tv_confirm);
        tvTitle.setText(title);
        tvSubTitle.setText(subTitle);
        tvCancel.setText(cancelText);
        tvConfirm.setText(confirmText);
        // Only the confirm button calls dismissListener, and it does so before closing, so callers
        // must pass a non-null listener; cancel, back and an outside touch just close the dialog
        // without calling it.
        tvConfirm.setOnClickListener(v -> {
            dismissListener.onDismiss();
            dialog.dismiss();
        });
        tvCancel.setOnClickListener(v -> dialog.dismiss());
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public static void showRealNameDialog(Context context) {
        CustomDialog2 dialog = DialogFactory.getInstance().createDialog(context, R.layout.dialog_un_certification, Gravity.CENTER);
        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        TextView tvDesc = dialog.findViewById(R.id.tv_desc);
        ImageView ivClose = dialog.findViewById(R.id.iv_close);
        TextView tvNext = dialog.findViewById(R.id.tv_next);

        tvTitle.setText("实名认证");
        tvDesc.setText("未通过实名认证，部分功能将会限制使用");
        tvNext.setText("实名认证");
        tvNext.setOnClickListener(v -> {
            // A missing bindPhone value reads as 0, so a user with no stored flag is treated as
            // unbound; any nonzero value, such as 1, goes straight to the certification screen.
            if (SPStaticUtils.getInt(UserPrefs.bindPhone, 0) == 0) {
                showUnboundPhoneDialog(context, new DismissListener() {
                    @Override
                    public void onDismiss() {
                        ActivityUtils.startActivity(BindPhoneActivity.class);
                    }
                });
                // Returns without dismissing, so the real-name dialog stays open under the phone
                // prompt and is still there if that prompt is cancelled.
                return;
            }
            ActivityUtils.startActivity(GuestCertificationActivity.class);
            dialog.dismiss();

        });
        ivClose.setOnClickListener(v -> dialog.dismiss());
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public static void showFaceVerifyDialog(Context context) {
        // Reuses the real-name layout, so the same four view ids must exist; only the texts and
        // the target screen differ, and no phone check is made.
        CustomDialog2 dialog = DialogFactory.getInstance().createDialog(context, R.layout.dialog_un_certification, Gravity.CENTER);
        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        TextView tvDesc = dialog.findViewById(R.id.tv_desc);
        ImageView ivClose = dialog.findViewById(R.id.iv_close);
        TextView tvNext = dialog.findViewById(R.id.tv_next);

        tvTitle.setText("真人认证");
        tvDesc.setText("未通过真人认证，部分功能将会限制使用");
        tvNext.setText("真人认证");
        tvNext.setOnClickListener(v -> {
            ActivityUtils.startActivity(CertainHeadActivity.class);
            dialog.dismiss();

        });
        ivClose.setOnClickListener(v -> dialog.dismiss());
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
