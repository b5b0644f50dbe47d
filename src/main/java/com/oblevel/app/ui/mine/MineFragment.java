/*
 * Drives the "mine" profile screen: it fills the header and counters from a UserData record and
 * routes each tapped entry to another screen, a web page, a dialog or the clipboard. On resume it
 * either redraws from the UserData cached in UserPrefs or fetches it again from the server with a
 * signed GetUserInfo request. The static lastClickTime limits those fetches to one per minute.
 * Both paths, and the InfoUpdateEvent handler, end in refreshViews. refreshViews also reports a
 * completed profile once, updates the global Constants.isVip flag and may open the youth-mode
 * dialog, so it does more than draw.
 */
package com.oblevel.app.ui.mine;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.udesk.UdeskSDKManager;
import cn.udesk.config.UdeskConfig;

import com.mahua.appname.R;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.garlenor.love.project.module.mine.MineLikeActivity;
import com.garlenor.love.project.module.mine.SupplyBindActivity;
import com.garlenor.love.project.module.mine.WealthCharmLevelActivity;
import com.garlenor.love.project.module.web.H5WebActivity;
import com.oblevel.app.ui.data.UserData;
import com.oblevel.app.ui.data.event.InfoUpdateEvent;
import com.oblevel.app.ui.home.SetAgentPwdActivity;

import modules.app.core.support.config.SpConfig;
import app.config.UrlConfig;
import app.base.HttpCallback;
import app.ui.dialog.CustomDialog2;
import app.ui.dialog.DialogFactory;
import app.ui.dialog.DialogUtils;
import modules.base.core.bar.StatusBarConfig;
import app.base.common.config.FragmentConfig;
import app.base.core.http.HttpApi;
import app.base.core.http.request.HttpRequest;
import app.image.ImageLoader;
import app.ui.base.BaseFragment;
import app.util.AppConstants;
import app.util.MiscUtils;
import app.util.AppRouter;
import app.util.UserPrefs;

