/*
 * Runs a one-to-one chat screen: it reads the peer id and conversation type from the launching
 * intent, fetches the peer's profile, and only then places a UserChatFragment in the container,
 * except for the system and "100000" conversations, which get the fragment straight away. The
 * peer's intimacy value, kept in one field, gates picture sending, voice calls and video calls
 * against three thresholds read once from shared preferences, and it drives the icons and the chat
 * limit flag. Gift sending, paid call setup and the often-words list go through signed HTTP posts
 * bound to the activity's lifetime. EventBus subscribers, enabled in updateActivityConfig, keep
 * intimacy, remark name and blacklist state current and route server-driven actions to other
 * screens.
 */
package com.garlenor.love.project.module.news;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mahua.appname.R;
import com.qiyou.libbase.http.model.ApiResult;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garlenor.love.project.MyApp;
import com.garlenor.love.project.model.event.CallEvent;
import com.garlenor.love.project.model.event.CoinsNotEnoughEvent;
import com.garlenor.love.project.model.event.IntimacyEvent;
import com.garlenor.love.project.model.event.SendGiftEvent;
import com.garlenor.love.project.module.web.H5WebActivity;
import com.oblevel.app.ui.data.OtherUserInfoData;
import com.oblevel.app.ui.data.SysGiftData;
import com.oblevel.app.ui.data.UserOftenWordsData;
import com.oblevel.app.ui.data.event.UpdateRemarkNameEvent;
import com.oblevel.app.ui.dynamic.PublishActivity;
import com.oblevel.app.ui.mine.BindAlipayActivity;
import com.oblevel.app.ui.mine.CertificationCenterActivity;
import com.oblevel.app.ui.mine.EditUserInfoActivity;
import com.oblevel.app.ui.mine.HeartBeatActivity;
import com.oblevel.app.ui.mine.IncomeAndExpendDetailsActivity;
import com.oblevel.app.ui.mine.MyTaskCenterActivity;
import com.oblevel.app.ui.mine.RechargeCoinsActivity;
import com.oblevel.app.ui.news.ConversationSettingActivity;
import com.oblevel.app.ui.news.WordsActivity;
import com.oblevel.app.ui.news.adapter.UserWordsAdapter;

import app.lib.base.config.ActivityConfig;
import app.base.core.http.HttpApi;
import app.core.base.http.json.JsonExtraEncoder;
import app.base.core.http.request.HttpRequest;
import app.image.ImageLoader;
import app.base.core.image.transform.BlurTransform;
import app.ui.base.BaseActivity;
import app.ui.dialog.CustomDialog2;
import app.ui.dialog.DialogFactory;
import app.ui.dialog.DialogUtils;
import app.ui.dialog.GiftShopDialogFragment;
import app.ui.dialog.RechargeDialogFragment;
import app.gift.callback.GiftSendListener;
import app.config.UrlConfig;
import app.base.HttpCallback;
import app.base.ProgressObserver;
import app.permission.PermissionHelper;
import app.chat.profile.UserChatFragment;
import app.main.core.drawable.ChatBackgroundDrawable;
import app.util.AppConstants;
import app.util.AppRouter;
import app.util.UserPrefs;
import app.main.core.util.DisplaySize;
import app.util.GiftCache;
import app.util.LevelUtils;
import app.util.MiscUtils;
import app.util.RongIMUtils;
import app.gift.anim.GiftAnimView;

