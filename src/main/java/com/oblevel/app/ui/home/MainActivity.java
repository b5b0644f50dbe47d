package com.oblevel.app.ui.home;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocationClient;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.mahua.appname.R;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.garlenor.love.project.MyApp;
import com.garlenor.love.project.model.data.QuickShortWord;
import com.garlenor.love.project.model.event.HomeEvent;
import com.garlenor.love.project.model.event.RedStrange;
import com.garlenor.love.project.module.ItemListAdapter;
import com.oblevel.app.service.BackService;
import com.oblevel.app.ui.data.SignData;
import com.oblevel.app.ui.data.UserData;
import com.oblevel.app.ui.data.VersionData;
import com.oblevel.app.ui.dynamic.DiscoveryFragment;
import com.oblevel.app.ui.login.LoginQuickActivity;
import com.oblevel.app.ui.mine.MineFragment;
import com.oblevel.app.ui.news.NewsFragment;

import app.base.HttpCallback;
import app.permission.PermissionDialog;
import app.lib.base.config.ActivityConfig;
import app.base.core.http.HttpApi;
import app.base.core.http.request.HttpRequest;
import app.ui.base.BaseActivity;
import app.util.AppConstants;
import app.util.AppRouter;
import app.util.DensityUtils;
import app.util.LocationHelper;
import app.util.MiscUtils;
import app.util.RongIMUtils;
import app.util.UserPrefs;
import app.dialog.task.DialogTask;
import app.dialog.task.DialogTaskManager;
import app.gift.anim.GiftAnimView;

import androidx.core.app.NotificationCompat;

import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.PermissionFragment;
import com.hjq.permissions.XXPermissions;

