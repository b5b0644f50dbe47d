/*
 * Shows a user's profile page. initView reads the target user id from the intent extras, works out
 * whether the page belongs to the signed-in user, and calls loadHomePage. That request's success
 * callback stores the profile in homePageData and calls initUI, which fills every bound view from
 * it. Click handlers, the follow, block, greeting, gift and video-call requests, and three
 * main-thread event handlers then read or patch homePageData and update only the affected views,
 * so nearly all of them expect a successful load first. A voice intro plays through a shared audio
 * player with a one-second countdown timer, and every stop path resets the same views.
 */
package com.oblevel.app.ui.home;

import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.mahua.appname.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.qiyou.libbase.http.model.ApiResult;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.garlenor.love.project.MyApp;
import com.garlenor.love.project.model.data.BannerData;
import com.garlenor.love.project.model.event.IntimacyEvent;
import com.garlenor.love.project.model.event.SendGiftEvent;
import com.garlenor.love.project.module.common.ShowImageActivity;
import com.garlenor.love.project.module.discovery.adapter.DynamicCenterAdapter;
import com.garlenor.love.project.module.mine.WealthCharmLevelActivity;
import com.garlenor.love.project.module.web.H5WebActivity;
import com.oblevel.app.ui.data.HomePageData;
import com.oblevel.app.ui.data.SysGiftData;
import com.oblevel.app.ui.data.event.UpdateRemarkNameEvent;
import com.oblevel.app.ui.dynamic.DynamicPersonActivity;
import com.oblevel.app.ui.mine.HeartBeatActivity;
import com.oblevel.app.ui.mine.ReportActivity;
import com.oblevel.app.utils.RxTimer;

import app.lib.base.config.ActivityConfig;
import app.base.core.http.HttpApi;
import app.base.core.http.request.HttpRequest;
import app.image.ImageLoader;
import app.ui.base.BaseActivity;
import app.config.UrlConfig;
import app.base.HttpCallback;
import app.base.ProgressObserver;
import app.ui.dialog.CustomDialog2;
import app.ui.dialog.DialogFactory;
import app.ui.dialog.DialogUtils;
import app.ui.dialog.GiftShopDialogFragment;
import app.ui.dialog.RechargeDialogFragment;
import app.gift.callback.GiftSendListener;
import app.ui.callback.DismissListener;
import app.util.AppConstants;
import app.util.UserPrefs;
import app.util.GiftCache;
import app.util.LevelUtils;
import app.util.MiscUtils;
import app.util.RongIMUtils;
import app.main.core.util.audio.AudioPlayManager2;
import app.gift.anim.GiftAnimView;

import io.rong.imkit.manager.IAudioPlayListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Views are bound by annotation from the layout returned by getLayout. The class acts as its own
 * item-child click listener so the horizontal dynamic-image strip can pass its clicks straight to
 * onItemChildClick.
 */
