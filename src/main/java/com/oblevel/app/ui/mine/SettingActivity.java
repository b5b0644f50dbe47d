/*
 * Settings screen: initView hides the fee group when AppConstants.level is 1, shows the formatted
 * cache size, and binds the encode switch, which stores the inverse of its checked state. Clicks
 * on nine bound views go through one switch that either opens another screen, clears the cache,
 * asks to close the account or asks to log out. Logging out runs through showLogoutDialog into
 * logout2, which clears the stored user data, token, user id and chat token, empties the dialog
 * task queue, logs out of RongIM, closes every activity and opens the login screen last.
 */
package com.oblevel.app.ui.mine;

import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import app.ui.base.BaseActivity;
import app.ui.dialog.CustomDialog2;
import app.ui.dialog.DialogFactory;
import app.util.AppConstants;
import app.util.CacheUtils;
import app.util.RongIMUtils;
import app.util.UserPrefs;
import app.dialog.task.DialogTaskManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBackgroundMaskClickListener;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.mahua.appname.R;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.garlenor.love.project.module.mine.LogoutActivity;
import com.oblevel.app.ui.data.UserData;
import com.oblevel.app.ui.home.AgentActivity;
import com.oblevel.app.ui.login.LoginQuickActivity;
import com.oblevel.app.ui.mine.beauty.FaceBeautyActivity;

import io.rong.imkit.RongIM;

public class SettingActivity extends BaseActivity {

    /**
     * Shows the about label built from the app's name.
     */
    @BindView(R.id.tv_name)
    public TextView tvAppName;
    @BindView(R.id.tv_cache)
    public TextView tvCache;

    @BindView(R.id.switch_encode)
    public Switch switch_encode;
    /**
     * Holds the fee-related views, shown or hidden together by level.
     */
    @BindView(R.id.group_fee)
    public Group mGroupFee;

    @Override
    public int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        setCenterTitle("设置");
        // Only level 1 hides the fee entry; every other value shows it.
        if (AppConstants.level == 1) {
            mGroupFee.setVisibility(View.GONE);
        } else {
            mGroupFee.setVisibility(View.VISIBLE);
        }

        tvAppName.setText("关于" + AppUtils.getAppName());

        // If reading the cache size throws, the error is printed and the label keeps its layout
        // text.
        try {
            String totalCacheSize = CacheUtils.getFormattedCacheSize(this);
            tvCache.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //开关显示的是存储值的相反状态
        switch_encode.setChecked(!UserPrefs.isBeautyEncodeEnabled());
        switch_encode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only changes made by the user's touch are stored; changes without a press are
                // ignored.
                if (!buttonView.isPressed()) {
                    return;
                }
                // Stores the inverse of the switch, so checked writes false and unchecked writes
                // true, matching the inverted initial state above.
                UserPrefs.setBeautyEncode(!isChecked);
            }
        });


    }

    @Override
    public void initListener() {

    }

    //点击事件
    @OnClick({R.id.constraint_layout2, R.id.constraint_layout4, R.id.constraint_layout5, R.id.constraint_layout6, R.id.tv_logout, R.id.constraint_layout7, R.id.tv_young, R.id.tv_face,
            R.id.tv_fee})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.constraint_layout2:
                ActivityUtils.startActivity(NoticeSettingActivity.class);
                break;
            // Confirming starts the close-account flow (LogoutActivity, then LogoutReasonActivity),
            // which clears the session once the server has closed the account.
            case R.id.constraint_layout4://注销账号
                // Confirmation for closing the account: cancel, a mask tap or back only dismiss,
                // and only confirm opens LogoutActivity, dismissing the dialog first.
                CustomDialog.build()
                        .setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_common) {
                            @Override
                            public void onBind(final CustomDialog dialog, View v) {
                                TextView tvTitle = v.findViewById(R.id.tv_title);
                                TextView tv_content = v.findViewById(R.id.tv_content);
                                TextView tv_cancel = v.findViewById(R.id.tv_cancel);
                                TextView tvSure = v.findViewById(R.id.tv_confirm);
                                tvTitle.setText( "注销账号");
                                tv_content.setText("注销账号将清理所有数据不可恢复该操作不可撤销，请谨慎对待");
                                tv_cancel.setText("取消");
                                tvSure.setText("确认");
                                tv_cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                tvSure.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        dialog.dismiss();
                                        ActivityUtils.startActivity(LogoutActivity.class);
                                    }
                                });

                            }
                        })
                        .setCancelable(true)
                        .setOnBackgroundMaskClickListener(new OnBackgroundMaskClickListener<CustomDialog>() {
                            @Override
                            public boolean onClick(CustomDialog dialog, View v) {
                                dialog.dismiss();
                                return true;
                            }
                        })
                        .setMaskColor(Color.parseColor("#4D000000"))
                        .show();
                break;
            case R.id.constraint_layout5://清理缓存
                // The label is set to 0M directly rather than measured again after clearing.
                CacheUtils.clearAppCache(this);
                tvCache.setText("0M");
                break;
            case R.id.constraint_layout6://黑名单
                ActivityUtils.startActivity(BlackListActivity.class);
                break;
            case R.id.constraint_layout7:
                ActivityUtils.startActivity(AboutUsActivity.class);
                break;
            case R.id.tv_logout:
                showLogoutDialog();
                break;
            case R.id.tv_young:
                ActivityUtils.startActivity(AgentActivity.class);
                break;
            case R.id.tv_face:
                ActivityUtils.startActivity(FaceBeautyActivity.class);
                break;
            case R.id.tv_fee:
                ActivityUtils.startActivity(ChargeSettingActivity.class);
                break;
        }
    }

    //退出登录
    public final void logout2() {
        // An empty UserData replaces the saved profile before tokens and ids are blanked.
        UserPrefs.saveUserData(new UserData());
        app.user.prefs.UserPrefs.getInstance().setToken("");
        app.user.prefs.UserPrefs.getInstance().setUserId("");
        RongIMUtils.saveRcToken("");
        DialogTaskManager.getInstance().clear();
        RongIM.getInstance().logout();
        // Runs after all clearing, then the login screen is started as the only remaining
        // activity.
        ActivityUtils.finishAllActivities();
        ActivityUtils.startActivity(LoginQuickActivity.class);
    }

    //退出登录
    public final void showLogoutDialog() {
        // The dialog comes from the factory with the logout layout; the tv_cancel view runs
        // logout2 and then dismisses, while tv_confirm only dismisses.
        CustomDialog2 logoutDialog = DialogFactory.getInstance().createCommonDialog(this, R.layout.dialog_logout);
        logoutDialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            logout2();
            logoutDialog.dismiss();
        });
        logoutDialog.findViewById(R.id.tv_confirm).setOnClickListener(v -> logoutDialog.dismiss());
        // Back and taps outside also close the dialog without logging out.
        logoutDialog.setCancelable(true);
        logoutDialog.setCanceledOnTouchOutside(true);
        logoutDialog.show();
    }

}