import io.rong.imkit.Constants;
import io.rong.imkit.RongIM;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.conversationlist.provider.BaseConversationProvider;
import io.rong.imkit.conversationlist.provider.PrivateConversationProvider;
import io.rong.imkit.manager.UnReadMessageManager;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.manager.DownloadManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.ISupportFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements RongIMClient.ConnectionStatusListener {
    @BindView(R.id.iv_city)
    public ImageView ivCity;
    @BindView(R.id.iv_home)
    public ImageView ivHome;
    @BindView(R.id.iv_mine)
    public ImageView ivMine;
    @BindView(R.id.rc_mine_unread_bg)
    public ImageView ivMineRedDot;
    @BindView(R.id.iv_news)
    public ImageView ivNews;
    @BindView(R.id.ll_city)
    public LinearLayout llCity;
    @BindView(R.id.ll_home)
    public LinearLayout llHome;
    @BindView(R.id.relative_layout)
    public RelativeLayout relRoot;
    @BindView(R.id.rl_unread)
    public RelativeLayout rlUnread;
    @BindView(R.id.tv_city)
    public TextView tvCity;
    @BindView(R.id.tv_home)
    public TextView tvHome;
    @BindView(R.id.tv_mine)
    public TextView tvMine;
    @BindView(R.id.tv_news)
    public TextView tvNews;
    @BindView(R.id.tv_unread_count)
    public TextView tvUnreadCount;

    public long lastBackPressTime = 0;
    /**
     * Tab numbers used by updateTabSelection: 0 home, 1 city, 2 news, 3 mine. Set it before
     * calling switchTab, which reads it to highlight the tab.
     */
    public int currentTab;

    // ===== 角标状态 =====
    public boolean badgeEnabled = true;
    public int badgeNotifyId;
    public boolean firstUnreadCheck = true;

    // ===== Fragment =====
    public HomeFragment homeFragment;
    public DiscoveryFragment discoveryFragment;
    public MineFragment mineFragment;
    public NewsFragment newsFragment;

    // 供内部类调用的静态入口
    public static void callShowKickedDialog(MainActivity activity) {
        activity.showKickedOfflineDialog();
    }

    public static void callShowUpdateDialog(MainActivity activity, VersionData data, boolean forceUpdate) {
        activity.showUpdateDialog(data, forceUpdate);
    }

    public static void callLocateAndReport(MainActivity activity) {
        activity.locateAndReport();
    }

    public static void callReportLocation(MainActivity activity) {
        activity.reportLocation();
    }

    public static void callClaimSign(MainActivity activity, TextView textView, Button button, int progress, CustomDialog dialog) {
        activity.claimSign(textView, button, progress, dialog);
    }

    public static void callShowSignDialog(MainActivity activity, SignData data) {
        activity.showSignDialog(data);
    }

    /**
     * currentTab must be assigned before switchTab, because switchTab repaints the selection from
     * it.
     */
    @OnClick({R.id.ll_home, R.id.rl_news, R.id.rl_mine, R.id.ll_city})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.ll_home:
                currentTab = 0;
                switchTab(homeFragment);
                break;
            case R.id.ll_city:
                currentTab = 1;
                switchTab(discoveryFragment);
                break;
            case R.id.rl_mine:
                currentTab = 3;
                switchTab(mineFragment);
                break;
            case R.id.rl_news:
                currentTab = 2;
                switchTab(newsFragment);
                break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void updateActivityConfig(ActivityConfig config) {
        super.updateActivityConfig(config);
        config.setStatusBarImmersive(false);
        config.setStatusBarFits(true);
        config.setEventBusEnabled(true);
    }

    @Override
    public void onAttachedToWindow() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(android.R.color.transparent));
        BarUtils.setStatusBarLightMode(this, true);
    }

    @Override
    public void initView() {
        // parseInt throws if the stored value is not numeric. "0" is used only when nothing is
        // stored. Both fields get the same parsed value.
        AppConstants.level = Integer.parseInt(SPStaticUtils.getString(UserPrefs.sex, "0"));
        Constants.sex = Integer.parseInt(SPStaticUtils.getString(UserPrefs.sex, "0"));

        // 启动后台服务
        if (!MiscUtils.isServiceRunning(this, BackService.class.getName())) {
            // From API 26 a background app cannot use startService, so the foreground variant is
            // used. The service then has to call startForeground shortly after it starts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(new Intent(this, BackService.class));
            } else {
                startService(new Intent(this, BackService.class));
            }
        }

        floatingView = new GiftAnimView(MyApp.appContext);
        relRoot.addView(floatingView);

        // 监听 IM 连接状态
        RongIM.setConnectionStatusListener(this);

        // 创建 Fragment
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
        }
        if (discoveryFragment == null) {
            discoveryFragment = new DiscoveryFragment();
        }
        if (mineFragment == null) {
            mineFragment = new MineFragment();
        }
        if (newsFragment == null) {
            newsFragment = new NewsFragment();
        }

        // 加载首个 Tab
        loadMultipleRootFragment(
                R.id.fl_fragment_container,
                currentTab,
                homeFragment,
                discoveryFragment,
                newsFragment,
                mineFragment
        );

        updateTabSelection();

        // 版本号比当前 APP 版本号大才提示更新
        if (MiscUtils.parseVersion(UserPrefs.getVersionName()) > MiscUtils.parseVersion(AppUtils.getAppVersionName())) {
            checkAppVersion();
        }

        // 高德隐私合规
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);

        // 请求定位权限
        requestLocationPermission();
        registerUnreadObserver();
        requestSignData();
        setupConversationProvider();
        loadShortcutWords();
    }

    /**
     * 请求定位权限
     */
    public final void requestLocationPermission() {
        XXPermissions request = XXPermissions.with(this);
        request.permission(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        );

        request.interceptor(new IPermissionInterceptor() {
            @Override
            public void requestPermissions(Activity activity, OnPermissionCallback permissionListener, List<String> list) {
                // Captured here because inside the ShouldRequest listener "this" would be that
                // listener, not this callback.
                IPermissionInterceptor callback = this;
                PermissionDialog.showRationaleDialog(new PermissionUtils.OnRationaleListener.ShouldRequest() {
                    @Override
                    public void again(boolean b) {
                        if (b) {
                            PermissionFragment.beginRequest(activity, new ArrayList<>(list), callback, permissionListener);
                        } else {
                            // Declining the rationale still reports the stored location.
                            callReportLocation(MainActivity.this);
                        }
                    }
                }, "为了基于地理位置向你推荐用户，请授权我们获取位置权限");
            }

            @Override
            public void grantedPermissions(Activity activity, List<String> list, List<String> list1, boolean b, OnPermissionCallback permissionListener) {
                IPermissionInterceptor.super.grantedPermissions( activity, list, list1, b, permissionListener);
            }

            @Override
            public void deniedPermissions(Activity activity, List<String> list, List<String> list1, boolean b, OnPermissionCallback permissionListener) {
                IPermissionInterceptor.super.deniedPermissions( activity, list, list1, b, permissionListener);
            }
        });

        // Both branches end in a location report. a() sends whatever is already stored, and b()
        // locates first.
        request.request(new OnPermissionCallback() {
            @Override
            public void onDenied(List<String> list, boolean b) {
                callReportLocation(MainActivity.this);
                if (b) {
                    DensityUtils.showTip(MainActivity.this, "禁止了所需权限,部分功能可能无法使用");
                    XXPermissions.startPermissionActivity(MainActivity.this, list);
                } else {
                    DensityUtils.showTip(MainActivity.this, "禁止了所需权限,部分功能可能无法使用");
                }
            }

            @Override
            public void onGranted(List<String> list, boolean b) {
                if (!b) {
                    Toast.makeText(MainActivity.this, "获取部分权限成功，但部分权限未正常授予", Toast.LENGTH_LONG).show();
                }
                callLocateAndReport(MainActivity.this);
            }
        });
    }

    /**
     * 按厂商更新桌面角标
     */
    public final void updateBadge(int badgeCount) {
        // Manufacturers other than the three matched here get no badge update at all.
        if (Build.MANUFACTURER.equalsIgnoreCase("huawei")) {
            updateHuaweiBadge(badgeCount);
        } else if (Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
            updateVivoBadge(badgeCount);
        } else if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
            updateXiaomiBadge(badgeCount);
        }
    }

    public final void updateHuaweiBadge(int badgeCount) {
        try {
            Bundle bundle = new Bundle();
            // The launcher matches the badge by this package and class name. Keep them equal to
            // the app's package and the named activity if either is renamed.
            bundle.putString("package", "com.mahua.appname");
            bundle.putString("class", "com.oblevel.app.ui.login.SplashActivity");
            bundle.putInt("badgenumber", badgeCount);
            getContentResolver().call(
                    Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                    "change_badge", null, bundle
            );
        } catch (Exception e) {
            badgeEnabled = false;
        }
    }

    public final void updateVivoBadge(int badgeCount) {
        try {
            Intent intent = new Intent();
            intent.setAction("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
            intent.putExtra("packageName", "com.mahua.appname");
            intent.putExtra("className", "com.oblevel.app.ui.login.SplashActivity");
            intent.putExtra("notificationNum", badgeCount);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                intent.addFlags(16777216);
            }
            sendBroadcast(intent);
        } catch (Exception e) {
            badgeEnabled = false;
        }
    }

    public final void updateXiaomiBadge(int badgeCount) {
        try {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // A missing NotificationManager returns quietly without disabling later badge
            // attempts.
            if (manager == null) {
                return;
            }

            // Posting to the "badge" channel needs the channel on API 26+. Creating it again with
            // the same id on later calls does not make a duplicate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("badge", "badge", NotificationManager.IMPORTANCE_DEFAULT);
                channel.setShowBadge(true);
                manager.createNotificationChannel(channel);
            }

            PendingIntent pi = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), 0);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "badge");
            builder.setContentTitle("通知消息");
            builder.setContentText("您有" + badgeCount + "条未读消息");
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launch));
            builder.setSmallIcon(R.mipmap.ic_launch);
            builder.setAutoCancel(true);
            builder.setContentIntent(pi);
            builder.setChannelId("badge");
            builder.setNumber(badgeCount);
            builder.setBadgeIconType(1);

            Notification notification = builder.build();
            // A failure in this reflective call is only printed. The notification is still posted,
            // and badgeEnabled stays as it was.
            try {
                Field field = notification.getClass().getDeclaredField("extraNotification");
                Object extraNotification = field.get(notification);
                Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
                method.invoke(extraNotification, badgeCount);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The id grows on every call, starting at 0, so each badge update posts a new
            // notification rather than replacing the last one.
            manager.notify(badgeNotifyId++, notification);
        } catch (Exception e) {
            badgeEnabled = false;
        }
    }

    // ===== 底部 Tab 处理 =====
    public final void resetTabSelection() {
        tvHome.setSelected(false);
        ivHome.setSelected(false);
        tvCity.setSelected(false);
        tvMine.setSelected(false);
        tvNews.setSelected(false);
        ivCity.setSelected(false);
        ivMine.setSelected(false);
        ivNews.setSelected(false);
    }

    public final void updateTabSelection() {
        resetTabSelection();
        switch (currentTab) {
            case 0:
                tvHome.setSelected(true);
                ivHome.setSelected(true);
                break;
            case 1:
                tvCity.setSelected(true);
                ivCity.setSelected(true);
                break;
            case 2:
                tvNews.setSelected(true);
                ivNews.setSelected(true);
                break;
            case 3:
                tvMine.setSelected(true);
                ivMine.setSelected(true);
                break;
        }
    }

    public void switchTab(ISupportFragment tab) {
        updateTabSelection();
        showHideFragment(tab);
    }

    public GiftAnimView floatingView;

    /**
     * Ignored until homeFragment exists, since switchTab needs a fragment to show.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HomeEvent event) {
        if (homeFragment != null) {
            currentTab = 0;
            switchTab(homeFragment);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread1(RedStrange message) {
        // Clearing the flag here means later unread callbacks skip the count-based branch. They
        // show the same AppRouter difference as this handler.
        firstUnreadCheck = false;
        if ((AppRouter.retryCount - AppRouter.failCount) <= 0) {
            if (rlUnread != null) {
                rlUnread.setVisibility(View.GONE);
            }
        } else {
            if (rlUnread != null) {
                rlUnread.setVisibility(View.VISIBLE);
            }
            if (tvUnreadCount != null) {
                tvUnreadCount.setText(String.valueOf(AppRouter.retryCount - AppRouter.failCount));
            }
        }
    }

    /**
     * Not cancelable by tapping outside, so one of the two buttons must be used.
     */
    public final void showKickedOfflineDialog() {
        CustomDialog.build()
                .setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_common) {
                    @Override
                    public void onBind(CustomDialog customDialog, View v) {
                        TextView tvTitle = v.findViewById(io.rong.imkit.R.id.tv_title);
                        TextView tvContent = v.findViewById(io.rong.callkit.R.id.tv_content);
                        TextView tvCancel = v.findViewById(io.rong.callkit.R.id.tv_cancel);
                        TextView tvConfirm = v.findViewById(io.rong.callkit.R.id.tv_confirm);

                        tvTitle.setText("温馨提示");
                        tvContent.setText("您的账号已在其它设备登录");
                        tvCancel.setText("取消");
                        tvConfirm.setText("确定");

                        tvConfirm.setOnClickListener(v1 -> {
                            // Order matters: stored user and tokens are wiped and queued dialogs
                            // dropped before IM logout. Then all activities finish before the
                            // login screen starts.
                            UserPrefs.saveUserData(new UserData());
                            app.user.prefs.UserPrefs.getInstance().setToken("");
                            app.user.prefs.UserPrefs.getInstance().setUserId("");
                            RongIMUtils.saveRcToken("");
                            DialogTaskManager.Companion.getInstance().clear();
                            RongIM.getInstance().logout();
                            ActivityUtils.finishAllActivities();
                            ActivityUtils.startActivity(LoginQuickActivity.class);
                            customDialog.dismiss();
                        });

                        // Cancel only closes the dialog; credentials already cleared by the caller
                        // stay cleared.
                        tvCancel.setOnClickListener(v12 -> customDialog.dismiss());
                    }
                })
                .setCancelable(false)
                .setMaskColor(Color.parseColor("#4D000000"))
                .show();
    }

    public final void checkAppVersion() {
        Map<String, String> params = MiscUtils.buildCommonParams(this);
        params.put("sig", MiscUtils.signParams(params, "GetVersionData"));

        HttpRequest request = HttpApi.post("GetVersionData");
        request.params(params);
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new HttpCallback<VersionData>() {
            @Override
            public void onHttpSuccess(VersionData data) {
                // Dialog only when the server's current version is newer. It is forced when the
                // minimum version parses equal to or above the installed one, so min equal to
                // installed still forces.
                if (MiscUtils.parseVersion(data.getCurr_version()) > MiscUtils.parseVersion(AppUtils.getAppVersionName())) {
                    if (MiscUtils.parseVersion(data.getMin_version()) >= MiscUtils.parseVersion(AppUtils.getAppVersionName())) {
                        callShowUpdateDialog(MainActivity.this, data, true);
                    } else {
                        callShowUpdateDialog(MainActivity.this, data, false);
                    }
                }
            }

            @Override
            public void onHttpError(String code, String message) {
            }
        });
    }

    public final void showUpdateDialog(VersionData data, boolean forceUpdate) {
        UpdateConfiguration config = new UpdateConfiguration();
        config.setEnableLog(false);
        config.setJumpInstallPage(true);
        config.setShowNotification(true);
        config.setShowBgdToast(!forceUpdate);
        config.setForcedUpgrade(forceUpdate);

        final DownloadManager manager = DownloadManager.getInstance(ActivityUtils.getTopActivity());
        manager.setApkName("oblevel.apk");
        manager.setApkUrl(data.getLink_url());
        manager.setSmallIcon(R.mipmap.ic_launch);
        manager.setShowNewerToast(true);
        manager.setConfiguration(config);
        manager.setApkVersionCode(999999999);
        manager.setApkVersionName(data.getCurr_version());
        manager.setApkDescription(data.getContent());
        manager.download();
    }

    @Override
    public void onDestroy() {
        // The unread observer added in registerUnreadObserver is removed here, and the gift view
        // added in initView is released.
        super.onDestroy();
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(unreadObserver);
        if (floatingView != null) {
            floatingView.release();
            floatingView = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        connectRongIfNeeded();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super is skipped for BACK, so the default finish never runs. Exit only happens through
        // handleBackPress.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onChanged(ConnectionStatus connectionStatus) {
        LogUtils.e("onChanged connectionStatus = " + connectionStatus.getMessage() + " " + connectionStatus.getValue());
        if (connectionStatus == ConnectionStatus.UNCONNECTED || connectionStatus == ConnectionStatus.TIMEOUT) {
            connectRongIfNeeded();
        } else if (connectionStatus == ConnectionStatus.NETWORK_UNAVAILABLE) {
            ToastUtils.showShort("当前网络不可用");
        } else if (connectionStatus == ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
            // Credentials are cleared before the dialog appears, so choosing cancel still leaves
            // the account logged out.
            RongIMUtils.saveRcToken("");
            app.user.prefs.UserPrefs.getInstance().setUserId("");
            app.user.prefs.UserPrefs.getInstance().setToken("");
            showKickedOfflineDialog();
        }
    }

    public final void connectRongIfNeeded() {
        // Compared by int value. Any status other than CONNECTED, including connecting, triggers a
        // new connect.
        if (RongIMClient.getInstance().getCurrentConnectionStatus().getValue()
                != ConnectionStatus.CONNECTED.getValue()) {
            RongIMUtils.connect(RongIMUtils.getRcToken(), new RongIMClient.ConnectCallback() {
                @Override
                public void onError(RongIMClient.ConnectionErrorCode connectionErrorCode) {
                    // Only a rejected token clears credentials. Other errors are dropped, and the
                    // next onResume or status change retries.
                    if (connectionErrorCode == RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT) {
                        app.user.prefs.UserPrefs.getInstance().setToken("");
                        app.user.prefs.UserPrefs.getInstance().setUserId("");
                        RongIMUtils.saveRcToken("");
                        callShowKickedDialog(MainActivity.this);
                    }
                }

                @Override
                public void onSuccess(String s) {
                    LogUtils.e("onSuccess = " + s);
                    // The user info provider is registered before the local user is cached, and
                    // preloading runs only when the IM config asks for it.
                    RongIMUtils.registerUserInfoProvider();
                    RongIMUtils.refreshUserInfoCache2(new UserInfo(s, UserPrefs.getUserData().getName(), Uri.parse(UserPrefs.getUserData().getHeadUrl())));
                    if (RongConfigCenter.featureConfig().isPreLoadUserCache()) {
                        RongIMUtils.preLoadUserCache2();
                    }
                }

                @Override
                public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {
                }
            });
        }
    }

    public void handleBackPress() {
        // 2000 ms window. lastBackPressTime starts at 0, so the first press always shows the hint.
        // A second press within 2 s ends the process.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtils.showShort("再按一次退出程序");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // Analytics needs this call before the process is killed so pending data is saved.
            MobclickAgent.onKillProcess(this);
            System.exit(0);
        }
    }

    public final void requestSignData() {
        Map<String, String> params = MiscUtils.buildCommonParams(this);
        params.put("sig", MiscUtils.signParams(params, "GetSignData"));

        HttpRequest request = HttpApi.post("GetSignData");
        request.params(params);
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new HttpCallback<SignData>() {
            @Override
            public void onHttpSuccess(SignData data) {
                // A signState of 0 means no dialog is shown.
                if (data.getSignState() != 0) {
                    callShowSignDialog(MainActivity.this, data);
                }
            }

            @Override
            public void onHttpError(String code, String message) {
            }
        });
    }

    public final void showSignDialog(SignData signData) {
        CustomDialog dialog = CustomDialog.build()
                .setCustomView(new OnBindView<CustomDialog>(R.layout.layout_sign_dialog) {
                    @Override
                    public void onBind(CustomDialog customDialog, View v) {
                        try {
                            ImageView imgClose = v.findViewById(R.id.img_close);
                            TextView tvContent = v.findViewById(io.rong.callkit.R.id.tv_content);
                            Button btnSign = v.findViewById(R.id.btn_sign);

                            // signState counts today. With signState 3, the label reads 2 days,
                            // items 0 and 1 are marked signed, and item 2 is selected. signSysData
                            // must hold at least signState entries, or the exception below leaves
                            // the dialog half bound.
                            tvContent.setText("已连续签到" + (signData.getSignState() - 1) + "天");

                            imgClose.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    customDialog.dismiss();
                                }
                            });

                            btnSign.setOnClickListener(v1 -> {
                                // The button text doubles as state. claimSign sets exactly this
                                // string on success, so both strings must stay identical.
                                if (btnSign.getText().toString().equals("已领取成功")) {
                                    customDialog.dismiss();
                                } else {
                                    // progress is signState, so a successful claim moves the label
                                    // from signState-1 to signState days, for example 2 to 3.
                                    callClaimSign(MainActivity.this, tvContent, btnSign, signData.getSignState(), customDialog);
                                }
                            });

                            RecyclerView rv = v.findViewById(io.rong.callkit.R.id.recycler_view);
                            rv.setHasFixedSize(true);
                            rv.setLayoutManager(new GridLayoutManager(MainActivity.this, 4));
                            BaseQuickAdapter<MultiItemEntity, BaseViewHolder> blindBoxListAdapter = new ItemListAdapter();
                            rv.setAdapter(blindBoxListAdapter);

                            List list = new ArrayList<>();
                            for (int i = 0; i < signData.getSignState() - 1; i++) {
                                signData.getSignSysData().get(i).setSign(true);
                            }
                            signData.getSignSysData().get(signData.getSignState() - 1).setSelect(true);
                            list.addAll(signData.getSignSysData());
                            blindBoxListAdapter.setNewData(list);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setCancelable(false)
                .setMaskColor(Color.parseColor("#4D000000"));

        // The dialog is queued rather than shown, so it waits its turn behind other queued
        // dialogs. The kicked-offline logout clears this queue.
        DialogTask dialogTask = new DialogTask(System.currentTimeMillis(), System.currentTimeMillis(), dialog);
        DialogTaskManager.Companion.getInstance().enqueue(dialogTask);
    }

    public final void claimSign(TextView textView, Button button, int progress, CustomDialog dialog) {
        Map<String, String> params = MiscUtils.buildCommonParams(this);
        params.put("sig", MiscUtils.signParams(params, "SignDataNow"));

        HttpRequest request = HttpApi.post("SignDataNow");
        request.params(params);
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new HttpCallback<Object>() {
            @Override
            public void onHttpSuccess(Object data) {
                if (textView != null) {
                    textView.setText("已连续签到" + progress + "天");
                }
                if (button != null) {
                    button.setText("已领取成功");
                }
                if (dialog != null) {
                    // The dialog stays non-cancelable until a claim succeeds. The close icon
                    // dismisses it either way.
                    dialog.setCancelable(true);
                }
            }

            @Override
            public void onHttpError(String code, String message) {
            }
        });
    }

    public final void locateAndReport() {
        LocationHelper.startLocation(amapLocation -> {
            // A fix without a city is not saved. The report that follows then sends the previously
            // stored values.
            if (ObjectUtils.isNotEmpty(amapLocation) && ObjectUtils.isNotEmpty(amapLocation.getCity())) {
                LocationHelper.saveLocation(
                        amapLocation.getLongitude(),
                        amapLocation.getLatitude(),
                        amapLocation.getCity(),
                        amapLocation.getProvince(),
                        amapLocation.getCityCode()
                );
            }
            reportLocation();
        });
    }

    /**
     * Sends whatever SPStaticUtils holds under the location_* keys. These keys must match what
     * LocationHelper.saveLocation writes.
     */
    public final void reportLocation() {
        Map<String, String> params = MiscUtils.buildCommonParams(this);
        params.put("longitude", SPStaticUtils.getString("location_longitude"));
        params.put("latitude", SPStaticUtils.getString("location_latitude"));
        params.put("city", SPStaticUtils.getString("location_city"));
        params.put("provin", SPStaticUtils.getString("location_province"));
        params.put("citycode", SPStaticUtils.getString("location_code"));
        // sig is added after every other param, so all of them are in the map passed to
        // signParams.
        params.put("sig", MiscUtils.signParams(params, "ReportLocation"));

        HttpRequest request = HttpApi.post("ReportLocation");
        request.params(params);
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new HttpCallback<Object>() {
            @Override
            public void onHttpSuccess(Object data) {
            }

            @Override
            public void onHttpError(String code, String message) {
            }

            // Location updates are stopped from the completion callback, not from success or
            // error.
            @Override
            public void onComplete() {
                LocationHelper.stopLocation();
            }
        });
    }

    public final void registerUnreadObserver() {
        RongIM.getInstance().addUnReadMessageCountChangedObserver(unreadObserver, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.SYSTEM);
    }

    public final void loadShortcutWords() {
        Map<String, String> params = MiscUtils.buildCommonParams(this);
        params.put("sig", MiscUtils.signParams(params, "GetUserShortcutWord"));

        // Unlike the other requests, this one is not bound to the activity lifecycle. Its callback
        // only touches static AppRouter state.
        HttpRequest request = HttpApi.post("GetUserShortcutWord");
        request.params(params);
        request.execute(new HttpCallback<QuickShortWord>() {
            @Override
            public void onHttpSuccess(QuickShortWord data) {
                // An empty or missing list keeps the previous keys instead of clearing them.
                if (ObjectUtils.isNotEmpty(data.getList())) {
                    AppRouter.pendingKeys.clear();
                    AppRouter.pendingKeys.addAll(data.getList());
                }
            }

            @Override
            public void onHttpError(String code, String message) {
            }
        });
    }

    public final void setupConversationProvider() {
        RongConfigCenter.conversationListConfig().getProviderManager().replaceProvider(PrivateConversationProvider.class, new BaseConversationProvider() {
            @Override
            public void bindViewHolder(ViewHolder viewHolder, BaseUiConversation baseUiConversation, int i, List<BaseUiConversation> list, IViewProviderListener<BaseUiConversation> iViewProviderListener) {
                super.bindViewHolder(viewHolder, baseUiConversation, i, list, iViewProviderListener);
                UserInfo userInfoCache = RongUserInfoManager.getInstance().getUserInfo(list.get(i).mCore.getTargetId());
                if (userInfoCache != null) {
                    String extra = userInfoCache.getExtra();
                    if (ObjectUtils.isNotEmpty(extra)) {
                        // A missing favors key defaults to "0". A non-numeric value makes
                        // parseDouble throw during binding. The label is shown only at 100 or
                        // more.
                        String favors = JsonUtils.getString(extra, "favors", "0");
                        if (Double.parseDouble(favors) >= 100) {
                            viewHolder.setVisible(io.rong.imkit.R.id.tv_intimacy, true);
                            viewHolder.setText(io.rong.imkit.R.id.tv_intimacy, UserPrefs.centsStringToYuan(favors) + "℃");
                        } else {
                            viewHolder.setVisible(io.rong.imkit.R.id.tv_intimacy, false);
                        }
                    } else {
                        viewHolder.setVisible(io.rong.imkit.R.id.tv_intimacy, false);
                    }
                } else {
                    viewHolder.setVisible(io.rong.imkit.R.id.tv_intimacy, false);
                }
            }

            @Override
            public boolean isItemViewType(BaseUiConversation baseUiConversation) {
                // Only private conversations use this provider.
                return Conversation.ConversationType.PRIVATE.equals(baseUiConversation.mCore.getConversationType());
            }
        });
    }

    /**
     * On the first pass the real count is shown and the launcher badge is capped at 10 (25 unread
     * gives badge 10 and label "25"). Once firstUnreadCheck is false, the count is ignored and the
     * label shows AppRouter.retryCount - failCount instead, hidden when that is 0 or less.
     */
    public UnReadMessageManager.IUnReadMessageObserver unreadObserver = count -> {
        Log.e("======", "" + count);

        if (firstUnreadCheck) {
            // A count of 0 leaves firstUnreadCheck true, so the next callback is still handled as
            // the first. The zero badge is sent even after badgeEnabled went false.
            if (count == 0) {
                if (rlUnread != null) {
                    rlUnread.setVisibility(View.GONE);
                }
                updateBadge(0);
            } else {
                // badgeEnabled only gates nonzero updates. Any exception in a manufacturer path
                // turns it off for the rest of this activity's life.
                if (badgeEnabled) {
                    if (count > 10) {
                        updateBadge(10);
                    } else {
                        updateBadge(count);
                    }
                }
                if (rlUnread != null) {
                    rlUnread.setVisibility(View.VISIBLE);
                }
                if (tvUnreadCount != null) {
                    tvUnreadCount.setText("" + count);
                }
                firstUnreadCheck = false;
            }
        } else {
            if ((AppRouter.retryCount - AppRouter.failCount) <= 0) {
                if (rlUnread != null) {
                    rlUnread.setVisibility(View.GONE);
                }
            } else {
                if (rlUnread != null) {
                    rlUnread.setVisibility(View.VISIBLE);
                }
                if (tvUnreadCount != null) {
                    tvUnreadCount.setText(String.valueOf(AppRouter.retryCount - AppRouter.failCount));
                }
            }
        }
    };
}