import io.rong.calllib.RongCallCommon;
import io.rong.imkit.Constants;
import io.rong.imkit.IMCenter;
import io.rong.imkit.RongIM;
import io.rong.imkit.config.ConversationClickListener;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.event.CertificationEvent;
import io.rong.imkit.event.ClickMoreWordsEvent;
import io.rong.imkit.manager.SendImageManager;
import io.rong.imkit.manager.SendMediaManager;
import io.rong.imkit.picture.PictureSelector;
import io.rong.imkit.picture.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConversationActivity extends BaseActivity implements ConversationClickListener {

    /**
     * Request code shared by openMediaPicker, which starts the picker with it, and
     * onActivityResult, which only handles results that carry it.
     */
    private static final int REQUEST_CHOOSE_IMAGE = 188;

    @BindView(R.id.constraint_layout1)
    public ConstraintLayout constraintLayout1;
    @BindView(R.id.constraint_layout_bottom)
    public ConstraintLayout constraintLayoutBottom;
    @BindView(R.id.constraint_layout_head)
    public ConstraintLayout constraintLayoutHead;
    @BindView(R.id.tv_system)
    public TextView tvSystem;
    @BindView(R.id.tv_tip)
    public TextView tvTip;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.ic_heart_conver)
    public ImageView ivHeartConver;
    @BindView(R.id.iv_pic)
    public ImageView ivConverPic;
    @BindView(R.id.iv_voice_call)
    public ImageView ivVoiceCall;
    @BindView(R.id.iv_video_call)
    public ImageView ivVideoCall;
    @BindView(R.id.iv_left_head)
    public ImageView ivLeftHead;
    @BindView(R.id.iv_right_head)
    public ImageView ivRightHead;
    @BindView(R.id.iv_more)
    public ImageView ivMore;
    /**
     * targetId is the peer's id taken from the intent extras; avatarSelf is the current user's
     * avatar URL read from preferences in initView.
     */
    public String targetId, avatarSelf;
    @BindView(R.id.relative_layout)
    public CoordinatorLayout relroot;
    /**
     * Stays PRIVATE unless the intent carries a "ConversationType" string naming another enum
     * constant.
     */
    public Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;

    @BindView(R.id.tv_intimacy)
    public TextView tvIntimacy;
    /**
     * Current intimacy with the peer, set from the profile response and from IntimacyEvent; every
     * unlock check compares this value against the thresholds below.
     */
    public int intimacy = 0;

    /**
     * Unlock thresholds for pictures, voice calls and video calls, read from preferences once when
     * the activity object is built, so later changes to the stored values are not picked up by an
     * open screen.
     */
    public final int imageFavors = SPStaticUtils.getInt("ImageFavors");
    public final int audioFavors = SPStaticUtils.getInt("AudioFavors");
    public final int videoFavors = SPStaticUtils.getInt("VideoFavors");

    @BindView(R.id.container)
    public FrameLayout frameLayout;

    @BindView(R.id.constraint_layout_next_unread)
    public ConstraintLayout constraintLayoutNextUnread;

    @BindView(R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.tv_online)
    public TextView tvOnline;

    /**
     * Holds another private conversation that has unread messages; set by loadUnreadConversation
     * and cleared just before jumping to it.
     */
    public Conversation nextUnreadConversation;

    /**
     * Peer profile from GetOtherUserInfo; stays null for the system and "100000" conversations and
     * when the request fails, and several click handlers return early while it is null.
     */
    public OtherUserInfoData otherUserInfo;

    /**
     * Created either in initView for the system conversations or in loadOtherUserInfo's callbacks
     * once the profile request finishes.
     */
    public UserChatFragment conversationFragment;

    /**
     * Overlay that plays gift effects; added to the root layout in initView and released and
     * nulled in onDestroy.
     */
    public GiftAnimView giftView;

    /**
     * Time in milliseconds of the last accepted click, used only by isClickTooFrequent.
     */
    public long lastClickTime = 0L;

    @Override
    public int getLayout() {
        return R.layout.activity_conversation;
    }

    /**
     * 加载常用语列表
     */
    public final void loadOftenWords() {
        // Fetches the user's often-used phrases; phrases with status 1 are shown in a bottom
        // dialog, and if none has that status the full list is handed to WordsActivity so the user
        // can add some.
        Map<String, String> params = MiscUtils.buildCommonParams(this);
        // The signature is computed over the common parameters before "sig" is inserted, so the
        // signature never covers itself.
        String sig = MiscUtils.signParams(params, "GetUserOftenWords");
        params.put("sig", sig);
        HttpRequest request = HttpApi.post("GetUserOftenWords");
        request.params(params);
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new HttpCallback<UserOftenWordsData>() {
            @Override
            public void onHttpSuccess(UserOftenWordsData result) {
                List<UserOftenWordsData.UserOftenWordsBean> wordsList = new ArrayList<>();
                for (UserOftenWordsData.UserOftenWordsBean wordsBean : result.getList()) {
                    // Only status 1 phrases are offered for sending; the others are kept in the
                    // full list passed along for editing.
                    if (wordsBean.getStatus() == 1) {
                        wordsList.add(wordsBean);
                    }
                }
                // Example: three phrases with statuses 1, 0, 1 give a two-item dialog list, while
                // all three still travel as the full list.
                if (wordsList.size() > 0) {
                    callShowMoreWordsDialog(ConversationActivity.this, wordsList, result.getList());
                } else {
                    // Posted sticky so WordsActivity can still receive the list after it starts
                    // and registers, which happens after this post.
                    EventBus.getDefault().postSticky(result.getList());
                    Bundle bundle = new Bundle();
                    bundle.putString("USER_ID", getTargetId(ConversationActivity.this));
                    ActivityUtils.startActivity(bundle, WordsActivity.class);
                }
            }

            @Override
            public void onHttpError(String code, String message) {

            }
        });
    }

    @Override
    public void updateActivityConfig(ActivityConfig activityConfig) {
        super.updateActivityConfig(activityConfig);
        // The activity colours the status bar itself in onAttachedToWindow, so the base class's
        // default handling is turned off.
        activityConfig.setUseDefaultStatusBar(false);
        // Needed for the @Subscribe handlers below to receive events at all.
        activityConfig.setRegisterEventBus(true);
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // Without an intent there is no peer id to show, so the screen closes before any view
        // work.
        if (intent == null) {
            finish();
            return;
        }
        // Added as a child of the root layout so gift animations draw above the chat content.
        giftView = new GiftAnimView(MyApp.appContext);
        relroot.addView(giftView);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            targetId = bundle.getString("targetId"); //获取对方id
            //会话类型
            String conversation = intent.getStringExtra("ConversationType");
            //匹配枚举类型名称
            if (conversation != null) {
                // Upper-casing with a fixed locale lets a lower-case name match the enum, e.g.
                // "private" becomes PRIVATE; a string that names no constant makes valueOf throw
                // IllegalArgumentException.
                conversationType = Conversation.ConversationType.valueOf(conversation.toUpperCase(Locale.US));
            }
            // Starts the profile request early; for the system and "100000" conversations this
            // only sets a local display name and avatar and returns without placing a fragment.
            loadOtherUserInfo(targetId); //获取对方信息
        }
        // The settings button is hidden when chatting with oneself or with the fixed "100000"
        // account.
        if (app.user.prefs.UserPrefs.getInstance().getUserId().equals(targetId) || targetId.equals("100000")) {
            ivMore.setVisibility(View.GONE);
        } else {
            ivMore.setVisibility(View.VISIBLE);
        }
        avatarSelf = SPStaticUtils.getString(UserPrefs.headUrl);
        ImageLoader.load(this, avatarSelf, ivRightHead);
        // Both the system conversation type and the "100000" account get a plain layout with no
        // header, no call or gift bar, and the fragment created here with no profile, since
        // loadOtherUserInfo does not create one for them.
        if (conversationType == Conversation.ConversationType.SYSTEM || targetId.equals("100000")) {
            ivHeartConver.setVisibility(View.GONE);
            ivMore.setVisibility(View.GONE);
            constraintLayoutBottom.setVisibility(View.GONE);
            tvSystem.setVisibility(View.VISIBLE);
            constraintLayoutHead.setVisibility(View.GONE);
            frameLayout.setBackgroundColor(ColorUtils.getColor(R.color.color_bg));
            constraintLayout1.setBackgroundColor(ColorUtils.getColor(R.color.app_white));
            ivBack.setImageResource(R.drawable.icon_base_back);
            // Passing null profile data is the same fallback loadOtherUserInfo uses when its
            // request fails.
            conversationFragment = UserChatFragment.newInstance(targetId, null);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container, conversationFragment);
            fragmentTransaction.commit();
        } else {
            ivHeartConver.setVisibility(View.VISIBLE);
            ivMore.setVisibility(View.VISIBLE);
            constraintLayoutBottom.setVisibility(View.VISIBLE);
            tvSystem.setVisibility(View.GONE);
            constraintLayoutHead.setVisibility(View.VISIBLE);
            frameLayout.setBackgroundColor(ColorUtils.getColor(R.color.transparent));
            constraintLayout1.setBackgroundColor(ColorUtils.getColor(R.color.transparent));
            ivBack.setImageResource(R.drawable.ic_base_back_white);
        }
        // Registers this activity for the IM kit's portrait and message click callbacks
        // implemented further down.
        RongIM.setConversationClickListener(this);
        // System conversations never show the jump-to-next-unread banner, so the lookup is skipped
        // for them.
        if (conversationType != Conversation.ConversationType.SYSTEM) {
            loadUnreadConversation();
        }
        tvTip.requestFocus(); //得焦点
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results started by openMediaPicker are handled; a cancelled pick returns a
        // code other than RESULT_OK and is ignored.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CHOOSE_IMAGE) {
            List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);

            if (mediaList != null && mediaList.size() > 0) {
                // The "original image" choice of the first item is applied to every image in the
                // batch.
                boolean isFullImage = mediaList.get(0).isOriginal();
                for (LocalMedia media : mediaList) {
                    String mineType = media.getMimeType();

                    // Items are sorted by MIME type prefix; anything that is neither "image..."
                    // nor "video..." is silently skipped.
                    if (mineType.startsWith("image")) {
                        SendImageManager.getInstance().sendImage(conversationType, targetId, media, isFullImage);
                        if (conversationType.equals(Conversation.ConversationType.PRIVATE)) {
                            // Typing status is only sent for private conversations, naming the
                            // message type that is being sent.
                            RongIMClient.getInstance().sendTypingStatus(conversationType, targetId, "RC:ImgMsg");
                        }
                    } else if (mineType.startsWith("video")) {
                        Uri uri = Uri.parse(media.getPath());
                        if (TextUtils.isEmpty(uri.getScheme())) {
                            uri = Uri.parse("file://" + media.getPath());
                        }

                        SendMediaManager.getInstance().sendMedia(IMCenter.getInstance().getContext(), conversationType, targetId, uri, media.getDuration());
                        if (conversationType.equals(Conversation.ConversationType.PRIVATE)) {
                            RongIMClient.getInstance().sendTypingStatus(conversationType, targetId, "RC:SightMsg");
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Done here rather than in initView because the default status bar handling is switched
        // off; a translucent colour with light mode off suits the dark or image background behind
        // it.
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent30));
        BarUtils.setStatusBarLightMode(this, false);
    }

    @OnClick({R.id.con_tip, R.id.iv_more, R.id.iv_back, R.id.iv_right_head, R.id.iv_left_head,
            R.id.iv_voice_call, R.id.iv_video_call, R.id.ic_heart_conver, R.id.constraint_layout_next_unread,
            R.id.iv_pic,R.id.iv_gift})
    public void onClickViewed(View view) {
        // One handler serves every bound button, switching on the clicked view's id.
        switch (view.getId()) {
            case R.id.iv_gift:
                showGiftDialog(targetId);
                break;
            case R.id.con_tip:
                // When AppConstants.level is 2 a different compliance guide page is opened and the
                // method returns before the default one.
                if (AppConstants.level == 2) {
                    H5WebActivity.open(UrlConfig.complianceGuide2Url);
                    return;
                }

                H5WebActivity.open(UrlConfig.complianceGuideUrl);
                break;
            case R.id.ic_heart_conver: //亲密度icon
                // The intimacy dialog needs the peer's avatar, so it is not shown until the
                // profile has loaded.
                if (otherUserInfo == null) {
                    return;
                }
                final CustomDialog2 dg = DialogFactory.getInstance().createDialog(this, R.layout.dialog_intimacy_tip, Gravity.CENTER);
                TextView tvIntimacy = (TextView) dg.findViewById(R.id.tv_intimacy);
                ImageView imgTip = (ImageView) dg.findViewById(R.id.img_tip);
                TextView tv2 = (TextView) dg.findViewById(R.id.tv2);
                TextView tv3 = (TextView) dg.findViewById(R.id.tv3);
                TextView tv4 = (TextView) dg.findViewById(R.id.tv4);
                dg.findViewById(R.id.tv_submit).setOnClickListener(v -> dg.dismiss());
                // The level is derived from the current intimacy by LevelUtils and also passed on
                // to LevelInformationActivity from the tip image.
                final int level = LevelUtils.favorLevel(intimacy);
                tvIntimacy.setText("亲密度等级LV." + level);
                imgTip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getOtherUserInfo(ConversationActivity.this) == null) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("headUrlSelf", getAvatarSelf(ConversationActivity.this));
                        bundle.putString("headUrlOther", getOtherUserInfo(ConversationActivity.this).getHeadUrl());
                        bundle.putInt("level", level);
                        ActivityUtils.startActivity(bundle, LevelInformationActivity.class);
                        dg.dismiss();
                    }
                });
                RoundedImageView ivHeadLeft = (RoundedImageView) dg.findViewById(R.id.iv_left_head);
                RoundedImageView ivHeadRight = (RoundedImageView) dg.findViewById(R.id.iv_right_head);
                ImageLoader.load(this, otherUserInfo.getHeadUrl(), ivHeadLeft);
                ImageLoader.load(this, avatarSelf, ivHeadRight);
                tv2.setText("亲密等级达到16级聊天免费");
                tv3.setText("亲密等级达到23级语音通话免费");
                tv4.setText("亲密等级达到24级视频通话免费");
                dg.setCancelable(true);
                dg.setCanceledOnTouchOutside(true);
                dg.show();
                break;
            case R.id.iv_pic: //给对方发图片
                // When AppConstants.level is 2 the user must pass three checks before sending
                // pictures: account verified, user type not 0 (not yet face verified) and not 2
                // (review pending); the first failing check shows its prompt and stops.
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

                // Example: with imageFavors at 500, an intimacy of 499 shows the picture lock
                // dialog while 500 or more asks for storage permission and opens the picker.
                if (intimacy >= imageFavors) {
                    selectMediaWithPermission();
                } else {
                    showLockDialog(1);
                }
                break;
            case R.id.iv_voice_call: //语音电话
                // Voice and video calls use the same threshold rule with their own values;
                // startCall then runs its own verification checks and a server request before
                // dialling.
                if (intimacy >= audioFavors) { //亲密度 >= 语音电话的亲密度
                    startCall(1, targetId);
                } else {
                    showLockDialog(2);
                }

                break;
            case R.id.iv_video_call: //视频电话
                if (intimacy >= videoFavors) {
                    startCall(2, targetId);
                } else {
                    showLockDialog(3);
                }
                break;
            case R.id.iv_back: //返回。
                finish();
                break;
            case R.id.iv_left_head: //聊天界面的左头像
                // Opens the peer's profile page only when a peer id is present.
                if (ObjectUtils.isNotEmpty(targetId))
                    AppRouter.openPersonCenter(this, targetId); //点击对方头像-->个人中心
                break;
            case R.id.iv_right_head: //聊天界面的右头像--自己
                AppRouter.openPersonCenter(this, app.user.prefs.UserPrefs.getInstance().getUserId());
                break;
            case R.id.iv_more: //右上角设置
                // ConversationSettingActivity is fed from the loaded profile, so nothing opens
                // until it arrives; UpdateRemarkNameEvent later keeps remark and blacklist values
                // here in sync.
                if (otherUserInfo == null) {
                    return;
                }
                //对方的用户信息
                Bundle bundle = new Bundle();
                bundle.putString("USER_ID", targetId);
                bundle.putString("name",
                        otherUserInfo.getName() != null ? otherUserInfo.getName() : "");
                bundle.putString("avatar", otherUserInfo.getHeadUrl());
                bundle.putString("remark_name", otherUserInfo.getRemark_name());
                bundle.putInt("is_black", otherUserInfo.getIs_black());
                ActivityUtils.startActivity(bundle, ConversationSettingActivity.class);
                break;
            case R.id.constraint_layout_next_unread:
                // Needs both a stored conversation and a non-empty target id before switching.
                if (nextUnreadConversation != null &&
                        ObjectUtils.isNotEmpty(nextUnreadConversation.getTargetId())) {
                    String nextTargetId = nextUnreadConversation.getTargetId();
                    // The target id is copied out and the field cleared before this screen
                    // finishes and the next conversation is opened through RongIMUtils.
                    nextUnreadConversation = null;
                    finish();
                    RongIMUtils.openConversation(this, nextTargetId, "");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 亲密度等事件接受
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntimacyEvent event) {
        try {
            // Events for other peers are ignored; any exception in this block is swallowed so a
            // malformed event cannot crash the subscriber.
            if (ObjectUtils.isNotEmpty(targetId) && event.getUserId().equals(targetId)) {
                intimacy = event.getIntimacy();
                // Chatting is flagged as limited whenever intimacy is zero or negative, the same
                // rule loadOtherUserInfo applies.
                Constants.chat_limit = intimacy <= 0;
                // The intimacy value is shown through UserPrefs.centsStringToYuan with a degree
                // sign, the same formatting the lock dialog uses for thresholds.
                tvIntimacy.setText(UserPrefs.centsStringToYuan(intimacy + "") + "℃");
                updateFavorIcons();
                // The heart icon turns selected as soon as intimacy is above zero.
                ivHeartConver.setSelected(intimacy > 0);
            }
        } catch (Exception E) {
        }
    }

    /**
     * 更新语音、视频电话的icon的样式
     */
    public final void updateFavorIcons() {
        // Recomputes each unlock icon from the current intimacy; call it after any change to
        // intimacy.
        ivConverPic.setSelected(intimacy >= imageFavors); //会话图片按钮，选中条件：intimacy >= 图片的favor
        // When level is 2 the icons toggle through the selected state both ways; otherwise the
        // image is swapped in once a threshold is reached and is never swapped back by this
        // method.
        if (AppConstants.level == 2) {
            ivVoiceCall.setSelected(intimacy >= audioFavors);
            ivVideoCall.setSelected(intimacy >= videoFavors);
        } else {
            if (intimacy >= audioFavors) { //intimacy >= 语音电话的favor--选中
                ivVoiceCall.setImageResource(io.rong.imkit.R.drawable.ic_msg_cover_call);
            }
            if (intimacy >= videoFavors) { //intimacy >= 视频电话的favor--选中
                ivVideoCall.setImageResource(io.rong.imkit.R.drawable.ic_msg_cover_video);
            }
        }

    }

    /**
     * Static accessors and callers used from the anonymous callbacks below; each only reads or
     * writes the matching field or forwards to the instance method, and setters return the value
     * just stored.
     */
    public static String getTargetId(ConversationActivity conversationActivity) {
        return conversationActivity.targetId;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the gift overlay's resources and drops the reference so late events cannot
        // reach a released view.
        if (giftView != null) {
            giftView.release();
            giftView = null;
        }
    }

    public static Conversation getNextUnreadConversation(ConversationActivity conversationActivity) {
        return conversationActivity.nextUnreadConversation;
    }

    public static Conversation setNextUnreadConversation(ConversationActivity conversationActivity, Conversation conversation) {
        conversationActivity.nextUnreadConversation = conversation;
        return conversationActivity.nextUnreadConversation;
    }

    public static OtherUserInfoData getOtherUserInfo(ConversationActivity conversationActivity) {
        return conversationActivity.otherUserInfo;
    }

    public static OtherUserInfoData setOtherUserInfo(ConversationActivity conversationActivity, OtherUserInfoData otherUserInfoData) {
        conversationActivity.otherUserInfo = otherUserInfoData;
        return otherUserInfoData;
    }

    public static String getAvatarSelf(ConversationActivity conversationActivity) {
        return conversationActivity.avatarSelf;
    }

    public static void callSendGift(ConversationActivity conversationActivity, int giftId, int giftCount, boolean isBag) {
        conversationActivity.sendGift(giftId, giftCount, isBag);
    }

    public static void callShowNoVipDialog(ConversationActivity conversationActivity, int code) {
        conversationActivity.showNoVipDialog(code);
    }

    public static UserChatFragment getConversationFragment(ConversationActivity conversationActivity) {
        return conversationActivity.conversationFragment;
    }

    public static UserChatFragment setConversationFragment(ConversationActivity conversationActivity, UserChatFragment userChatFragment) {
        conversationActivity.conversationFragment = userChatFragment;
        return conversationActivity.conversationFragment;
    }

    public static int getIntimacy(ConversationActivity conversationActivity) {
        return conversationActivity.intimacy;
    }

    public static int setIntimacy(ConversationActivity conversationActivity, int intimacy) {
        conversationActivity.intimacy = intimacy;
        return conversationActivity.intimacy;
    }

    public static void callUpdateFavorIcons(ConversationActivity conversationActivity) {
        conversationActivity.updateFavorIcons();
    }

    public static void callShowMoreWordsDialog(ConversationActivity conversationActivity, List<UserOftenWordsData.UserOftenWordsBean> activeWordsList, List<UserOftenWordsData.UserOftenWordsBean> allWordsList) {
        conversationActivity.showMoreWordsDialog(activeWordsList, allWordsList);
    }

    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
        // Only private conversations open the profile page; false is still returned, so per the
        // note below the IM kit also gets the click.
        if (conversationType == Conversation.ConversationType.PRIVATE) {
            AppRouter.openPersonCenter(this, userInfo.getUserId());
        }
        //返回true，表示我们自已处理了点击事件,返回false让融云处理事件
        return false;
    }

    @Override
    public boolean onUserPortraitLongClick(Context
                                                   context, Conversation.ConversationType conversationType, UserInfo userInfo, String
                                                   s) {
        // Returning false from these callbacks leaves long presses, message taps, links and read
        // receipts to the IM kit's default handling.
        return false;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message
            message) {
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context
                                              context, View view, Message message) {
        return false;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String
            link, Message message) {
        return false;
    }

    @Override
    public boolean onReadReceiptStateClick(Context context, Message
            message) {
        return false;
    }

    public final void sendGift(int giftId, int giftCount, boolean isBag) {
        // Sends a gift to the peer: a bag gift uses "/v1/city/send_bag_gift", a purchased one
        // "PreGiftPrivateMessage", and the same name is used both for signing and as the endpoint.
        Map<String, String> params = MiscUtils.buildCommonParams(this);
        params.put("to_uid", targetId);
        params.put("gift_id", giftId + "");
        params.put("gift_cnt", giftCount + "");
        params.put("sig", MiscUtils.signParams(params, isBag ? "/v1/city/send_bag_gift" : "PreGiftPrivateMessage"));
        HttpRequest request = HttpApi.post(isBag ? "/v1/city/send_bag_gift" : "PreGiftPrivateMessage");
        request.params(params);
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new HttpCallback<Object>() {
            @Override
            public void onHttpSuccess(ApiResult<Object> result) {
                // Only failures are handled here; a successful send shows nothing from this
                // callback.
                if (!result.isResultSuccess()) {
                    if (result.getCode() == 4013) { //余额不足
                        FragmentManager fm = getSupportFragmentManager();
                        // Showing a dialog fragment after the state is saved would throw, so the
                        // recharge dialog is skipped in that case.
                        if (fm.isStateSaved()) {
                            return;
                        }
                        new RechargeDialogFragment(true).show(fm, "");
                    } else if (result.getCode() == 4049) {
                        callShowNoVipDialog(ConversationActivity.this, result.getCode());
                    } else {
                        ToastUtils.showShort(result.getMsg());
                    }
                }
            }

            @Override
            public void onHttpError(String code, String message) {

            }

            @Override
            public void onHttpSuccess(Object result) {

            }
        });
    }

    public final void showLockDialog(final int type) {
        // Explains which feature is locked: type 1 pictures, 2 voice calls, 3 video calls; any
        // other type leaves the text empty.
        final CustomDialog2 commonDg = DialogFactory.getInstance().createCommonDialog(this, R.layout.dialog_lock_conver);
        TextView tvContent = (TextView) commonDg.findViewById(R.id.tv_content);
        String content = "";
        switch (type) {
            case 1:
                content = "亲密度达到" + UserPrefs.centsStringToYuan(imageFavors + "") + "℃才能解锁图片功能，文字聊天和送礼物可提高亲密度";
                break;
            case 2:
                content = "亲密度达到" + UserPrefs.centsStringToYuan(audioFavors + "") + "℃才能解锁语音通话，文字聊天和送礼物可提高亲密度";
                break;
            case 3:
                content = "亲密度达到" + UserPrefs.centsStringToYuan(videoFavors + "") + "℃才能解锁视频通话，文字聊天和送礼物可提高亲密度";
                break;
        }
        tvContent.setText(content);
        View tvCancel = commonDg.findViewById(R.id.tv_cancel); //取消--去送礼
        // The cancel button opens the gift shop, since gifts raise intimacy, as the dialog text
        // says.
        tvCancel.setOnClickListener(v -> {
            commonDg.dismiss();
            showGiftDialog(targetId);
        });

        View tvConfirm = commonDg.findViewById(R.id.tv_confirm); //确定
        tvConfirm.setOnClickListener(v -> commonDg.dismiss());

        commonDg.setCancelable(true);
        commonDg.setCanceledOnTouchOutside(true);
        commonDg.show();
    }

    public final void showMoreWordsDialog(List<UserOftenWordsData.UserOftenWordsBean> activeWordsList,
                                     List<UserOftenWordsData.UserOftenWordsBean> allWordsList) {
        // Bottom sheet listing only the active phrases; tapping one sends it at once and closes
        // the sheet.
        final CustomDialog2 dg = DialogFactory.getInstance()
                .createDialog(this, R.layout.dialog_more_words, Gravity.BOTTOM);
        RecyclerView recyclerView = (RecyclerView) dg.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this)); //纵向
        ConstraintLayout layoutAdd = (ConstraintLayout) dg.findViewById(R.id.constraint_layout_add);
        ConstraintLayout layoutEdit = (ConstraintLayout) dg.findViewById(R.id.constraint_layout_edit);
        UserWordsAdapter mAdapter = new UserWordsAdapter(activeWordsList);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //根据位置获取数据list
                TextMessage textMessage = TextMessage.obtain(activeWordsList.get(position).getContent());
                // The message is always addressed as a PRIVATE conversation to the peer,
                // regardless of conversationType.
                Message message = Message.obtain(getTargetId(ConversationActivity.this), Conversation.ConversationType.PRIVATE, textMessage);
                IMCenter.getInstance().sendMessage(message, null, null, null);
                dg.dismiss();
            }
        });
        // Add and edit lead to the same screen with the full list posted sticky, matching the
        // empty-list path in loadOftenWords.
        layoutAdd.setOnClickListener(v -> {
            EventBus.getDefault().postSticky(allWordsList);
            Bundle bundle = new Bundle();
            bundle.putString("USER_ID", targetId);
            ActivityUtils.startActivity(bundle, WordsActivity.class);
            dg.dismiss();
        });
        layoutEdit.setOnClickListener(v -> {
            EventBus.getDefault().postSticky(allWordsList);
            Bundle bundle = new Bundle();
            bundle.putString("USER_ID", targetId);
            ActivityUtils.startActivity(bundle, WordsActivity.class);
            dg.dismiss();
        });
        dg.setCancelable(true);
        dg.setCanceledOnTouchOutside(true);
        dg.show();
    }

    /**
     * 显示礼物弹框
     */
    public final void showGiftDialog(String targetId) {
        System.currentTimeMillis();
        // Opens the gift shop for the given user; the chosen gift is sent through sendGift via
        // callSendGift.
        final GiftShopDialogFragment fragment = new GiftShopDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("USER_ID", targetId);
        fragment.setArguments(bundle);
        fragment.setListener(new GiftSendListener() {
            @Override
            public void onGiftSendClicked(GiftShopDialogFragment dialog, SysGiftData.ItemListBean gifts, String giftNum, String price, String name, boolean isBag) {
                LogUtils.e("giftNum = " + giftNum + " " + gifts.getGift_name() + " " + gifts.getCoins() + " " + name + "  " + price);
                // Sending is skipped when the peer id is empty or equals the current user's id;
                // the gift count string must be numeric, or Integer.parseInt throws
                // NumberFormatException.
                if (ObjectUtils.isNotEmpty(getTargetId(ConversationActivity.this))
                        && !ObjectUtils.equals(getTargetId(ConversationActivity.this), app.user.prefs.UserPrefs.getInstance().getUserId()))
                    //ConversationActivity处理sendGift
                    callSendGift(ConversationActivity.this, gifts.getGift_id(), Integer.parseInt(giftNum), isBag);
            }

            @Override
            public void onGiftDisMiss() {

            }

            @Override
            public void onShowDialog() {

            }
        });
        // A null tag means the fragment is not later looked up by tag.
        fragment.show(getSupportFragmentManager(), null);
    }

    public final void showNoVipDialog(int code) {
        // Built on the top activity rather than this one, because the gift request's failure
        // callback may arrive when another screen is in front.
        final CustomDialog2 dg = DialogFactory.getInstance().createCommonDialog(ActivityUtils.getTopActivity(), R.layout.dialog_common);
        TextView tvContent = (TextView) dg.findViewById(R.id.tv_content);
        tvContent.setText("VIP专享礼物。是否前往开通？");
        dg.findViewById(R.id.tv_cancel).setOnClickListener(v -> dg.dismiss());
        TextView tvSubmit = (TextView) dg.findViewById(R.id.tv_confirm);
        tvSubmit.setText("去开通");
        tvSubmit.setOnClickListener(v -> {
            H5WebActivity.launch(UrlConfig.vipPageUrl, 0);
            dg.dismiss();
        });
        dg.setCancelable(true);
        dg.setCanceledOnTouchOutside(true);
        dg.show();
    }

    public final void startCall(final int mediaType, final String userId) {
        // The same three verification checks used for the picture button when level is 2, so calls
        // started by events also pass through them.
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

        // The server is asked to approve and bill the call before the IM call is dialled.
        Map<String, String> params = MiscUtils.buildCommonParams(this);
        params.put("media_type", mediaType + "");
        params.put("to_uid", userId);
        // Marks this user as the caller; mediaType 1 means voice and anything else video when the
        // call is placed.
        params.put("is_caller", "1");
        String sig = MiscUtils.signParams(params, "CallMessageAudioVideo");
        params.put("sig", sig);
        HttpRequest request = HttpApi.post("CallMessageAudioVideo");
        request.params(params);
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new ProgressObserver<String>(this) {
            @Override
            public void onHttpSuccess(ApiResult<String> result) {
                // Only a successful result starts the call; for example mediaType 2 calls
                // startVideoCall.
                if (result.isResultSuccess()) {
                    if (mediaType == 1) {
                        RongIMUtils.startAudioCall(ConversationActivity.this, userId);
                    } else {
                        RongIMUtils.startVideoCall(ConversationActivity.this, userId);
                    }
                } else {
                    // Same insufficient balance handling as sendGift, including the saved-state
                    // guard.
                    if (result.getCode() == 4013) { //余额不足
                        FragmentManager fm = getSupportFragmentManager();
                        if (fm.isStateSaved()) {
                            return;
                        }
                        new RechargeDialogFragment(true).show(fm, "");
                    } else {
                        ToastUtils.showShort(result.getMsg());
                    }
                }
            }

            @Override
            public void onHttpError(String code, String message) {

            }

            @Override
            public void onHttpSuccess(String result) {

            }
        });
    }

    public final boolean isClickTooFrequent(long interval) {
        // Example with a 1000 ms interval: a click at T is accepted and stored; one at T+400 is
        // rejected; one at exactly T+1000 is also rejected because the difference must exceed the
        // interval; one at T+1001 is accepted.
        long now = System.currentTimeMillis();
        if (now - lastClickTime > interval) {
            lastClickTime = now;
            return false;
        }
        return true;
    }

    public final void openMediaPicker() {
        // Video items appear only when the conversation config allows them; up to nine items,
        // three per row, GIFs allowed, and the result comes back to onActivityResult with
        // REQUEST_CHOOSE_IMAGE.
        PictureSelector.create(ConversationActivity.this)
                .openGallery(RongConfigCenter.conversationConfig().rc_media_selector_contain_video ? PictureMimeType.ofAll() : PictureMimeType.ofImage())
                .loadImageEngine(RongConfigCenter.featureConfig().getKitImageEngine())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .videoDurationLimit(RongIMClient.getInstance().getVideoLimitTime())
                .maxSelectNum(9)
                .imageSpanCount(3)
                .isGif(true)
                .forResult(REQUEST_CHOOSE_IMAGE);
    }

    public final void selectMediaWithPermission() {
        // The picker opens only from the permission helper's granted callback.
        PermissionHelper.requestStorageForSave(this, () -> openMediaPicker());
    }

    /**
     * 加载未读消息
     */
    public final void loadUnreadConversation() {
        // Searches private conversations for the first one with unread messages that is not the
        // current peer; only the first match is stored, and the banner is shown.
        RongIMClient.getInstance().getConversationList(new RongIMClient.SyncCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> list) {
                if (list != null && list.size() > 0) {
                    for (Conversation conversation : list) {
                        // Example: a list of [current peer with 3 unread, user B with 0, user C
                        // with 2] selects C.
                        if (conversation.getUnreadMessageCount() > 0
                                && conversation.getConversationType().equals(Conversation.ConversationType.PRIVATE)
                                && !conversation.getTargetId().equals(getTargetId(ConversationActivity.this))) {
                            setNextUnreadConversation(ConversationActivity.this, conversation);
                            if (constraintLayoutNextUnread != null) {
                                constraintLayoutNextUnread.setVisibility(View.VISIBLE);
                            }
                            return;
                        }
                    }
                }
                // When nothing matched, the banner is hidden only if no earlier conversation is
                // stored; a null list also ends up here.
                if (getNextUnreadConversation(ConversationActivity.this) == null) {
                    if (constraintLayoutNextUnread != null) {
                        constraintLayoutNextUnread.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        }, Conversation.ConversationType.PRIVATE);
    }

    /**
     * 获取对方信息
     */
    public final void loadOtherUserInfo(final String userId) {
        // The system conversation gets a fixed local identity and title, and returns before any
        // request or fragment work, which initView handles.
        if (conversationType == Conversation.ConversationType.SYSTEM) { //官方通知
            UserInfo userInfo = new UserInfo("system", "官方通知", Uri.parse("android.resource://com.mahua.appname/2131231239"));
            tvSystem.setText("官方通知");
            RongIM.getInstance().refreshUserInfoCache(userInfo);//刷新消息和会话中用户缓存信息。
            return;
        }
        // The "100000" account is treated the same way with its own fixed name and avatar.
        if (userId.equals("100000")) { //小管家
            UserInfo userInfo = new UserInfo("100000", "小管家", Uri.parse("android.resource://com.mahua.appname/2131231186"));
            tvSystem.setText("小管家");
            RongIM.getInstance().refreshUserInfoCache(userInfo);//刷新消息和会话中用户缓存信息。
            return;
        }
        // Built with the top activity as context, unlike the other requests in this class.
        Map<String, String> params = MiscUtils.buildCommonParams(ActivityUtils.getTopActivity());
        params.put("toUid", userId);
        String sig = MiscUtils.signParams(params, "GetOtherUserInfo");
        params.put("sig", sig);
        HttpRequest request = HttpApi.post("GetOtherUserInfo");
        request.params(params);
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new HttpCallback<OtherUserInfoData>() {
            @Override
            public void onHttpSuccess(OtherUserInfoData result) {
                //设置成功后，加载fragment
                setConversationFragment(ConversationActivity.this, UserChatFragment.newInstance(getTargetId(ConversationActivity.this), result));
                // The fragment is created with the loaded profile and placed in the container;
                // commitAllowingStateLoss lets this run even if the activity state was already
                // saved, where commit would throw.
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                //将会话fragment放入容器container
                fragmentTransaction.replace(R.id.container, ConversationActivity.getConversationFragment(ConversationActivity.this));
                fragmentTransaction.commitAllowingStateLoss();
                //设置会话中对方信息
                setOtherUserInfo(ConversationActivity.this, result);
                // Intimacy is stored before the UserInfo extra and the labels below read it back.
                setIntimacy(ConversationActivity.this, result.getFavors());
                //-------------------------------设置UserInfo------------------------------------
                boolean strangeRelease = false;
                // An existing IM user record is updated in place; only when none exists is a new
                // one built from the profile.
                UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(userId);
                if (userInfo == null) {
                    userInfo = new UserInfo(userId, result.getName(), Uri.parse(result.getHeadUrl()));
                } else {
                    userInfo.setName(result.getName());
                    userInfo.setPortraitUri(Uri.parse(result.getHeadUrl()));
                    // The "strange_release" flag is the one value kept from the old extra JSON; it
                    // defaults to false when missing or empty.
                    if (ObjectUtils.isNotEmpty(userInfo.getExtra())) {
                        strangeRelease = JsonUtils.getBoolean(userInfo.getExtra(), "strange_release", false);
                    }
                }
                userInfo.setAlias(result.getRemark_name());
                // The extra is rebuilt from scratch with favors, title image and the kept flag, so
                // any other keys the old extra held are not carried over.
                Map<String, Object> map = new HashMap<>();
                map.put("favors", getIntimacy(ConversationActivity.this));
                map.put("title_image", LevelUtils.favorTitleImage(result.getFavors()));
                map.put("strange_release", strangeRelease);
                userInfo.setExtra(JsonExtraEncoder.toJson(map));
                if (ivLeftHead != null) {
                    ivLeftHead.setVisibility(View.VISIBLE);
                }
                if (ivRightHead != null) {
                    ivRightHead.setVisibility(View.VISIBLE);
                }
                //根据亲密度设置会话聊天限制值
                Constants.chat_limit = ConversationActivity.getIntimacy(ConversationActivity.this) <= 0;
                // Same chat limit, label and heart rules as the IntimacyEvent handler, applied to
                // the freshly loaded value.
                tvIntimacy.setText(UserPrefs.centsStringToYuan(ConversationActivity.getIntimacy(ConversationActivity.this) + "") + "℃");
                ivHeartConver.setSelected(getIntimacy(ConversationActivity.this) > 0);
                //设置对方头像
                ImageLoader.load(ConversationActivity.this, ConversationActivity.getOtherUserInfo(ConversationActivity.this).getHeadUrl(), ivLeftHead);

                // With no intimacy background image, the peer's avatar is blurred at radius 50 and
                // used as the background; otherwise the GIF background is loaded with a lighter
                // blur of 10.
                String favorImage = LevelUtils.favorBackImage(ConversationActivity.getIntimacy(ConversationActivity.this));
                if (ObjectUtils.isEmpty(favorImage)) {
                    RequestBuilder<Bitmap> builder = Glide.with(ConversationActivity.this).asBitmap();
                    builder.load(result.getHeadUrl());
                    // The cast keeps the Bitmap type after transform so the typed target below
                    // fits.
                    RequestBuilder<Bitmap> builderNew = (RequestBuilder<Bitmap>) builder.transform(new BlurTransform(50));
                    builderNew.into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // The blurred bitmap is wrapped in a drawable sized to the screen
                            // dimensions from DisplaySize.
                            ChatBackgroundDrawable drawable = new ChatBackgroundDrawable(ConversationActivity.this.getResources(), resource, DisplaySize.width, DisplaySize.height);
                            relroot.setBackground(drawable);
                        }
                    });
                } else {
                    RequestBuilder<GifDrawable> builder = Glide.with(ConversationActivity.this).asGif();
                    builder.load(favorImage);
                    RequestBuilder<GifDrawable> builderNew = (RequestBuilder<GifDrawable>) builder.transform(new BlurTransform(10));
                    builderNew.into(new SimpleTarget<GifDrawable>() {
                        @Override
                        public void onResourceReady(GifDrawable resource, Transition<? super GifDrawable> transition) {
                            // A GifDrawable does not animate until start is called.
                            relroot.setBackground(resource);
                            resource.start();

                        }
                    });
                }
                // The city is shown only when it is present and the level is 2; otherwise the
                // label is left in its layout state.
                if (ObjectUtils.isNotEmpty(result.getCity()) && AppConstants.level == 2) {
                    tvAddress.setVisibility(View.VISIBLE);
                    tvAddress.setText(result.getCity());
                }
                // The online badge is visible only when online equals 1.
                tvOnline.setVisibility(ConversationActivity.getOtherUserInfo(ConversationActivity.this).getOnline() == 1 ? View.VISIBLE : View.GONE);
                //更新语音、视频电话的icon的样式
                ConversationActivity.callUpdateFavorIcons(ConversationActivity.this);
                // Refreshing the IM cache last lets message and conversation views pick up the
                // merged name, alias, avatar and extra.
                RongIM.getInstance().refreshUserInfoCache(userInfo);
            }

            @Override
            public void onHttpError(String code, String message) {
                // On failure the chat still opens, with a fragment that has no profile, and
                // otherUserInfo stays null.
                ToastUtils.showShort(message);
                setConversationFragment(ConversationActivity.this, UserChatFragment.newInstance(getTargetId(ConversationActivity.this), null));
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container, ConversationActivity.getConversationFragment(ConversationActivity.this));
                fragmentTransaction.commitAllowingStateLoss();
            }
        });
    }

    /**
     * 金币不足
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CoinsNotEnoughEvent event) {
        // Only the activity in front shows the recharge dialog, so background chat screens ignore
        // the event.
        if (ActivityUtils.getTopActivity().equals(this)) {
            new RechargeDialogFragment(true).show(getSupportFragmentManager(), "");
        }
    }

    /**
     * 送礼物回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SendGiftEvent event) {
        try {
            if (ActivityUtils.getTopActivity().equals(this)) {
                // Matching either the event's target or its sender lets both gifts sent to the
                // peer and gifts from the peer play here.
                if (targetId.equals(event.getTargetId()) || targetId.equals(event.getSenderUserId())) {
                    SysGiftData.ItemListBean gifts = GiftCache.findGiftById(event.getGiftId());
                    // Only gifts found in the local cache with an effect URL ending in ".svga" are
                    // animated; any exception is swallowed.
                    if (gifts != null && ObjectUtils.isNotEmpty(gifts.getEffect_url())
                            && gifts.getEffect_url().endsWith(".svga")) {
                        giftView.addGift(gifts);
                    }
                }
            }
        } catch (Exception E) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CertificationEvent event) {
        LogUtils.e(event.getHrefType() + "  " + event.getUserId());
        // Maps a server-defined action type to a screen; for type 1 the user id field carries a
        // URL and is opened only if RegexUtils accepts it, and unlisted types do nothing.
        switch (event.getHrefType()) {
            case 1:
                if (RegexUtils.isURL(event.getUserId())) {
                    H5WebActivity.open(event.getUserId());
                } else {
                    ToastUtils.showShort("地址无效 = " + event.getUserId());
                }
                break;
            case 2:
                ActivityUtils.startActivity(CertificationCenterActivity.class);
                break;
            case 3:
                ActivityUtils.startActivity(MyTaskCenterActivity.class);
                break;
            case 4: //vip
                H5WebActivity.open(UrlConfig.vipPageUrl);
                break;
            case 5://发起语音电话
                // Types 5 and 6 go through startCall, so its verification and billing checks still
                // apply.
                startCall(1, targetId);
                break;
            case 6://发起视频电话
                startCall(2, targetId);
                break;
            case 7:
            case 8:
                ActivityUtils.startActivity(EditUserInfoActivity.class);
                break;
            case 9://去充币
                ActivityUtils.startActivity(RechargeCoinsActivity.class);
                break;
            // Types 2, 10 and 11 all open the same certification screen.
            case 10://跳转到认证
                ActivityUtils.startActivity(CertificationCenterActivity.class);
                break;
            case 11:
                ActivityUtils.startActivity(CertificationCenterActivity.class);
                break;
            case 12://去绑定支付宝
                ActivityUtils.startActivity(BindAlipayActivity.class);
                break;
            case 14://认证心跳主播
                ActivityUtils.startActivity(HeartBeatActivity.class);
                break;
            case 17://发布动态
                ActivityUtils.startActivity(PublishActivity.class);
                break;
            case 19://查看收益
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                ActivityUtils.startActivity(bundle, IncomeAndExpendDetailsActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 音视频通话事件接受
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CallEvent event) {
        // A VIDEO media type maps to 2 and every other type to 1, matching startCall's codes; the
        // event's own target id is used rather than targetId.
        startCall(event.getMediaType().equals(RongCallCommon.CallMediaType.VIDEO) ? 2 : 1, event.getTargetId());
    }

    /**
     * 备注名、是否拉黑对方事件接收
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateRemarkNameEvent event) {
        if (otherUserInfo == null) {
            return;
        }
        // Type 1 updates the remark name and type 2 the blacklist flag; other types and events
        // arriving before the profile loads are ignored.
        if (event.getType() == 1) {
            otherUserInfo.setRemark_name(event.getRemark_name());
        } else if (event.getType() == 2) {
            otherUserInfo.setIs_black(event.getIs_black());
        }
    }

    /**
     * 点击更多常用语，1秒内重复点击忽略
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ClickMoreWordsEvent event) {
        // Repeat clicks within one second are dropped so the phrase list is not requested several
        // times.
        if (isClickTooFrequent(1000L)) {
            return;
        }
        loadOftenWords();
    }
}