import io.rong.imkit.Constants;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {


    @BindView(R.id.iv_head)
    public ImageView ivHead;

    @BindView(R.id.tv_nick)
    public TextView tvNick;

    @BindView(R.id.tv_userid)
    public TextView tvUserid;


    @BindView(R.id.tv_me_like_num)
    public TextView tvAttentionNum;

    @BindView(R.id.tv_like_me_num)
    public TextView tvFansNum;

    @BindView(R.id.tv_look_me_num)
    public TextView tvSeeNum;

    @BindView(R.id.tv_seen_mine_inc)
    public TextView tvSeenMeInc;

    @BindView(R.id.iv_head_audit)
    public ImageView ivHeadAudit;


    /**
     * A ConstraintLayout used as a tappable row; initView sets whether it is visible from the app
     * level.
     */
    @BindView(R.id.iv_xdzh)
    public ConstraintLayout ivXdzh;
    @BindView(R.id.iv_bind)
    public TextView ivBind;


    /**
     * The record last drawn. It stays null until the cache or the server supplies one, and
     * refreshViews does nothing while it is null.
     */
    public UserData userData;


    /**
     * Makes the first onResume draw from the cache without asking the server or touching
     * lastClickTime.
     */
    public boolean isFirstResume = true;

    @Override
    public void initView() {
        // Level 1 hides the ivXdzh row and other levels show it. ivBind is hidden in both
        // branches, so nothing in this class ever makes it visible.
        if (AppConstants.level == 1) {
            ivXdzh.setVisibility(View.GONE);
            ivBind.setVisibility(View.GONE);
        } else {
            ivXdzh.setVisibility(View.VISIBLE);
            ivBind.setVisibility(View.GONE);
        }
    }

    /**
     * One handler for all 18 clickable ids, chosen by view id. The ids must match the listeners
     * that MineFragment_ViewBinding attaches.
     */
    @OnClick({R.id.iv_head, R.id.iv_edit, R.id.tv_userid, R.id.iv_cz, R.id.iv_kq, R.id.iv_sy, R.id.tv10, R.id.tv11, R.id.tv12, R.id.iv_task, R.id.iv_yqyj, R.id.iv_help, R.id.iv_setting, R.id.iv_xdzh, R.id.iv_wyrz, R.id.iv_copy, R.id.btn_vip, R.id.iv_bind})
    public void onClickViewed(View view) {

        switch (view.getId()) {
            case R.id.iv_bind:
                ActivityUtils.startActivity(SupplyBindActivity.class);
                break;
            case R.id.iv_head:
                AppRouter.openPersonCenter(getContext(), app.user.prefs.UserPrefs.getInstance().getUserId());
                break;
            case R.id.iv_copy:
            case R.id.tv_userid:
                // Both the copy icon and the ID text copy the raw user id, without the "ID："
                // prefix that refreshViews shows.
                ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(app.user.prefs.UserPrefs.getInstance().getUserId());
                ToastUtils.showShort("ID号已复制到粘贴板，请使用");
                break;
            case R.id.btn_vip:
                H5WebActivity.open(UrlConfig.vipPageUrl);
                break;
            case R.id.iv_edit://编辑
                ActivityUtils.startActivity(EditUserInfoActivity.class);
                break;

            case R.id.iv_wyrz://认证中心
                ActivityUtils.startActivity(CertificationCenterActivity.class);
                break;
            case R.id.iv_cz:
                ActivityUtils.startActivity(RechargeCoinsActivity.class);
                break;
            case R.id.iv_sy://收益
                H5WebActivity.launch(UrlConfig.profitPageUrl, 1);
                break;

            case R.id.iv_kq:
                // WealthCharmLevelActivity is opened with type 0 in the bundle.
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                ActivityUtils.startActivity(bundle, WealthCharmLevelActivity.class);
                break;
            case R.id.iv_task://任务中心
                ActivityUtils.startActivity(MyTaskCenterActivity.class);
                break;
            case R.id.iv_yqyj:
                H5WebActivity.open(UrlConfig.invitePageUrl);
                break;
            case R.id.iv_help:
                H5WebActivity.open(UrlConfig.helpPageUrl);
                break;
            case R.id.iv_setting:
                //跳转设置
                ActivityUtils.startActivity(SettingActivity.class);
                break;
            case R.id.iv_xdzh:
                // The ivXdzh row passes two checks before HeartBeatActivity opens. A user who is
                // not account-verified gets the real-name dialog and stops there.
                if (!app.user.prefs.UserPrefs.getInstance().isAccountVerified()) {
                    DialogUtils.showRealNameDialog(getContext());
                    return;
                }
                // humanStatus 1 passes. 2 shows the pending-review toast. Any other value,
                // including the default 0 when nothing is stored, shows the face-verify dialog.
                int humanStatus = SPStaticUtils.getInt(UserPrefs.humanStatus, 0);
                if (humanStatus != 1) {
                    if (humanStatus == 2) {
                        ToastUtils.showShort("真人认证审核中，通过后可进行编辑");
                    } else {
                        DialogUtils.showFaceVerifyDialog(getContext());
                    }
                    return;
                }
                ActivityUtils.startActivity(HeartBeatActivity.class);
                break;

            case R.id.tv10:
                //跳转 关注
                Bundle bundle1 = new Bundle();
                bundle1.putInt("type", 0);
                ActivityUtils.startActivity(bundle1, MineLikeActivity.class);
                break;
            case R.id.tv11:
                // 粉丝
                Bundle bundle2 = new Bundle();
                bundle2.putInt("type", 1);
                ActivityUtils.startActivity(bundle2, MineLikeActivity.class);
                break;
            case R.id.tv12:
                //谁看过我
                Bundle bundle3 = new Bundle();
                bundle3.putInt("type", 2);
                ActivityUtils.startActivity(bundle3, MineLikeActivity.class);

                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(InfoUpdateEvent event) {
        // Redraws from the cached record only; this handler sends no network request.
        userData = UserPrefs.getUserData();
        refreshViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // reload from the server at most once a minute, otherwise show the cached data
        if (isFirstResume || isRefreshTooSoon()) {
            isFirstResume = false;
            userData = UserPrefs.getUserData();
            refreshViews();
        } else {
            loadUserInfo();
        }
    }

    @Override
    public void setStatusBar(StatusBarConfig config) {
        super.setStatusBar(config);
        config.setTransparent(true);
    }

    @Override
    public void configure(FragmentConfig config) {
        // Registers the InfoUpdateEvent handler above.
        config.setEventBusEnabled(true);
    }


    /**
     * Posts a signed GetUserInfo request tagged with this fragment's request tag. Either callback
     * ends in refreshViews, so the screen is redrawn whether the request succeeds or fails.
     */
    public final void loadUserInfo() {
        Map<String, String> params = MiscUtils.buildCommonParams(getContext());
        params.put("fileds", MiscUtils.requestFields);
        // The signature is added after the other entries, computed from the map as filled so far.
        params.put("sig", MiscUtils.signParams(params, "GetUserInfo"));
        HttpRequest request = HttpApi.post("GetUserInfo");
        request.setParams(params);
        request.setTag(getRequestTag());
        request.execute(new HttpCallback<UserData>() {
            @Override
            public void onHttpSuccess(UserData data) {
                // Stores the fresh record first, so later cache reads (resumes within the minute,
                // InfoUpdateEvent) see it.
                UserPrefs.saveUserData(data);
                userData = data;
                refreshViews();
            }

            @Override
            public void onHttpError(String code, String msg) {
                // On failure the cached record is shown. If nothing was ever cached this is null
                // and refreshViews leaves the views untouched.
                userData = UserPrefs.getUserData();
                refreshViews();
            }
        });
    }

    /**
     * Static, so the one-minute window is shared by every MineFragment instance and outlives a
     * single fragment.
     */
    public static long lastClickTime;

    /**
     * Returns true when less than 60000 ms have passed since the stored stamp. Otherwise it stores
     * the current time and returns false. Example: stamp 100000, now 150000 gives 50000 < 60000,
     * so true and the stamp is unchanged; now 170000 gives false and the stamp becomes 170000.
     */
    public boolean isRefreshTooSoon() {
        long t = System.currentTimeMillis();
        if (t - lastClickTime < 60000L) {
            return true;
        } else {
            lastClickTime = t;
            return false;
        }
    }

    /**
     * Sends type as a string with a signature built the same way as loadUserInfo. Only the success
     * callback does anything, and only for type 1.
     */
    public final void reportAppSomething(int type) {
        Map<String, String> params = MiscUtils.buildCommonParams(getContext());
        params.put("some_type", "" + type);
        params.put("sig", MiscUtils.signParams(params, "ReportAppSomething"));
        HttpRequest request = HttpApi.post("ReportAppSomething");
        request.setParams(params);
        request.setTag(getRequestTag());
        request.execute(new HttpCallback<Object>() {
            @Override
            public void onHttpSuccess(Object data) {
                if (type == 1) {
                    // Storing the flag only on success means a failed report is tried again on the
                    // next refreshViews.
                    SPStaticUtils.put(SpConfig.REPORT_SHOWN_KEY, true);
                }
            }

            @Override
            public void onHttpError(String code, String msg) {
            }
        });
    }

    /**
     * 设置青少年模式
     */
    public final void showAgentDialog(int mode) {
        // The dialog content comes from R.layout.dialog_agent and is shown centred. The underline
        // flag is applied to tvAgent so it looks like a link.
        CustomDialog2 dialog2 = DialogFactory.getInstance().createDialog(getContext(), R.layout.dialog_agent, Gravity.CENTER);
        TextView tvAgent = dialog2.findViewById(R.id.tv_set_agent);
        TextView tvKnow = dialog2.findViewById(R.id.tv_know);

        tvAgent.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Mode 1 (youth mode is on) offers customer-service chat and a button to turn it off. Any
        // other mode offers to turn it on, plus a plain confirm.
        if (mode == 1) {
            tvAgent.setText("忘记密码,联系客服");
            tvKnow.setText("关闭青少年模式");
        } else {
            tvAgent.setText("开启青少年模式");
            tvKnow.setText("确定");
        }

        // Mode 1 opens the Udesk chat and other modes open SetAgentPwdActivity. The dialog is
        // dismissed in either case.
        tvAgent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode == 1) {
                    openUdeskChat();
                } else {
                    ActivityUtils.startActivity(SetAgentPwdActivity.class);
                }
                dialog2.dismiss();
            }
        });

        // SetAgentPwdActivity is opened only in mode 1; otherwise this button just closes the
        // dialog.
        tvKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode == 1) {
                    ActivityUtils.startActivity(SetAgentPwdActivity.class);
                }
                dialog2.dismiss();
            }
        });

        // With back and outside taps disabled, the two buttons are the only way to close the
        // dialog.
        dialog2.setCanceledOnTouchOutside(false);
        dialog2.setCancelable(false);
        dialog2.show();
    }

    /**
     * Opens the Udesk chat with the cached name and avatar, and the user id as both sdk_token and
     * customer_token. If the cached name is empty it returns without opening anything.
     */
    public final void openUdeskChat() {
        UserData userData = UserPrefs.getUserData();
        if (ObjectUtils.isNotEmpty(userData.getName())) {
            String userId = app.user.prefs.UserPrefs.getInstance().getUserId();
            Map<String, String> info = new HashMap<>();
            info.put("sdk_token", userId);
            info.put("nick_name", userData.getName());
            info.put("description", "糖恋APP-安卓版本1.0.0-xiaomi-1018");
            info.put("customer_token", userId);

            UdeskConfig.Builder builder = new UdeskConfig.Builder();
            builder.setUdeskbackArrowIconResId(io.rong.imkit.R.drawable.icon_base_back);
            builder.setUsecamera(true).setUsephoto(true).setUseEmotion(true).setUseMore(true);
            builder.setDefaultUserInfo(info);
            builder.setUserForm(true);
            builder.setUsefile(true);
            builder.setCustomerUrl(userData.getHeadUrl());
            builder.isShowCustomerNickname(true);
            builder.isShowCustomerHead(true);
            Map<String, String> customMap = new HashMap<>();
            customMap.put("TextField_23817", userId);
            builder.setDefinedUserTextField(customMap);
            UdeskConfig config = builder.build();
            UdeskSDKManager.getInstance().entryChat(getContext(), config, userId);
        }
    }


    public final void refreshViews() {
        // Returns early when nothing is cached yet or the fragment is no longer attached (no
        // context), because both loads can finish after the fragment has left.
        if (userData == null) {
            return;
        }
        if (getContext() == null) {
            return;
        }
        ImageLoader.load(getContext(), userData.getHeadUrl(), ivHead);
        tvNick.setText(userData.getName());
        tvUserid.setText("ID：" + app.user.prefs.UserPrefs.getInstance().getUserId());
        tvAttentionNum.setText(userData.getFollowedCnt());
        tvFansNum.setText(userData.getFansCnt());
        tvSeeNum.setText(userData.getBeVisitedCnt());
        // The increment badge is hidden for an empty value or "0". Any other value, say "3", is
        // shown as "+3".
        if (ObjectUtils.isEmpty(userData.getBeVisitedAddCnt()) || userData.getBeVisitedAddCnt().equals("0")) {
            tvSeenMeInc.setVisibility(View.GONE);
        } else {
            tvSeenMeInc.setVisibility(View.VISIBLE);
            tvSeenMeInc.setText("+" + userData.getBeVisitedAddCnt());
        }
        // A headUrl_verst value of 1 shows the audit marker on the avatar; any other value hides
        // it.
        if (userData.getHeadUrl_verst() == 1) {
            ivHeadAudit.setVisibility(View.VISIBLE);
        } else {
            ivHeadAudit.setVisibility(View.GONE);
        }

        // The report is sent only when all five profile fields are non-empty and the shown flag is
        // still false. Once a report succeeds, later refreshes skip it.
        if (ObjectUtils.isNotEmpty(userData.getHeadUrl())
                && ObjectUtils.isNotEmpty(userData.getName())
                && ObjectUtils.isNotEmpty(userData.getDesc())
                && ObjectUtils.isNotEmpty(userData.getCover())
                && ObjectUtils.isNotEmpty(userData.getAudioDesc())) {
            if (!SPStaticUtils.getBoolean(SpConfig.REPORT_SHOWN_KEY, false)) {
                reportAppSomething(1);
            }
        }
        // A global written on every refresh: true for level 2 or a face-verified user.
        Constants.isVip = AppConstants.level == 2 || app.user.prefs.UserPrefs.getInstance().isFaceVerified();

        // When the record has young_model 1, the mode-1 dialog opens on every refresh, which
        // includes each resume.
        if (userData.getYoung_model() == 1) {
            //开启青少年模式
            showAgentDialog(1);
        } else {
            if (UserPrefs.isShowYoungModel()) {
                // The flag is cleared before the dialog is shown, so the mode-2 offer appears once
                // per setting of the flag.
                UserPrefs.setShowYoungModel(false);
                showAgentDialog(2);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }



}
