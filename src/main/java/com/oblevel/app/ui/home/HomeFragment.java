/*
 * Drives a home tab made of a one-page recommendation pager and a greeting button whose state
 * follows a cooldown counter from the server. fetchFreeChatData loads the people to greet into
 * accostedList and the remaining seconds into countdown. updateHiButton then redraws the button,
 * and once the cooldown is over, showAccostedDialog lists those people for selection. The dialog
 * sends the chosen uids through setFreeChatTargets, and a successful send clears the list and
 * restarts the cooldown. The click handler, the network callbacks and the timer tick all read and
 * write countdown, accostedList and freeChatLoaded, so a change to one path must account for the
 * others.
 */
package com.oblevel.app.ui.home;

import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.base.HttpCallback;
import app.base.ProgressObserver;
import app.ui.dialog.DialogUtils;
import app.ui.base.BaseFragment;
import app.base.core.http.HttpApi;
import app.base.core.http.request.HttpRequest;
import app.ui.callback.DismissListener;
import app.util.AppConstants;
import app.util.DateUtils;
import app.util.MiscUtils;
import app.util.UserPrefs;

import butterknife.BindView;
import butterknife.OnClick;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.mahua.appname.R;
import com.qiyou.libbase.http.model.ApiResult;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.garlenor.love.project.module.ItemListAdapter;
import com.garlenor.love.project.module.home.SearchActivity;
import com.oblevel.app.ui.data.AccostedData;
import com.oblevel.app.ui.data.FreeChatData;
import com.oblevel.app.ui.mine.HeartBeatActivity;
import com.oblevel.app.utils.RxTimer;