public class PersonCenterActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.constraint_layout_title)
    public ConstraintLayout constraintLayoutTitle;
    @BindView(R.id.banner)
    public BGABanner mBGABanner;
    @BindView(R.id.tv_age)
    public TextView tvAge;
    @BindView(R.id.tv_nick)
    public TextView tvNick;
    @BindView(R.id.ll_sex)
    public LinearLayout llSex;
    @BindView(R.id.iv_sex)
    public ImageView ivSex;
    @BindView(R.id.tv_sex)
    public TextView tvSex;
    @BindView(R.id.tv_charm_count)
    public TextView tvCharmCount;
    @BindView(R.id.tv_charm_level)
    public TextView tvCharmLevel;
    @BindView(R.id.tv_wealth_count)
    public TextView tvWealthCount;
    @BindView(R.id.tv_wealth_level)
    public TextView tvWealthLevel;
    @BindView(R.id.tv_gold_count)
    public TextView tvGoldNum;
    @BindView(R.id.iv_real)
    public ImageView ivReal;
    @BindView(R.id.iv_vip)
    public ImageView ivVip;

    @BindView(R.id.tv_uid)
    public TextView tvUid;

    @BindView(R.id.tv_desc)
    public TextView tvDesc;

    @BindView(R.id.tv_height)
    public TextView tvHeight;
    @BindView(R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.tv_married)
    public TextView tvMarried;
    @BindView(R.id.iv_active_time)
    public ImageView ivActiveTime;

    @BindView(R.id.iv_human)
    public ImageView ivHuman;
    @BindView(R.id.iv_real_name)
    public ImageView ivRealName;
    @BindView(R.id.iv_real_phone)
    public ImageView ivRealPhone;

    @BindView(R.id.rv_photo)
    public RecyclerView mRvPhoto;

    @BindView(R.id.rv_dynamic)
    public RecyclerView mRvDynamic;


    @BindView(R.id.iv_video)
    public ImageView ivVideo;
    @BindView(R.id.iv_concern)
    public ImageView ivConcern;
    @BindView(R.id.tv_concern)
    public TextView tvConcern;

    @BindView(R.id.group_black)
    public Group mGroupBlack;
    @BindView(R.id.group_bottom_1)
    public Group mGroup1;

    @BindView(R.id.tv_real_human)
    public TextView tvRealHuman;
    @BindView(R.id.tv_real_name)
    public TextView tvRealName;
    @BindView(R.id.tv_real_phone)
    public TextView tvRealPhone;

    //动态
    @BindView(R.id.group_dynamic)
    public Group mGroupDynamic;
    @BindView(R.id.tv4)
    public TextView tvDynamic;
    //相册
    @BindView(R.id.group_photo)
    public Group mGroupPhoto;
    @BindView(R.id.tv5)
    public TextView tv5;

    @BindView(R.id.group_location)
    public Group mGroupLocation;
    @BindView(R.id.tv3)
    public TextView tv3;
    @BindView(R.id.group_wealth_charm)
    public Group mGroupWealthCharm;
    @BindView(R.id.constraint_layout_bottom)
    public ConstraintLayout mConstraintLayoutBottom;

    @BindView(R.id.iv_more)
    public ImageView ivMore;

    @BindView(R.id.constraint_layout_gold)
    public ConstraintLayout mConstraintLayoutGold;

    /**
     * Holds only the profile head image. initUI clears and refills it on each load so a retry does
     * not stack duplicate banner pages.
     */
    public List<BannerData> bannerList = new ArrayList<>();
    /**
     * Set once in initView by comparing userId with the signed-in user's id. initUI uses it to
     * choose between the "my" and "TA" labels and to show or hide the bottom action bar; the level
     * clicks use it to decide whether they open anything.
     */
    public boolean isSelf = false;
    /**
     * Read from the "USER_ID" extra and sent as the target of every request on this page. It is
     * not reassigned after initView.
     */
    public String userId;
    /**
     * Assigned only in loadHomePage's success callback. Except for the two dynamic-page paths, the
     * handlers read it without checking, so they assume the profile has loaded; follow, block and
     * intimacy changes are written back into it so later clicks see the current state.
     */
    public HomePageData homePageData;

    @BindView(R.id.constraint_layout_voice)
    public ConstraintLayout mConstraintLayoutVoice;
    @BindView(R.id.iv_voice_play)
    public ImageView ivVoicePlay;
    @BindView(R.id.svga_voice)
    public SVGAImageView svgaVoice;
    @BindView(R.id.tv_voice_duration)
    public TextView tvVoiceDuration;
    /**
     * The URL part of the audio description, taken from the text before its first comma in initUI.
     */
    public String audioUrl;

    /**
     * Created in initView before the first load. It is scheduled when playback starts and
     * cancelled on stop, completion, pause, destroy, a manual stop and a successful call request.
     */
    public RxTimer voiceTimer;
    /**
     * Length of the voice intro in seconds, taken from the second comma part of the audio
     * description. It is the base for the countdown and the text restored after every stop.
     */
    public int audioDuration;
    @BindView(R.id.relative_layout)
    public RelativeLayout relRoot;
    /**
     * Starts true, is set true again in onStart and false on every stop path. onPause and the
     * voice click read it to choose between stopping and starting playback.
     */
    public boolean voicePlaying = true;

    /**
     * Overlay for gift animations. initView creates it with the application context and adds it to
     * relRoot; onDestroy releases it and clears the field.
     */
    public GiftAnimView giftEffectView;

    /**
     * 播放录音
     */
    public final void playAudio() {
        // Plays only when a URL was parsed; otherwise it shows a toast saying the play address is
        // empty and leaves the views untouched.
        if (ObjectUtils.isNotEmpty(audioUrl)) {
            // The listener keeps the voice views in step with the player: the animation and the
            // play icon while it runs, the stop icon and the full duration when it stops or
            // completes.
            AudioPlayManager2.getInstance().play(this, audioUrl, new IAudioPlayListener() {
                @Override
                public void onStart(Uri uri) {
                    LogUtils.e("AudioPlayManager onStart");
                    svgaVoice.setVisibility(View.VISIBLE);
                    ivVoicePlay.setImageResource(R.drawable.ic_center_voice_play);
                    voicePlaying = true;
                    // Ticks once a second with a running count and shows the seconds left. For
                    // example, with audioDuration 15 and number 4 the label reads "11s".
                    voiceTimer.schedule(1000L, new RxTimer.Callback() {
                        @Override
                        public void action(long number) {
                            // Ticks can arrive after the views are unbound, so the label is
                            // checked before it is written.
                            if (tvVoiceDuration != null) {
                                tvVoiceDuration.setText(audioDuration - number + "s");
                            }
                        }
                    });
                }

                @Override
                public void onStop(Uri uri) {
                    LogUtils.e("AudioPlayManager onStop");
                    // Clearing the flag first means onPause and the voice click will not try to
                    // stop a player that has already stopped.
                    voicePlaying = false;
                    // Cancels the countdown and restores the full duration, so the next play
                    // starts again from audioDuration.
                    if (voiceTimer != null) {
                        voiceTimer.cancel();
                    }
                    if (tvVoiceDuration != null) {
                        tvVoiceDuration.setText(audioDuration + "s");
                    }
                    if (svgaVoice != null) {
                        svgaVoice.setVisibility(View.GONE);
                    }
                    if (ivVoicePlay != null) {
                        ivVoicePlay.setImageResource(R.drawable.ic_center_voice_stop);
                    }
                }

                @Override
                public void onComplete(Uri uri) {
                    LogUtils.e("AudioPlayManager onComplete");
                    if (voiceTimer != null) {
                        voiceTimer.cancel();
                    }
                    if (tvVoiceDuration != null) {
                        tvVoiceDuration.setText(audioDuration + "s");
                    }
                    // Exceptions here are swallowed, so a completion that arrives after the views
                    // are gone changes nothing.
                    try {
                        voicePlaying = false;
                        svgaVoice.setVisibility(View.GONE);
                        ivVoicePlay.setImageResource(R.drawable.ic_center_voice_stop);

                    } catch (Exception e) {
                    }
                }
            });
        } else {
            ToastUtils.showShort("播放地址为空！");
        }
    }

    /**
     * 打招呼
     *
     * @param toUid 对方用户ID
     */
    public final void sayHello(String toUid) {
        // Common parameters come first; toUid and the "home_page" source are added before signing
        // so they are in the map that signParams receives, and the signature is put last.
        Map<String, String> params = MiscUtils.buildCommonParams(this);
        params.put("toUid", toUid);
        params.put("from", "home_page");
        params.put("sig", MiscUtils.signParams(params, "SayChatToUser"));
        HttpRequest httpRequest = HttpApi.post("SayChatToUser");
        httpRequest.params(params);
        // Ties the request to the activity's destroy lifecycle so the callback is dropped once the
        // page is gone.
        httpRequest.bindLifecycle(bindUntilDestroy());
        httpRequest.enqueue(new HttpCallback<Object>() {
            @Override
            public void onHttpSuccess(ApiResult<Object> result) {
                // Only the ApiResult overload acts. Success shows a toast; a failure is routed by
                // code below.
                if (result.isResultSuccess()) {
                    ToastUtils.showShort("搭讪成功");
                } else {
                    // Code 4013 opens the recharge dialog. Codes 4068 and 4069 show a prompt that
                    // the text or voice greeting is not set, with a listener that opens
                    // HeartBeatActivity. Any other code shows the server message.
                    if (result.getCode() == 4013) {
                        RechargeDialogFragment rechargeDialogFragment = new RechargeDialogFragment(true);
                        rechargeDialogFragment.show(getSupportFragmentManager(), "");
                    } else if (result.getCode() == 4068) {
                        DialogUtils.showConfirmDialog(PersonCenterActivity.this, "温馨提示", "文字招呼尚未设置", "取消",  "去设置", new DismissListener() {
                            @Override
                            public void onDismiss() {
                                ActivityUtils.startActivity(HeartBeatActivity.class);
                            }
                        });
                    } else if (result.getCode() == 4069) {
                        DialogUtils.showConfirmDialog(PersonCenterActivity.this, "温馨提示", "语音招呼尚未设置", "取消", "去设置", new DismissListener() {
                            @Override
                            public void onDismiss() {
                                ActivityUtils.startActivity(HeartBeatActivity.class);
                            }
                        });
                    } else {
                        ToastUtils.showShort(result.getMsg());
                    }
                }
            }

            // Transport errors are ignored here, and so is the plain-result overload below.
            @Override
            public void onHttpError(String errCode, String errMsg) {

            }

            @Override
            public void onHttpSuccess(Object result) {

            }
        });
    }

    public final void showLockDialog() {
        // Tells the user how much intimacy is needed before a video call. The threshold comes from
        // the "VideoFavors" preference, the same value the video button compares against.
        CustomDialog2 dialog = DialogFactory.getInstance().createCommonDialog(PersonCenterActivity.this, R.layout.dialog_lock_conver);
        TextView tvContent = (TextView) dialog.findViewById(R.id.tv_content);
        tvContent.setText("亲密度达到" + UserPrefs.formatCents(SPStaticUtils.getInt("VideoFavors")) + "℃才能解锁视频通话，文字聊天和送礼物可提高亲密度");
        // The cancel button opens the gift dialog for this user, since the message says gifts
        // raise intimacy.
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            dialog.dismiss();
            showGiftDialog(userId);
        });
        // The confirm button opens the private chat with this user.
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(view -> {
            RongIMUtils.openConversation(this, userId, "");
            dialog.dismiss();
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    /**
     * Any child click in the dynamic-image strip opens the full dynamic list. The whole profile is
     * passed as a Serializable, and position is not used.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Guards against a click that arrives before the profile has loaded.
        if (homePageData == null) return;
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", homePageData);
        ActivityUtils.startActivity(bundle, DynamicPersonActivity.class);
    }

    /**
     * Fills the page from homePageData, so it must run after that field is set and the views are
     * bound. Running it again, as a retry does, resets every view it touches.
     */
    public final void initUI() {
        // A remark name takes precedence and the real name follows in brackets. For example,
        // remark "Amy" and name "A1" show "Amy(A1)".
        if (ObjectUtils.isNotEmpty(homePageData.getRemark_name())) {
            tvNick.setText(homePageData.getRemark_name() + "(" + homePageData.getName() + ")");
        } else {
            if (null != tvNick) {
                if (null != homePageData.getName()) {
                    tvNick.setText(homePageData.getName());
                }
            }
        }
        // Only "1" counts as male; any other value, including an empty string, takes the female
        // branch.
        if (homePageData.getSex().equals("1")) {
            if (null != llSex) {
                llSex.setBackgroundResource(R.drawable.ic_sex_male_bg);
                ivSex.setImageResource(R.drawable.ic_male_sex);
                SpanUtils.with(tvSex).append("性别：").append("男").setForegroundColor(ColorUtils.getColor(io.rong.imkit.R.color.color_1A1A1A)).create();
            }
        } else {
            if (null != llSex) {
                llSex.setBackgroundResource(R.drawable.ic_sex_female_bg);
                ivSex.setImageResource(R.drawable.ic_female_sex);
                SpanUtils.with(tvSex).append("性别：").append("女").setForegroundColor(ColorUtils.getColor(io.rong.imkit.R.color.color_1A1A1A)).create();
            }
        }
        tvAge.setText(homePageData.getAge());
        // The same humanStatus flag drives the badge here, the selected state of ivHuman and the
        // verification text below.
        ivReal.setVisibility(homePageData.getHumanStatus() == 1 ? View.VISIBLE : View.GONE);
        ivVip.setVisibility(homePageData.getVipState() == 1 ? View.VISIBLE : View.GONE);
        tvUid.setText("ID：" + homePageData.getUid());
        if (ObjectUtils.isNotEmpty(homePageData.getDesc())) {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(homePageData.getDesc());
        } else {
            tvDesc.setVisibility(View.GONE);
        }
        // A height of "0" shows as not filled in; any other value gets "cm" appended, so "175"
        // shows "175cm".
        if (homePageData.getHeight().equals("0")) {
            SpanUtils.with(tvHeight).append("身高：").append("未完善").setForegroundColor(ColorUtils.getColor(io.rong.imkit.R.color.color_1A1A1A)).create();
        } else {
            SpanUtils.with(tvHeight).append("身高：").append(homePageData.getHeight() + "cm").setForegroundColor(ColorUtils.getColor(io.rong.imkit.R.color.color_1A1A1A)).create();
        }
        String maritalStatus = "未知";
        // The marital code is parsed as an integer. 0 to 3 map to unknown, single, married and
        // divorced; any other number keeps the "未知" (unknown) default set above.
        switch (Integer.parseInt(homePageData.getMaritalStatus())) {
            case 0:
                maritalStatus = "未知";
                break;
            case 1:
                maritalStatus = "未婚";
                break;
            case 2:
                maritalStatus = "已婚";
                break;
            case 3:
                maritalStatus = "离异";
                break;
        }
        SpanUtils.with(tvMarried).append("婚姻状态：").append(maritalStatus).setForegroundColor(ColorUtils.getColor(io.rong.imkit.R.color.color_1A1A1A)).create();
        // Each status flag counts only when it equals 1; any other value shows the inactive or
        // unverified state.
        ivActiveTime.setVisibility(homePageData.getOnline() == 1 ? View.VISIBLE : View.GONE);
        ivHuman.setSelected(homePageData.getHumanStatus() == 1);
        ivRealName.setSelected(homePageData.getIDStatus() == 1);
        ivRealPhone.setSelected(homePageData.getBindPhone() == 1);
        tvRealHuman.setText(homePageData.getHumanStatus() == 1 ? "真人已认证" : "真人未认证");
        tvRealName.setText(homePageData.getIDStatus() == 1 ? "实名已认证" : "实名未认证");
        tvRealPhone.setText(homePageData.getBindPhone() == 1 ? "手机已认证" : "手机未认证");
        // Wealth, gold and charm all go through the same amount formatter. The level numbers are
        // computed at the end of this method.
        tvWealthCount.setText(UserPrefs.formatGoldAmount(homePageData.getWealth()));
        tvGoldNum.setText(UserPrefs.formatGoldAmount(homePageData.getGold_value()));
        tvCharmCount.setText(UserPrefs.formatGoldAmount(homePageData.getCharm()));
        // On the user's own page the bottom action bar and the more button are hidden and the
        // location and level groups are always shown. The gold area is set INVISIBLE rather than
        // GONE, so it keeps its space in the layout.
        if (isSelf) {
            mConstraintLayoutBottom.setVisibility(View.GONE);
            tvDynamic.setText("我的动态");
            tv3.setText("我的等级");
            tv5.setText("我的相册");
            ivMore.setVisibility(View.GONE);
            mGroupLocation.setVisibility(View.VISIBLE);
            mGroupWealthCharm.setVisibility(View.VISIBLE);
            mConstraintLayoutGold.setVisibility(View.INVISIBLE);
            if (ObjectUtils.isNotEmpty(homePageData.getCity())) {
                tvAddress.setText("IP属地：" + homePageData.getCity());
            } else {
                tvAddress.setText("IP属地：未知");
            }
        } else {
            // Another user's location and level groups show only when that user's sex is "1" and
            // AppConstants.level is 2; in every other case both groups are hidden.
            if (homePageData.getSex().equals("1") && AppConstants.level == 2) {
                mGroupLocation.setVisibility(View.VISIBLE);
                mGroupWealthCharm.setVisibility(View.VISIBLE);
                if (ObjectUtils.isNotEmpty(homePageData.getCity())) {
                    tvAddress.setText("IP属地：" + homePageData.getCity());
                } else {
                    tvAddress.setText("IP属地：未知");
                }
            } else {
                mGroupLocation.setVisibility(View.GONE);
                mGroupWealthCharm.setVisibility(View.GONE);
            }

            tvDynamic.setText("TA的动态");
            tv3.setText("TA的等级");
            tv5.setText("TA的相册");
            mConstraintLayoutBottom.setVisibility(View.VISIBLE);
            // The video button is selected once intimacy reaches the "VideoFavors" threshold. The
            // video click and the IntimacyEvent handler repeat this comparison, so the three must
            // stay the same.
            if (homePageData.getFavors() >= SPStaticUtils.getInt("VideoFavors")) {
                ivVideo.setSelected(true);
            } else {
                ivVideo.setSelected(false);
            }
            if (homePageData.getIs_fans() == 1) {//关注状态
                ivConcern.setSelected(true);
                tvConcern.setText("已关注");
            } else {//未关注
                ivConcern.setSelected(false);
                tvConcern.setText("关注");
            }
            // The blocked state hides the normal bottom buttons, enables the bottom bar and shows
            // the block group. toggleBlack and the UpdateRemarkNameEvent handler set the same
            // three views, so any change must be made in all three places.
            if (homePageData.getIs_black() == 1) {//拉黑状态
                mGroup1.setVisibility(View.GONE);
                mConstraintLayoutBottom.setEnabled(true);
                mGroupBlack.setVisibility(View.VISIBLE);
            } else {//未拉黑
                mGroup1.setVisibility(View.VISIBLE);
                mConstraintLayoutBottom.setEnabled(false);
                mGroupBlack.setVisibility(View.GONE);
            }
            ivMore.setVisibility(View.VISIBLE);
        }
        //顶部头像轮播
        bannerList.clear();
        // The banner holds a single page built from the head image URL.
        bannerList.add(new BannerData(homePageData.getHeadUrl(), 1));
        mBGABanner.setData(bannerList, null);
        // Each banner page loads its model's URL, with the center background drawable as both the
        // placeholder and the error image.
        mBGABanner.setAdapter((BGABanner.Adapter<ImageView, BannerData>) (banner, itemView, model, position) -> {
            if (ObjectUtils.isNotEmpty(model)) {
                ImageLoader.load(this, model.getUrl(), itemView, R.drawable.ic_center_bg, R.drawable.ic_center_bg);
            }
        });
        //动态和相册
        if (ObjectUtils.isNotEmpty(homePageData.getCover())) {
            //相册
            mGroupPhoto.setVisibility(View.VISIBLE);
            mRvPhoto.setLayoutManager(new LinearLayoutManager(PersonCenterActivity.this, LinearLayoutManager.HORIZONTAL, false));
            // The cover string is split into a list of image URLs that feeds the album strip.
            BaseQuickAdapter<String, BaseViewHolder> AlbumAdapter = new DynamicCenterAdapter(MiscUtils.splitToList(homePageData.getCover()));
            mRvPhoto.setAdapter(AlbumAdapter);
            AlbumAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The cover is split again at click time, so the viewer gets the current list
                    // with the tapped position.
                    ArrayList<String> picUrls = new ArrayList<>(MiscUtils.splitToList(homePageData.getCover()));
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    bundle.putStringArrayList("picUrls", picUrls);
                    ActivityUtils.startActivity(bundle, ShowImageActivity.class);
                }
            });
        } else {
            mGroupPhoto.setVisibility(View.GONE);
        }

        if (ObjectUtils.isNotEmpty(homePageData.getMoments_images())) {
            mGroupDynamic.setVisibility(View.VISIBLE);
            mRvDynamic.setLayoutManager(new LinearLayoutManager(PersonCenterActivity.this, LinearLayoutManager.HORIZONTAL, false));
            BaseQuickAdapter<String, BaseViewHolder> dynamicAdapter = new DynamicCenterAdapter(MiscUtils.splitToList(homePageData.getMoments_images()));
            mRvDynamic.setAdapter(dynamicAdapter);
            // Clicks in the dynamic strip are routed to this activity's onItemChildClick.
            dynamicAdapter.setOnItemChildClickListener(this);
        } else {
            mGroupDynamic.setVisibility(View.GONE);
        }

        // The audio description has the form "url,seconds". For example, "x.mp3,12" gives audioUrl
        // "x.mp3" and audioDuration 12. A missing second part or a non-numeric one throws, and the
        // catch hides the voice block.
        try {
            if (ObjectUtils.isEmpty(homePageData.getAudioDesc())) {
                mConstraintLayoutVoice.setVisibility(View.GONE);
            } else {
                mConstraintLayoutVoice.setVisibility(View.VISIBLE);
                audioUrl = homePageData.getAudioDesc().split(",")[0];
                audioDuration = Integer.parseInt(homePageData.getAudioDesc().split(",")[1]);
                tvVoiceDuration.setText(audioDuration + "s");
                // Playback starts automatically as soon as the profile loads.
                playAudio();
            }
        } catch (Exception e) {
            mConstraintLayoutVoice.setVisibility(View.GONE);
        }
        // Levels are computed from the wealth and charm amounts, not read from the server, and two
        // trailing spaces follow the number.
        tvWealthLevel.setText("Lv." + LevelUtils.wealthLevel(homePageData.getWealth()) + "  ");
        tvCharmLevel.setText("Lv." + LevelUtils.charmLevel(homePageData.getCharm()) + "  ");
    }

    public final void changeFollow(String toUid, boolean isFollow) {
        Map<String, String> params = MiscUtils.buildCommonParams(this);
        params.put("toUid", toUid);
        // The same endpoint name chosen by isFollow is used for both the signature and the request
        // path, so they cannot disagree.
        params.put("sig", MiscUtils.signParams(params, isFollow ? "FollowedUser" : "UnFollowedUser"));
        HttpRequest httpRequest = HttpApi.post(isFollow ? "FollowedUser" : "UnFollowedUser");
        httpRequest.params(params);
        httpRequest.bindLifecycle(bindUntilDestroy());
        httpRequest.enqueue(new HttpCallback<Object>() {
            @Override
            public void onHttpSuccess(ApiResult<Object> result) {
                // Local state changes only after the server confirms. Writing is_fans back means
                // the next click sends the opposite request.
                if (result.isResultSuccess()) {
                    if (isFollow) {
                        homePageData.setIs_fans(1);
                        ivConcern.setSelected(true);
                        tvConcern.setText("已关注");
                    } else {
                        homePageData.setIs_fans(0);
                        ivConcern.setSelected(false);
                        tvConcern.setText("关注");
                    }
                } else {
                    ToastUtils.showShort(result.getMsg());
                }
            }

            @Override
            public void onHttpError(String errCode, String errMsg) {

            }

            @Override
            public void onHttpSuccess(Object result) {

            }
        });
    }

    /**
     * isBlack is the current block state, not the wanted one. 0 sends AddBlackList and leaves the
     * user blocked; any other value sends RemoveBlackList. The target is the userId field.
     */
    public final void toggleBlack(int isBlack) {
        Map<String, String> params = MiscUtils.buildCommonParams(this);
        params.put("dst_uid", userId);
        params.put("sig", MiscUtils.signParams(params, isBlack == 0 ? "AddBlackList" : "RemoveBlackList"));
        HttpRequest httpRequest = HttpApi.post(isBlack == 0 ? "AddBlackList" : "RemoveBlackList");
        httpRequest.params(params);
        httpRequest.bindLifecycle(bindUntilDestroy());
        httpRequest.enqueue(new HttpCallback<Object>() {
            // The plain-result overload flips the state from isBlack alone, with no check of a
            // result code.
            @Override
            public void onHttpSuccess(Object result) {
                if (isBlack == 0) {
                    //拉黑
                    homePageData.setIs_black(1);
                    mGroup1.setVisibility(View.GONE);
                    mConstraintLayoutBottom.setEnabled(true);
                    mGroupBlack.setVisibility(View.VISIBLE);
                } else {
                    //取消拉黑
                    homePageData.setIs_black(0);
                    mGroup1.setVisibility(View.VISIBLE);
                    mConstraintLayoutBottom.setEnabled(false);
                    mGroupBlack.setVisibility(View.GONE);
                }
            }

            @Override
            public void onHttpError(String errCode, String errMsg) {

            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 0 is a fully transparent colour int, so the header shows through the status bar.
        BarUtils.setStatusBarColor(this, 0);
    }


    @Override
    public int getLayout() {
        return R.layout.activity_person_center;
    }

    @Override
    public void initView() {
        // Pushes the title bar below the status bar, which the transparent immersive layout would
        // otherwise cover.
        BarUtils.addMarginTopEqualStatusBarHeight(constraintLayoutTitle);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A bundle without the key yields an empty id rather than null.
            userId = bundle.getString("USER_ID", "");
        }
        isSelf = userId.equals(app.user.prefs.UserPrefs.getInstance().getUserId());
        // Uses the application context; the overlay is added on top of the root layout's existing
        // children.
        giftEffectView = new GiftAnimView(MyApp.appContext);
        relRoot.addView(giftEffectView);
        // Created before loading starts, because initUI can start playback immediately and onStart
        // schedules on this timer.
        voiceTimer = new RxTimer();
        // The loading state stays up until the profile callback shows the content or the retry
        // button.
        showLoading();
        loadHomePage();
    }

    /**
     * The only place homePageData is fetched. It is called from initView and again from onRetry.
     */
    public final void loadHomePage() {
        Map<String, String> params = MiscUtils.buildCommonParams(this);
        params.put("toUid", userId);
        params.put("sig", MiscUtils.signParams(params, "GetHomePage"));
        HttpRequest httpRequest = HttpApi.post("GetHomePage");
        httpRequest.params(params);
        httpRequest.bindLifecycle(bindUntilDestroy());
        httpRequest.enqueue(new HttpCallback<HomePageData>() {
            @Override
            public void onHttpSuccess(HomePageData data) {
                // The field must be set before initUI, which reads it rather than taking a
                // parameter.
                homePageData = data;
                initUI();
                showContent();
            }

            @Override
            public void onHttpError(String errCode, String errMsg) {
                //显示重试按钮
                showRetry();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Playback is stopped and the timer cancelled before the base class tears down. The gift
        // overlay is released afterwards and the field cleared.
        if (voiceTimer != null) {
            voiceTimer.cancel();
        }
        AudioPlayManager2.getInstance().stop();
        super.onDestroy();
        if (null != giftEffectView) {
            giftEffectView.release();
            giftEffectView = null;
        }
    }

    @Override
    public void onRetry() {
        super.onRetry();
        loadHomePage();
    }

    /**
     * Leaving the page stops the voice intro and resets its views to the stopped state; exceptions
     * are swallowed. This happens only when voicePlaying says something is playing.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            if (voicePlaying) {
                voicePlaying = false;
                if (null != svgaVoice) {
                    svgaVoice.setVisibility(View.GONE);
                }
                if (null != ivVoicePlay) {
                    ivVoicePlay.setImageResource(R.drawable.ic_center_voice_stop);
                }
                AudioPlayManager2.getInstance().stop();
                if (voiceTimer != null) {
                    voiceTimer.cancel();
                }
                if (tvVoiceDuration != null) {
                    tvVoiceDuration.setText(audioDuration + "s");
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * One handler for all clickable views. Image and text views that do the same thing, such as
     * iv_chat and tv_chat, share a branch.
     */
    @OnClick({R.id.iv_back, R.id.iv_chat, R.id.iv_video, R.id.iv_concern,
            R.id.iv_copy, R.id.constraint_layout_voice, R.id.constraint_layout_wealth,
            R.id.constraint_layout_bottom, R.id.constraint_layout_charm, R.id.iv_more,
            R.id.group_dynamic, R.id.constraint_layout_dashan, R.id.tv_chat, R.id.tv_concern, R.id.tv_video,
            R.id.tv_uid})
    public void onClickViewed(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) { //返回按钮
            finish();
        } else if (id == R.id.iv_chat || id == R.id.tv_chat) { //私信
            RongIMUtils.openConversation(this, userId, "");
        } else if (id == R.id.iv_video || id == R.id.tv_video) { //链接视频通话
            // When AppConstants.level is 2, three checks run in order: an unverified account gets
            // the real-name dialog, user type 0 gets the face-verify dialog, and user type 2 gets
            // a toast that review is pending. The follow and greeting branches repeat these checks
            // with their own toast text.
            if (AppConstants.level == 2) {
                if (!app.user.prefs.UserPrefs.getInstance().isAccountVerified()) {
                    DialogUtils.showRealNameDialog(this);
                    return;
                }
                if (app.user.prefs.UserPrefs.getInstance().getUserType() == 0) {
                    DialogUtils.showFaceVerifyDialog(this);
                    return;
                }
                if (app.user.prefs.UserPrefs.getInstance().getUserType() == 2) {
                    ToastUtils.showShort("真人认证审核中，通过后可发起通话");
                    return;
                }
            }
            // A call request is sent only once intimacy reaches the "VideoFavors" threshold;
            // otherwise the lock dialog explains how to raise it.
            if (homePageData.getFavors() >= SPStaticUtils.getInt("VideoFavors")) {
                startVideoCall();
            } else {
                showLockDialog();
            }
        } else if (id == R.id.iv_concern || id == R.id.tv_concern) {//关注  未关注
            if (AppConstants.level == 2) {
                if (!app.user.prefs.UserPrefs.getInstance().isAccountVerified()) {
                    DialogUtils.showRealNameDialog(this);
                    return;
                }
                if (app.user.prefs.UserPrefs.getInstance().getUserType() == 0) {
                    DialogUtils.showFaceVerifyDialog(this);
                    return;
                }
                if (app.user.prefs.UserPrefs.getInstance().getUserType() == 2) {
                    ToastUtils.showShort("真人认证审核中，通过后可关注");
                    return;
                }
            }
            // Sends the request opposite to the current is_fans value. changeFollow writes the new
            // value back only when the server reports success.
            if (homePageData.getIs_fans() == 1) {
                changeFollow(userId, false);
            } else {
                changeFollow(userId, true);
            }

        } else if (id == R.id.iv_copy || id == R.id.tv_uid) {//复制
            // Copies the profile's uid, which is the same value shown after "ID：".
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(homePageData.getUid());
            ToastUtils.showShort("ID号已复制到粘贴板，请使用");
        } else if (id == R.id.constraint_layout_voice) { //播放留言
            // Acts as a toggle. While playing it resets the timer and views and stops the player;
            // otherwise it starts playback again.
            if (voicePlaying) {
                if (voiceTimer != null) {
                    voiceTimer.cancel();
                }
                if (tvVoiceDuration != null) {
                    tvVoiceDuration.setText(audioDuration + "s");
                }
                voicePlaying = false;
                svgaVoice.setVisibility(View.GONE);
                ivVoicePlay.setVisibility(View.VISIBLE);
                ivVoicePlay.setImageResource(R.drawable.ic_center_voice_stop);
                AudioPlayManager2.getInstance().stop();
            } else {
                playAudio();
            }
        } else if (id == R.id.constraint_layout_wealth) { //财富等级
            // Level details open only on the user's own page, with type 0 for wealth and type 1
            // for charm.
            if (isSelf) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                ActivityUtils.startActivity(bundle, WealthCharmLevelActivity.class);
            }
        } else if (id == R.id.constraint_layout_charm) { //魅力等级
            if (isSelf) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                ActivityUtils.startActivity(bundle, WealthCharmLevelActivity.class);
            }
        } else if (id == R.id.constraint_layout_bottom) { //取消黑名单
            // Passes the current block state, so toggleBlack sends the request that reverses it.
            toggleBlack(homePageData.getIs_black());
        } else if (id == R.id.iv_more) { //更多
            // A bottom sheet offers block or unblock, chosen from is_black, plus report. Its
            // delete entry is hidden.
            CustomDialog2 dialog = DialogFactory.getInstance().createDialog(PersonCenterActivity.this, R.layout.item_conver_more, Gravity.BOTTOM);
            TextView btnInfo = (TextView) dialog.findViewById(R.id.tv_info);
            TextView tvReport = (TextView) dialog.findViewById(R.id.tv_report);
            if (homePageData.getIs_black() == 1) {//拉黑状态
                btnInfo.setText("移除黑名单");
            } else {//未拉黑
                btnInfo.setText("拉黑");
            }
            tvReport.setText("举报");

            btnInfo.setOnClickListener(v -> {
                toggleBlack(homePageData.getIs_black());
                dialog.dismiss();
            });
            tvReport.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                // The report screen gets the uid from the loaded profile, not the userId field.
                bundle.putString("USER_ID", homePageData.getUid());
                ActivityUtils.startActivity(bundle, ReportActivity.class);
                dialog.dismiss();
            });

            View tvDelete = dialog.findViewById(R.id.tv_delete);
            tvDelete.setVisibility(View.GONE);

            dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
                dialog.dismiss();
            });

            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.show();
        } else if (id == R.id.group_dynamic) { //查看更多的动态
            // Same guard and destination as onItemChildClick, for the dynamic group's "see more"
            // tap.
            if (homePageData == null) return;
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", homePageData);
            ActivityUtils.startActivity(bundle, DynamicPersonActivity.class);
        } else if (id == R.id.constraint_layout_dashan) {
            if (AppConstants.level == 2) {
                if (!app.user.prefs.UserPrefs.getInstance().isAccountVerified()) {
                    DialogUtils.showRealNameDialog(this);
                    return;
                }
                if (app.user.prefs.UserPrefs.getInstance().getUserType() == 0) {
                    DialogUtils.showFaceVerifyDialog(this);
                    return;
                }
                if (app.user.prefs.UserPrefs.getInstance().getUserType() == 2) {
                    ToastUtils.showShort("真人认证审核中，通过后可搭讪");
                    return;
                }
            }
            // When allowAction returns true, nothing is sent.
            if (MiscUtils.allowAction()) return;
            // 搭讪
            sayHello(userId);
        }
    }

    /***************************** 视频通话开始 *********************************/

    /***
     * 视频通话
     */
    public final void startVideoCall() {
        // Asks the server to set up a video call (media_type "2") with this user as the caller.
        // The call UI opens only after the server accepts.
        Map<String, String> params = MiscUtils.buildCommonParams(this);
        params.put("media_type", "2");
        params.put("to_uid", userId);
        params.put("is_caller", "1");// 是否为主叫方
        params.put("sig", MiscUtils.signParams(params, "CallMessageAudioVideo"));
        HttpRequest httpRequest = HttpApi.post("CallMessageAudioVideo");
        httpRequest.params(params);
        httpRequest.bindLifecycle(bindUntilDestroy());
        httpRequest.enqueue(new ProgressObserver<String>(this) {
            @Override
            public void onHttpSuccess(ApiResult<String> result) {
                // Before the call UI opens, the voice intro is stopped and its views reset so it
                // does not keep playing under the call.
                if (result.isResultSuccess()) {
                    voicePlaying = false;
                    svgaVoice.setVisibility(View.GONE);
                    ivVoicePlay.setVisibility(View.VISIBLE);
                    ivVoicePlay.setImageResource(R.drawable.ic_center_voice_stop);
                    if (voiceTimer != null) {
                        voiceTimer.cancel();
                    }
                    if (tvVoiceDuration != null) {
                        tvVoiceDuration.setText(audioDuration + "s");
                    }
                    AudioPlayManager2.getInstance().stop();
                    RongIMUtils.startVideoCall(PersonCenterActivity.this, userId);
                } else {
                    // Code 4013 opens the recharge dialog; any other failure shows the server
                    // message.
                    if (result.getCode() == 4013) {
                        RechargeDialogFragment rechargeDialogFragment = new RechargeDialogFragment(true);
                        rechargeDialogFragment.show(getSupportFragmentManager(), "");
                    } else {
                        ToastUtils.showShort(result.getMsg());
                    }
                }
            }

            @Override
            public void onHttpError(String errCode, String errMsg) {
            }

            @Override
            public void onHttpSuccess(String result) {
            }
        });
    }

    /***************************** 送礼开始 *********************************/
    /**
     * B)接收礼物
     *
     * @param event event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SendGiftEvent event) {
        // Handles only gifts where this profile's user is the receiver or the sender. The gift is
        // looked up in the local cache by id, and only effects whose URL ends in ".svga" are
        // queued on the overlay. Failures are swallowed.
        try {
            //查询出礼物
            if (userId.equals(event.getTargetId()) || userId.equals(event.getSenderUserId())) {
                SysGiftData.ItemListBean data = GiftCache.findGiftById(event.getGiftId());
                if (data != null) {
                    if (ObjectUtils.isNotEmpty(data.getEffect_url()) && data.getEffect_url().endsWith(".svga")) {
                        giftEffectView.addGift(data);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void updateActivityConfig(ActivityConfig activityConfig) {
        // Turns off the base title bar, since the layout has its own, and turns on immersive mode
        // and event-bus registration for the subscriber methods.
        super.updateActivityConfig(activityConfig);
        activityConfig.setShowTitleBar(false);
        activityConfig.setImmersive(true);
        activityConfig.setEventBusEnabled(true);
    }

    /**
     * A)发送礼物
     *
     * @param giftId    礼物Id
     * @param giftCount 礼物数量
     * @param isBag     是否背包礼物
     */
    public final void sendGift(int giftId, int giftCount, boolean isBag) {
        // Bag gifts post to the "/v1/city/send_bag_gift" path and all other gifts to
        // "PreGiftPrivateMessage". The same choice signs the parameters, and id and count are sent
        // as strings.
        Map<String, String> params = MiscUtils.buildCommonParams(this);
        params.put("to_uid", userId);
        params.put("gift_id", giftId + "");
        params.put("gift_cnt", giftCount + "");
        params.put("sig", MiscUtils.signParams(params, isBag ? "/v1/city/send_bag_gift" : "PreGiftPrivateMessage"));
        HttpRequest httpRequest = HttpApi.post(isBag ? "/v1/city/send_bag_gift" : "PreGiftPrivateMessage");
        httpRequest.params(params);
        httpRequest.bindLifecycle(bindUntilDestroy());
        httpRequest.enqueue(new HttpCallback<Object>() {
            @Override
            public void onHttpSuccess(ApiResult<Object> result) {
                // Only failures are handled here. Code 4013 opens the recharge dialog, 4049 shows
                // the VIP prompt, and anything else shows the server message.
                if (!result.isResultSuccess()) {
                    if (result.getCode() == 4013) {
                        RechargeDialogFragment rechargeDialogFragment = new RechargeDialogFragment(true);
                        rechargeDialogFragment.show(getSupportFragmentManager(), "");
                    } else if (result.getCode() == 4049) {
                        showNoVipDialog(result.getCode());
                    } else {
                        ToastUtils.showShort(result.getMsg());
                    }
                }
            }

            @Override
            public void onHttpError(String errCode, String errMsg) {

            }

            @Override
            public void onHttpSuccess(Object result) {

            }
        });

    }

    /**
     * 显示礼物弹窗
     */
    public final void showGiftDialog(String userId) {
        long time = System.currentTimeMillis();
        GiftShopDialogFragment light = new GiftShopDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("USER_ID", userId);
        light.setArguments(bundle);
        // The listener parameter userId1 and the method parameter userId are not used to pick the
        // target. sendGift always uses the activity's userId field.
        light.setListener(new GiftSendListener() {
            @Override
            public void onGiftSendClicked(GiftShopDialogFragment dialog, SysGiftData.ItemListBean giftInfo, String count, String userId1, String totalCoin, boolean isBag) {
                LogUtils.e("giftNum = " + count + " " + giftInfo.getGift_name() + " " + giftInfo.getCoins() + " " + totalCoin + "  " + userId1);
                // Sends only when the page has a target and it is not the signed-in user. The
                // count string is parsed as an integer, so "10" sends 10.
                if (ObjectUtils.isNotEmpty(PersonCenterActivity.this.userId) && !ObjectUtils.equals(PersonCenterActivity.this.userId, app.user.prefs.UserPrefs.getInstance().getUserId())) {
                    //发送礼物
                    sendGift(giftInfo.getGift_id(), Integer.parseInt(count), isBag);
                }
            }

            @Override
            public void onShowDialog() {

            }

            @Override
            public void onGiftDisMiss() {

            }
        });
        light.show(getSupportFragmentManager(), null);
    }

    public final void showNoVipDialog(int code) {
        // Built on the top activity rather than this one. The confirm button opens the VIP web
        // page.
        CustomDialog2 dialog = DialogFactory.getInstance().createCommonDialog(ActivityUtils.getTopActivity(), R.layout.dialog_common);
        TextView tvContent = (TextView) dialog.findViewById(R.id.tv_content);
        tvContent.setText("VIP专享礼物。是否前往开通？");
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            dialog.dismiss();
        });
        TextView tvConfirm = (TextView) dialog.findViewById(R.id.tv_confirm);
        tvConfirm.setText("去开通");
        tvConfirm.setOnClickListener(view -> {
            H5WebActivity.launch(UrlConfig.vipPageUrl, 0);
            dialog.dismiss();
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /***************************** 送礼结束 *********************************/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntimacyEvent event) {
        // Keeps the video button in step when intimacy with this user changes elsewhere. The new
        // value is written into homePageData so the next video click uses it; exceptions are
        // swallowed.
        try {
            if (ObjectUtils.isNotEmpty(userId)) {
                if (event.getUserId().equals(userId)) {
                    homePageData.setFavors(event.getIntimacy());
                    if (homePageData.getFavors() >= SPStaticUtils.getInt("VideoFavors")) {
                        ivVideo.setSelected(true);
                    } else {
                        ivVideo.setSelected(false);
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateRemarkNameEvent event) {
        // Only type 2 events carry a block state. The page applies it with the same three view
        // changes that initUI and toggleBlack use.
        if (event.getType() == 2) {
            homePageData.setIs_black(event.getIs_black());
            if (homePageData.getIs_black() == 0) {
                mGroup1.setVisibility(View.VISIBLE);
                mConstraintLayoutBottom.setEnabled(false);
                mGroupBlack.setVisibility(View.GONE);
            } else {
                mGroup1.setVisibility(View.GONE);
                mConstraintLayoutBottom.setEnabled(true);
                mGroupBlack.setVisibility(View.VISIBLE);
            }
        }
    }
}
