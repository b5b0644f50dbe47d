/*
 * Receives HTTP responses together with their body text from the logging base class and reacts to
 * two result codes in the JSON body. An expired login clears the stored token, user id and IM
 * token, closes every activity and opens the quick-login screen. A login from another device
 * clears the same values and then posts a confirmation dialog to the main thread. A static flag
 * keeps that to one dialog at a time. The response is returned unchanged in every case.
 */
package app.intercept;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.mahua.appname.R;
import com.qiyou.libbase.http.model.ApiResult;
import com.blankj.utilcode.util.ActivityUtils;
import com.oblevel.app.ui.data.UserData;
import com.oblevel.app.ui.login.LoginQuickActivity;

import app.dialog.task.DialogTaskManager;
import app.core.base.http.json.JsonExtraEncoder;
import app.net.log.BodyLogInterceptor;
import app.user.prefs.UserPrefs;
import app.util.RongIMUtils;

import io.rong.imkit.RongIM;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LoginExpireInterceptor extends BodyLogInterceptor {
    // Touched only on the main thread.
    private static boolean sConflictDialogShowing;

    /**
     * Only HTTP 200 bodies are parsed; other status codes and any result code besides 4211 and
     * 4005 go straight to the unchanged return.
     */
    @Override
    public Response logBody(Interceptor.Chain chain, Request request, Response response, String bodyStr) throws IOException {
        if (response.code() == 200) {
            ApiResult<String> result = JsonExtraEncoder.fromJson(bodyStr, ApiResult.class);
            switch (result.getCode()) {
                // 登录过期
                case 4211:
                    UserPrefs.getInstance().setToken("");
                    UserPrefs.getInstance().setUserId("");
                    RongIMUtils.saveRcToken("");
                    ActivityUtils.finishAllActivities();
                    ActivityUtils.startActivity(LoginQuickActivity.class);
                    break;
                // 账号异地登录
                case 4005:
                    UserPrefs.getInstance().setToken("");
                    UserPrefs.getInstance().setUserId("");
                    RongIMUtils.saveRcToken("");
                    // The dialog is posted to the main looper because OkHttp interceptors run on
                    // the thread executing the call; posting also keeps every read and write of
                    // sConflictDialogShowing on the main thread.
                    new Handler(Looper.getMainLooper()).post(this::showLoginConflictDialog);
                    break;
            }
        }
        return response;
    }

    public final void showLoginConflictDialog() {
        // A second 4005 response while the dialog is up returns here, so repeated conflict replies
        // do not stack dialogs.
        if (sConflictDialogShowing) {
            return;
        }
        sConflictDialogShowing = true;
        CustomDialog.build().setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_common) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                TextView tvTitle = v.findViewById(R.id.tv_title);
                TextView tvContent = v.findViewById(R.id.tv_content);
                TextView tvCancel = v.findViewById(R.id.tv_cancel);
                TextView tvConfirm = v.findViewById(R.id.tv_confirm);
                tvTitle.setText("温馨提示");
                tvContent.setText("您的账号已在其它设备登录");
                tvCancel.setText("取消");
                tvConfirm.setText("确定");
                // Confirming also resets the saved user data, clears pending dialog tasks and logs
                // out of the IM client before restarting at the login screen; clearing the flag
                // lets a later conflict show the dialog again.
                tvConfirm.setOnClickListener(v1 -> {
                    app.util.UserPrefs.saveUserData(new UserData());
                    UserPrefs.getInstance().setToken("");
                    UserPrefs.getInstance().setUserId("");
                    RongIMUtils.saveRcToken("");
                    DialogTaskManager.Companion.getInstance().clear();
                    app.util.UserPrefs.saveUserData(new UserData());
                    RongIM.getInstance().logout();
                    ActivityUtils.finishAllActivities();
                    ActivityUtils.startActivity(LoginQuickActivity.class);
                    sConflictDialogShowing = false;
                    dialog.dismiss();
                });
                // Cancel only closes the dialog; the credentials were already cleared when the
                // 4005 response arrived.
                tvCancel.setOnClickListener(v12 -> {
                    sConflictDialogShowing = false;
                    dialog.dismiss();
                });
            }
        }).setCancelable(false)
          .setMaskColor(Color.parseColor("#4D000000"))
          .show();
    }
}