import androidx.fragment.app.FragmentPagerAdapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment {


    @BindView(R.id.iv_title)
    public TextView ivTitle;

    @BindView(io.rong.callkit.R.id.viewpager)
    public ViewPager mViewPager;

    @BindView(R.id.iv_hi)
    public ImageView ivHi;

    @BindView(R.id.tv_cd_time)
    public TextView tvCdTime;

    /**
     * People currently offered for greeting. The dialog's adapter is handed this same list, so the
     * list is refilled in place (clear, then addAll) rather than reassigned.
     */
    public List<MultiItemEntity> accostedList = new ArrayList<>();

    public RxTimer countdownTimer;

    /**
     * Seconds of cooldown left. 0 makes the button usable, -1 hides it, and any other value shows
     * an mm:ss countdown that the timer tick decrements.
     */
    public int countdown;

    /**
     * Set true when a fetch finishes, whether it succeeded or failed, and cleared when a tap
     * starts a new fetch. Taps made while a fetch is in flight therefore start no second request.
     */
    public boolean freeChatLoaded;

    @Override
    public int getLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView() {
        // ivTitle is checked before use. The status-bar margin moves it below the status bar.
        if (ivTitle != null) {
            BarUtils.addMarginTopEqualStatusBarHeight(ivTitle);
        }
        // The adapter serves a single page, position 0, built by RecommendFragment.newInstance.
        // Flag 1 is FragmentPagerAdapter's resume-only-current-fragment behavior.
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), 1) {
            @Override
            public Fragment getItem(int position) {
                return RecommendFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return 1;
            }
        });
        // The timer must exist before the first fetch, because that fetch's callback calls
        // updateHiButton, which cancels and schedules on it.
        countdownTimer = new RxTimer();
        fetchFreeChatData(1);


    }

    @OnClick({R.id.iv_search, R.id.iv_hi})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                ActivityUtils.startActivity(SearchActivity.class);
                break;
            case R.id.iv_hi:
                // Under level 2 a tap must pass two checks. First, the account must be verified.
                // Second, the stored face-verification status must be 1. Status 2 gets a
                // pending-review toast, and any other value opens the face-verify dialog.
                if (AppConstants.level == 2) {
                    if (!app.user.prefs.UserPrefs.getInstance().isAccountVerified()) {
                        DialogUtils.showRealNameDialog(getContext()); //实名认证
                        return;
                    } else {
                        int runManAccostStatus = SPStaticUtils.getInt(UserPrefs.humanStatus, 0); //真人认证状态
                        if (runManAccostStatus != 1) {
                            if (runManAccostStatus == 2) {
                                ToastUtils.showShort("真人认证审核中，通过后可一键搭讪");
                                return;
                            } else {
                                DialogUtils.showFaceVerifyDialog(getContext());
                                return;
                            }
                        }
                    }
                }
                // With nothing loaded, a tap reloads the list, but only if the previous fetch has
                // finished. Otherwise the tap does nothing.
                if (accostedList.size() == 0) {
                    if (freeChatLoaded) {
                        freeChatLoaded = false;
                        fetchFreeChatData(2);
                    }

                } else {
                    showAccostedDialog();
                }
                break;
        }
    }

    /**
     * Redraws the greeting button for the current countdown and, while a cooldown runs, schedules
     * a tick that counts it down. For example, countdown 90 disables the button, shows 01:30, and
     * schedules the tick.
     */
    public final void updateHiButton() {
        try {
            ivHi.setVisibility(View.VISIBLE);
            // Any earlier schedule is cancelled first, because this method runs again after every
            // fetch and every successful send.
            countdownTimer.cancel();
            if (countdown == 0) {
                ivHi.setImageResource(AppConstants.level == 1 ? R.drawable.ic_hi_accost_man : R.drawable.ic_hi_accost);
                ivHi.setEnabled(true);
                tvCdTime.setVisibility(View.GONE);
            } else if (countdown == -1) {
                ivHi.setVisibility(View.GONE);
                countdownTimer.cancel();
            } else {
                ivHi.setEnabled(false);
                ivHi.setImageResource(AppConstants.level == 1 ?  R.drawable.ic_hi_accost_enabled_man : R.drawable.ic_hi_accost_enabled);
                tvCdTime.setVisibility(View.VISIBLE);
                countdownTimer.cancel();
                tvCdTime.setText(DateUtils.formatDateWithPattern(countdown * 1000L, "mm:ss"));
                countdownTimer.schedule(1000L, new RxTimer.OnTickListener() {
                    @Override
                    public void action(long number) {
                        try {
                            // The count only moves while the app is in the foreground, so the
                            // displayed cooldown pauses in the background.
                            if (AppUtils.isAppForeground()) { //前台
                                // When the count reaches zero, the button is re-enabled, the label
                                // is hidden, and the selection dialog opens if any people are
                                // loaded.
                                if (countdown == 0) {
                                    countdownTimer.cancel();
                                    ivHi.setImageResource(AppConstants.level == 1 ? R.drawable.ic_hi_accost_man :R.drawable.ic_hi_accost);
                                    ivHi.setEnabled(true);
                                    tvCdTime.setVisibility(View.GONE);
                                    if (accostedList.size() != 0) {
                                        showAccostedDialog();
                                    }
                                }
                                // The text shows the value before it is decremented. Starting from
                                // 90, the first tick repeats 01:30 and the next one shows 01:29.
                                tvCdTime.setText(DateUtils.formatDateWithPattern(countdown-- * 1000L, "mm:ss"));
                            }
                        } catch (Exception e) { }
                    }
                });
            }
        } catch (Exception e) { }
    }

    /**
     * Posts the selected uids to the server. On success, the returned number becomes the next
     * cooldown in seconds.
     */
    public final void setFreeChatTargets(List<String> targetIds) {
        Map<String, String> params = MiscUtils.buildCommonParams(getContext());
        params.put("to_uids", MiscUtils.joinWithComma(targetIds));
        // sig is computed only after to_uids is put into the map, so the uid list is part of the
        // input passed to signParams.
        params.put("sig", MiscUtils.signParams(params, "SetFreeChatData"));
        HttpRequest request = HttpApi.post("SetFreeChatData");
        request.setParams(params);
        request.setTag(getRequestTag());
        request.execute(new ProgressObserver<Integer>(baseActivity) {
                    @Override
                    public void onHttpSuccess(Integer element) { }

                    @Override
                    public void onHttpSuccess(ApiResult<Integer> result) {
                        // On success the loaded people are dropped and the returned seconds become
                        // the new cooldown, which updateHiButton then displays.
                        if (result.isResultSuccess()) {
                            accostedList.clear();
                            countdown = result.getResultData();
                            updateHiButton();
                        } else if (result.getCode() == 4068) {
                            DialogUtils.showConfirmDialog(getContext(),"温馨提示", "文字招呼尚未设置","取消", "去设置",new DismissListener() {
                                @Override
                                public void onDismiss() {
                                    ActivityUtils.startActivity(HeartBeatActivity.class);
                                }
                            });
                        } else if (result.getCode() == 4069) {
                            DialogUtils.showConfirmDialog(getContext(),"温馨提示", "语音招呼尚未设置","取消", "去设置",new DismissListener() {
                                @Override
                                public void onDismiss() {
                                    ActivityUtils.startActivity(HeartBeatActivity.class);
                                }
                            });
                        } else {
                            // Any other failure shows the server's own message.
                            ToastUtils.showShort(result.getMsg());
                        }

                    }

                    @Override
                    public void onHttpError(String errCode, String errMsg) {
                        ToastUtils.showShort(errMsg);
                    }
                });
    }

    /**
     * Loads the people available to greet and the cooldown. freeChatLoaded is set back to true
     * whether the request succeeds or fails.
     */
    public final void fetchFreeChatData(int from) {
        Map<String, String> params = MiscUtils.buildCommonParams(getContext());
        params.put("sig", MiscUtils.signParams(params, "GetFreeChatData"));
        HttpRequest request = HttpApi.post("GetFreeChatData");
        request.setParams(params);
        request.setTag(getRequestTag());
        request.execute(new HttpCallback<FreeChatData>() {
                    @Override
                    public void onHttpSuccess(FreeChatData element) {
                        freeChatLoaded = true;
                        //刷新头像、昵称
                        countdown = element.getNext_second();
                        if (element.getData().size() > 0) {
                            // Each uid missing from RongUserInfoManager's cache is added there
                            // with the name and avatar from the response. Entries already cached
                            // are not overwritten.
                            for (AccostedData data : element.getData()) {
                                UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(data.getUid());
                                if (userInfo == null) {
                                    userInfo = new UserInfo(data.getUid(), data.getName(), Uri.parse(data.getHeadUrl()));
                                    RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);
                                }

                            }
                            // The list is replaced only when the response contains people. An
                            // empty response leaves the previous entries in place.
                            accostedList.clear();
                            accostedList.addAll(element.getData());
                        }
                        updateHiButton();
                        // The dialog opens here only when people are loaded and no cooldown is
                        // running. Otherwise the timer tick opens it when the count reaches zero.
                        if (accostedList.size() > 0 && countdown  == 0) {
                            showAccostedDialog();
                        }
                    }

                    @Override
                    public void onHttpError(String errCode, String errMsg) {
                        // An error still marks the fetch as finished, so a later tap can retry.
                        freeChatLoaded = true;
                    }
                });

    }

    /**
     * Shows a cancelable dialog listing accostedList in a three-column grid. The sign button reads
     * each item's isSelected flag back from the adapter's data.
     */
    public final void showAccostedDialog() {
        CustomDialog.build()
                .setCustomView(new OnBindView<CustomDialog>(R.layout.layout_accosted_dialog) {
                    @Override
                    public void onBind(final CustomDialog dialog, View v) {
                        ImageView btnSign = v.findViewById(R.id.btn_sign);
                        RecyclerView recyclerView = v.findViewById(io.rong.callkit.R.id.recycler_view);
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                        ItemListAdapter adapter = new ItemListAdapter();
                        recyclerView.setAdapter(adapter);

                        adapter.setNewData(accostedList);

                        btnSign.setOnClickListener(v1 -> {
                            List<String> uidList = new ArrayList<>();
                            // Only selected AccostedData items add their uid. Other item types in
                            // the adapter are skipped.
                            for (MultiItemEntity e : adapter.getData()) {
                                if (e instanceof AccostedData) {
                                    AccostedData data = (AccostedData) e;
                                    if (((AccostedData) e).isSelected()) {
                                        uidList.add(data.getUid());
                                    }
                                }
                            }
                            // An empty selection shows a toast and leaves the dialog open.
                            if (uidList.size() == 0) {
                                ToastUtils.showShort("搭讪对象不能为空");
                            } else {
                                dialog.dismiss();
                                // The level 2 face-verification status is checked again at send
                                // time. When it is not 1, the dialog has already been dismissed
                                // and no request is sent.
                                if (AppConstants.level == 2) {
                                    int runManAccostStatus = SPStaticUtils.getInt(UserPrefs.humanStatus, 0); //真人认证状态
                                    if (runManAccostStatus != 1) {
                                        if (runManAccostStatus == 2) {
                                            ToastUtils.showShort("真人认证审核中，通过后可一键搭讪");
                                        } else {
                                            DialogUtils.showFaceVerifyDialog(getContext());
                                        }
                                        return;
                                    }
                                }
                                setFreeChatTargets(uidList);
                            }

                        });
                    }
                }).setCancelable(true)
                .setMaskColor(Color.parseColor("#4D000000"))
                .show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is null if initView never ran, hence the check. Cancelling stops further ticks
        // once the fragment is destroyed.
        if (countdownTimer != null) { //取消定时器
            countdownTimer.cancel();
        }
    }
}
