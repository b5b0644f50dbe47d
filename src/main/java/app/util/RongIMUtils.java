/*
 * Sets up and drives the app's RongIM chat layer. init configures push, starts the kit, registers
 * the custom message types and their item providers, and installs a message interceptor. The
 * interceptor reads server-push messages whose JSON carries an "operation" field and turns each
 * one into a side effect: updating prefs or the user-info cache, queuing reward dialogs, posting
 * EventBus events, logging out, or marking a sent message as failed. User info comes from a
 * provider that returns nothing at once and fills the kit's cache later from an HTTP call. The
 * saved token, conversation routing and permission-gated audio and video calls are the other entry
 * points.
 */
package app.util;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.mahua.appname.R;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.garlenor.love.project.model.data.CustomMessage;
import com.garlenor.love.project.model.data.GiftPushMessage;
import com.garlenor.love.project.model.data.HtmlPushMessage;
import com.garlenor.love.project.model.event.ChatTimeLessEvent;
import com.garlenor.love.project.model.event.CoinsNotEnoughEvent;
import com.garlenor.love.project.model.event.IntimacyEvent;
import com.garlenor.love.project.model.event.LoversInviteEvent;
import com.garlenor.love.project.model.event.SendGiftEvent;
import com.garlenor.love.project.model.event.TimeLessThanOneEvent;
import com.garlenor.love.project.model.event.UpdateBagEvent;
import com.garlenor.love.project.module.news.ConversationActivity;
import com.garlenor.love.project.module.provide.GiftMessageItemProvider;
import com.garlenor.love.project.module.provide.HtmlMessageItemProvider;
import com.garlenor.love.project.module.provide.StrangeDataProcessor;
import com.garlenor.love.project.module.provide.StrangeDataProcessorFilter;
import com.garlenor.love.project.module.provide.SysTipsMessageItemProvider;
import com.oblevel.app.ui.data.JoinHandsInfoNtfMessage;
import com.oblevel.app.ui.data.JoinHandsMessage;
import com.oblevel.app.ui.data.OtherUserInfoData;
import com.oblevel.app.ui.data.SysGiftData;
import com.oblevel.app.ui.data.SysTipsPushMessage;
import com.oblevel.app.ui.data.event.VideoViolationEvent;

import app.base.HttpCallback;
import app.dialog.task.DialogTask;
import app.dialog.task.DialogTaskManager;
import app.base.core.http.HttpApi;
import app.base.core.http.request.HttpRequest;
import app.core.base.http.json.JsonExtraEncoder;
import app.image.ImageLoader;
import app.permission.PermissionHelper;
import app.ui.dialog.DialogUtils;
import app.ui.provider.JoinHandsInfoProvider;
import app.ui.provider.JoinHandsMessageProvider;

import io.rong.callkit.RongCallKit;
import io.rong.imkit.MessageInterceptor;
import io.rong.imkit.RongIM;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.userinfo.UserDataProvider;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.push.RongPushClient;
import io.rong.push.pushconfig.PushConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;

import org.json.JSONArray;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds static helpers only and declares no fields, so all state it touches lives in the RongIM
 * kit, in SPStaticUtils storage or in other singletons.
 */
public class RongIMUtils {
    /**
     * 将 uid 对应的消息标记为发送失败
     *
     * @param uid 当作消息失败处理
     */
    public static void markUidMessageFailed(String uid) {
        // Delegates to the delayed lookup below, so the failure mark is applied about 500 ms after
        // the server push arrives rather than at once.
        setLatestMessageFailed(uid);
    }

    /**
     * The token should be the one kept by saveRcToken; the kit reports the connection outcome
     * through connectCallback.
     */
    public static void connect(String token, RongIMClient.ConnectCallback connectCallback) {
        //10秒超时
        RongIM.connect(token, 10, connectCallback);
    }

    public static String getRcToken() {
        // Shares the "RC_TOKEN" key with saveRcToken and returns an empty string when nothing was
        // stored or after the AlertPop logout case cleared it.
        return SPStaticUtils.getString("RC_TOKEN", "");
    }

    /**
     * Fills the kit's user-info cache for one id and returns nothing, so callers see the result
     * only through the cache refresh. Two reserved ids are answered locally with no network call;
     * every other id goes through the GetContactUserData request. A null userId throws
     * NullPointerException at the first equals.
     */
    public static void fetchUserInfo(String userId) {
        if (userId.equals("system")) {
            // The avatar is an android.resource URI built from the package name and the drawable's
            // integer id, so the kit loads a bundled image the same way it loads a remote one.
            UserInfo userInfo = new UserInfo("system", "官方通知",
                    Uri.parse("android.resource://com.mahua.appname/" + R.drawable.ic_rc_avator));
            RongIM.getInstance().refreshUserInfoCache(userInfo);
            return;
        }
        // Second reserved id, answered locally like "system" with its own fixed name and bundled
        // avatar.
        if (userId.equals("100000")) {
            UserInfo userInfo = new UserInfo(
                    "100000",
                    "小管家",
                    Uri.parse("android.resource://com.mahua.appname/" + R.drawable.ic_franchise_circle_hall));
            RongIM.getInstance().refreshUserInfoCache(userInfo);
            return;
        }
        // Common parameters are built from the top activity. sig is computed after toUid is added,
        // so the signature covers toUid; signing first and adding toUid later would send a
        // signature over a different set of parameters.
        Map<String, String> params = MiscUtils.buildCommonParams(ActivityUtils.getTopActivity());
        params.put("toUid", userId);
        params.put("sig", MiscUtils.signParams(params, "GetContactUserData"));
        HttpRequest request = HttpApi.post("GetContactUserData");
        request.addParams(params);
        // On error nothing is cached, so the id stays unresolved until the kit asks the provider
        // again.
        request.execute(new HttpCallback<OtherUserInfoData>() {
            @Override
            public void onHttpSuccess(OtherUserInfoData data) {
                // The remark name becomes the alias. extra holds favors and the title image
                // derived from it, the same two keys the UpdateIntfavors push writes, so both
                // paths keep one extra shape.
                UserInfo userInfo = new UserInfo(userId, data.getName(), Uri.parse(data.getHeadUrl()));
                userInfo.setAlias(data.getRemark_name());
                Map<String, Object> extra = new HashMap<>();
                extra.put("favors", data.getFavors());
                extra.put("title_image", LevelUtils.favorTitleImage(data.getFavors()));
                userInfo.setExtra(JsonExtraEncoder.encode(extra));
                refreshUserInfoCache2(userInfo);
            }

            @Override
            public void onHttpError(String code, String msg) {
            }
        });
    }

    /**
     * Meant to run once during Application setup. The push config is set before RongIM.init, and
     * the interceptor is installed after init because registerMessageInterceptor reaches the kit
     * through RongIM.getInstance().
     */
    public static void init(Application application) {
        LogUtils.e("RongIMUtils init");
        RongPushClient.setPushConfig(new PushConfig.Builder()
                .setAppKey("YOUR_RONG_APP_KEY")
                .enableMiPush("YOUR_MI_PUSH_APP_ID", "YOUR_MI_PUSH_APP_KEY")
                .enableOppoPush("YOUR_OPPO_PUSH_APP_KEY", "YOUR_OPPO_PUSH_APP_SECRET")
                .enableVivoPush(true)
                .enableHWPush(false)
                .build());
        RongIM.init(application, "YOUR_RONG_APP_KEY");
        RouteUtils.registerActivity(RouteUtils.RongActivityType.ConversationActivity,
                ConversationActivity.class);
        registerMessageInterceptor();
        // Registration lets the kit decode these content types. The interceptor below casts
        // ServerPush content to CustomMessage and RCD:GiftMsg content to GiftPushMessage, and
        // those casts depend on these registrations.
        RongIMClient.registerMessageType(CustomMessage.class);
        RongIMClient.registerMessageType(GiftPushMessage.class);
        RongIMClient.registerMessageType(HtmlPushMessage.class);
        RongIMClient.registerMessageType(SysTipsPushMessage.class);
        RongIMClient.registerMessageType(JoinHandsMessage.class);
        RongIMClient.registerMessageType(JoinHandsInfoNtfMessage.class);
        // Providers render the custom types inside a conversation. CustomMessage gets no provider
        // here, and its ServerPush messages are consumed by the interceptor instead.
        RongConfigCenter.conversationConfig().addMessageProvider(new GiftMessageItemProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new HtmlMessageItemProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new SysTipsMessageItemProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new JoinHandsMessageProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new JoinHandsInfoProvider());

        //setDataProcessor 设置拦截的会话类型。
        RongConfigCenter.conversationListConfig()
                .setDataProcessor(new StrangeDataProcessor());
        //实现自定义会话列表数据的筛选和拦截。
        RongConfigCenter.conversationListConfig().
                setDataProcessorFilter(new StrangeDataProcessorFilter());

    }

    /**
     * Thin wrapper that asks the kit to warm its user cache.
     */
    public static void preLoadUserCache2() {
        RongIM.getInstance().preLoadUserCache();
    }

    /**
     * fetchUserInfo uses this wrapper on a successful request; the two reserved ids call RongIM
     * directly instead.
     */
    public static void refreshUserInfoCache2(UserInfo userInfo) {
        RongIM.getInstance().refreshUserInfoCache(userInfo);
    }

    /**
     * Installs a single interceptor. The send and sent hooks only log the object name and uid and
     * return false, so outgoing messages proceed untouched.
     */
    public static void registerMessageInterceptor() {
        RongIM.getInstance().setMessageInterceptor(new MessageInterceptor() {
            @Override
            public boolean interceptOnSendMessage(Message message) {
                LogUtils.e(message.getObjectName() + "  " + message.getUId());
                return false;
            }

            @Override
            public boolean interceptOnSentMessage(Message message) {
                LogUtils.e(message.getObjectName() + "  " + message.getUId());
                return false;
            }

            @Override
            public boolean interceptReceivedMessage(Message message, int i, boolean b, boolean b1) {
                try {
                    if (message.getObjectName().equals("ServerPush")) {
                        CustomMessage customMessage = (CustomMessage) message.getContent();
                        LogUtils.e(message.getObjectName() + "  " + customMessage.getContent() + "  " + message.getMessageId());
                        // The payload is a JSON string. "operation" picks the case, and most cases
                        // read "value" from the same object. Example:
                        // {"operation":"AlertPop","value":6} logs out and clears the saved token
                        // and user id.
                        String serverPushTate = customMessage.getContent();
                        String operation = JsonUtils.getString(serverPushTate, "operation");
                        // An operation that matches no case still reaches return true, so the
                        // message is swallowed without any effect.
                        switch (operation) {
                            case "UpdateUserInfo": {
                                // "value" is itself a JSON string that is parsed into an object.
                                // The empty default makes new JSONObject throw, which the outer
                                // catch logs before returning false.
                                String value1 = JsonUtils.getString(serverPushTate, "value", "");
                                UserPrefs.updateFromJson(new JSONObject(value1));
                                break;
                            }
                            case "MessageSendFail": {
                                // "value" carries the uid of the message to mark as failed, and
                                // defaults to "0" when it is absent.
                                String checkId = JsonUtils.getString(serverPushTate, "value", "0");
                                markUidMessageFailed(checkId);
                                break;
                            }
                            case "AlertPop": {
                                // sub_id selects the action. Any value outside 1 to 6, including
                                // the default 0, does nothing and still breaks out normally.
                                int sub_id = JsonUtils.getInt(serverPushTate, "value", 0);
                                if (sub_id == 1) {
                                    DialogUtils.showRealNameDialog(ActivityUtils.getTopActivity());
                                } else if (sub_id == 2) {
                                    DialogUtils.showFaceVerifyDialog(ActivityUtils.getTopActivity());
                                } else if (sub_id == 3) {
                                    // For case 3 the award list is nested as "awards" inside the
                                    // "extra" JSON string, while case 4 reads "extra" itself as
                                    // the array. In both cases only the first award is shown.
                                    String extra = JsonUtils.getString(serverPushTate, "extra");
                                    JSONArray awards = JsonUtils.getJSONArray(extra, "awards", null);
                                    if (ObjectUtils.isNotEmpty(awards) && awards.length() > 0) {
                                        JSONObject jsonObject = awards.getJSONObject(0);
                                        int award_cnt = JsonUtils.getInt(jsonObject, "award_cnt");
                                        int award_id = JsonUtils.getInt(jsonObject, "award_id");
                                        int award_type = JsonUtils.getInt(jsonObject, "award_type");
                                        // Queues two dialogs: a non-cancelable banner that closes
                                        // when its layout is tapped, then a cancelable dialog with
                                        // the award details. Both use the mask #4D000000, which is
                                        // black at alpha 0x4D (77/255, about 30%).
                                        DialogTaskManager.Companion.getInstance().enqueue((new DialogTask(System.currentTimeMillis(),
                                                System.currentTimeMillis(), CustomDialog.build().setCustomView(new OnBindView<CustomDialog>(
                                                R.layout.dialog_task_reward1) {
                                            @Override
                                            public void onBind(CustomDialog dialog, View v) {
                                                // The title id resolves through the kit's R class,
                                                // not the app's. That id must also be present in
                                                // dialog_task_reward1; otherwise findViewById
                                                // returns null and setText throws inside onBind.
                                                TextView tv_title = v.findViewById(io.rong.imkit.R.id.tv_title);
                                                ConstraintLayout constraint_layout = v.findViewById(R.id.constraint_layout);
                                                tv_title.setText("恭喜您！\n获得新人专享礼包");
                                                constraint_layout.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                            }
                                        }).setCancelable(false)
                                                .setMaskColor(Color.parseColor("#4D000000")))));
                                        DialogTaskManager.Companion.getInstance().enqueue((new DialogTask(System.currentTimeMillis(),
                                                System.currentTimeMillis(), CustomDialog.build().setCustomView(new OnBindView<CustomDialog>(
                                                R.layout.dialog_task_reward3) {
                                            @Override
                                            public void onBind(CustomDialog dialog, View v) {
                                                ImageView iv_gift = v.findViewById(R.id.iv_gift);
                                                TextView tv_num = v.findViewById(R.id.tv_num);
                                                TextView tv_name = v.findViewById(R.id.tv_name);
                                                v.findViewById(R.id.iv_sure).setOnClickListener(v1 -> dialog.dismiss());
                                                if (award_type == 1) {
                                                    iv_gift.setImageResource(R.drawable.ic_gold_small);
                                                    tv_name.setText("金币");
                                                    tv_num.setText(UserPrefs.formatGoldAmount(award_cnt));
                                                } else if (award_type == 2) {
                                                    iv_gift.setImageResource(R.drawable.ic_score);
                                                    tv_name.setText("积分");
                                                    tv_num.setText(UserPrefs.formatScoreAmount(award_cnt));
                                                } else if (award_type == 3) {
                                                    iv_gift.setImageResource(R.drawable.ic_diamond_small);
                                                    tv_name.setText("钻石");
                                                    tv_num.setText(UserPrefs.formatDiamondAmount(award_cnt));
                                                } else if (award_type == 4) {//4=礼物
                                                    // For gifts the name comes from the push's
                                                    // award_name, and the image appears only when
                                                    // GiftCache finds award_id.
                                                    tv_name.setText(JsonUtils.getString(jsonObject, "award_name"));
                                                    tv_num.setText("" + award_cnt);
                                                    SysGiftData.ItemListBean itemListBean = GiftCache.findGiftById(award_id);
                                                    if (itemListBean != null) {
                                                        ImageLoader.load(dialog.getOwnActivity(), itemListBean.getGift_url(), iv_gift);
                                                    }
                                                }
                                            }
                                        }).setCancelable(true)
                                                .setMaskColor(Color.parseColor("#4D000000")))));
                                    }
                                } else if (sub_id == 4) {
                                    // Here "extra" is read directly as a JSON array, not as a
                                    // string containing "awards".
                                    JSONArray awards = JsonUtils.getJSONArray(serverPushTate, "extra", null);
                                    if (ObjectUtils.isNotEmpty(awards) && awards.length() > 0) {
                                        JSONObject jsonObject = awards.getJSONObject(0);
                                        int award_cnt = JsonUtils.getInt(jsonObject, "award_cnt");
                                        int award_id = JsonUtils.getInt(jsonObject, "award_id");
                                        int award_type = JsonUtils.getInt(jsonObject, "award_type");
                                        DialogTaskManager.Companion.getInstance().enqueue((new DialogTask(System.currentTimeMillis(),
                                                System.currentTimeMillis(), CustomDialog.build().setCustomView(new OnBindView<CustomDialog>(
                                                R.layout.dialog_task_reward1) {
                                            @Override
                                            public void onBind(CustomDialog dialog, View v) {
                                                TextView tv_title = v.findViewById(io.rong.imkit.R.id.tv_title);
                                                ConstraintLayout constraint_layout = v.findViewById(R.id.constraint_layout);
                                                tv_title.setText("任务完成\n点击领取奖励");
                                                constraint_layout.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                            }
                                        }).setCancelable(false)
                                                .setMaskColor(Color.parseColor("#4D000000")))));
                                        // The two time values of this second dialog are set 5 ms
                                        // after the clock reading, while the other dialog pairs
                                        // read the clock unchanged.
                                        DialogTaskManager.Companion.getInstance().enqueue((new DialogTask(System.currentTimeMillis() + 5,
                                                System.currentTimeMillis() + 5, CustomDialog.build().setCustomView(new OnBindView<CustomDialog>(
                                                R.layout.dialog_task_reward2) {
                                            @Override
                                            public void onBind(CustomDialog dialog, View v) {
                                                TextView tv_title = v.findViewById(io.rong.imkit.R.id.tv_title);
                                                ImageView iv_gift = v.findViewById(R.id.iv_gift);
                                                TextView tv_num = v.findViewById(R.id.tv_num);
                                                TextView tv_name = v.findViewById(R.id.tv_name);
                                                // The title is a fixed label, unlike TaskFinish,
                                                // which puts the task name in the title.
                                                tv_title.setText("搭讪奖励");
                                                v.findViewById(R.id.iv_close).setOnClickListener(v1 -> dialog.dismiss());
                                                if (award_type == 1) {
                                                    iv_gift.setImageResource(R.drawable.ic_gold_small);
                                                    tv_name.setText("金币");
                                                    tv_num.setText(UserPrefs.formatGoldAmount(award_cnt));
                                                } else if (award_type == 2) {
                                                    iv_gift.setImageResource(R.drawable.ic_score);
                                                    tv_name.setText("积分");
                                                    tv_num.setText(UserPrefs.formatScoreAmount(award_cnt));
                                                } else if (award_type == 3) {
                                                    iv_gift.setImageResource(R.drawable.ic_diamond_small);
                                                    tv_name.setText("钻石");
                                                    tv_num.setText(UserPrefs.formatDiamondAmount(award_cnt));
                                                } else if (award_type == 4) {//4=礼物
                                                    tv_name.setText(JsonUtils.getString(jsonObject, "award_name"));
                                                    tv_num.setText("" + award_cnt);
                                                    SysGiftData.ItemListBean itemListBean = GiftCache.findGiftById(award_id);
                                                    if (itemListBean != null) {
                                                        ImageLoader.load(dialog.getOwnActivity(), itemListBean.getGift_url(), iv_gift);
                                                    }
                                                }
                                            }
                                        }).setCancelable(true)
                                                .setMaskColor(Color.parseColor("#4D000000")))));

                                    }
                                } else if (sub_id == 5) {
                                    String extra = JsonUtils.getString(serverPushTate, "extra");
                                    // "extra" is forwarded unparsed, and handling it is left to
                                    // the event's subscribers.
                                    VideoViolationEvent event = new VideoViolationEvent(extra);
                                    EventBus.getDefault().post(event);
                                } else if (sub_id == 6) {
                                    // Logs out of the kit, then clears the saved token and the
                                    // user id, so getRcToken returns an empty string afterward.
                                    RongIM.getInstance().logout();
                                    RongIMUtils.saveRcToken("");
                                    app.user.prefs.UserPrefs.getInstance().setUserId("");
                                }
                                break;
                            }
                            case "UpdateIntfavors": {
                                // The new favor value replaces the whole extra JSON of the cached
                                // user, using the favors/title_image shape that fetchUserInfo
                                // builds. A user not yet in the cache is skipped, but the
                                // IntimacyEvent is posted either way.
                                int value = JsonUtils.getInt(serverPushTate, "value", 0);
                                String dst_uid = JsonUtils.getString(serverPushTate, "dst_uid", "");
                                UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(dst_uid);
                                if (userInfo != null) {
                                    Map<String, Object> extra = new HashMap<>();
                                    extra.put("favors", value);
                                    extra.put("title_image", LevelUtils.favorTitleImage(value));
                                    userInfo.setExtra(JsonExtraEncoder.encode(extra));
                                    RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);
                                }
                                IntimacyEvent intimacyEvent = new IntimacyEvent(dst_uid, value);
                                EventBus.getDefault().post(intimacyEvent);
                                break;
                            }
                            case "TimeLessThanOne": {
                                // hint_type is read from the top level of the payload, not from
                                // "value".
                                int hint_type = JsonUtils.getInt(serverPushTate, "hint_type");
                                TimeLessThanOneEvent event = new TimeLessThanOneEvent(hint_type);
                                EventBus.getDefault().post(event);
                                break;
                            }
                            case "MessageCoinsLess":
                                // The event carries no data; subscribers only learn that the push
                                // arrived.
                                CoinsNotEnoughEvent coinsNotEnoughEvent = new CoinsNotEnoughEvent();
                                EventBus.getDefault().post(coinsNotEnoughEvent);
                                break;
                            case "TaskFinish": {
                                // TaskFinish reads the award fields from the top level of the
                                // payload rather than from an array. It shows the same
                                // banner-then-detail pair as AlertPop 4, with the task name framed
                                // by dashes as the detail title.
                                int award_cnt = JsonUtils.getInt(serverPushTate, "award_cnt");
                                int award_id = JsonUtils.getInt(serverPushTate, "award_id");
                                int award_type = JsonUtils.getInt(serverPushTate, "award_type");
                                String task_name = JsonUtils.getString(serverPushTate, "task_name");
                                DialogTaskManager.Companion.getInstance().enqueue((new DialogTask(System.currentTimeMillis(),
                                        System.currentTimeMillis(), CustomDialog.build().setCustomView(new OnBindView<CustomDialog>(
                                        R.layout.dialog_task_reward1) {
                                    @Override
                                    public void onBind(CustomDialog dialog, View v) {
                                        TextView tv_title = v.findViewById(io.rong.imkit.R.id.tv_title);
                                        ConstraintLayout constraint_layout = v.findViewById(R.id.constraint_layout);
                                        tv_title.setText("任务完成\n点击领取奖励");
                                        constraint_layout.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialog.dismiss();
                                            }
                                        });
                                    }
                                }).setCancelable(false)
                                        .setMaskColor(Color.parseColor("#4D000000")))));
                                DialogTaskManager.Companion.getInstance().enqueue((new DialogTask(System.currentTimeMillis(),
                                        System.currentTimeMillis(), CustomDialog.build().setCustomView(new OnBindView<CustomDialog>(
                                        R.layout.dialog_task_reward2) {
                                    @Override
                                    public void onBind(CustomDialog dialog, View v) {
                                        TextView tv_title = v.findViewById(io.rong.imkit.R.id.tv_title);
                                        ImageView iv_gift = v.findViewById(R.id.iv_gift);
                                        TextView tv_num = v.findViewById(R.id.tv_num);
                                        TextView tv_name = v.findViewById(R.id.tv_name);
                                        v.findViewById(R.id.iv_close).setOnClickListener(v1 -> dialog.dismiss());
                                        tv_title.setText("- " + task_name + " -");
                                        if (award_type == 1) {
                                            iv_gift.setImageResource(R.drawable.ic_gold_small);
                                            tv_name.setText("金币");
                                            tv_num.setText(UserPrefs.formatGoldAmount(award_cnt));
                                        } else if (award_type == 2) {
                                            iv_gift.setImageResource(R.drawable.ic_score);
                                            tv_name.setText("积分");
                                            tv_num.setText(UserPrefs.formatScoreAmount(award_cnt));
                                        } else if (award_type == 3) {
                                            iv_gift.setImageResource(R.drawable.ic_diamond_small);
                                            tv_name.setText("钻石");
                                            tv_num.setText(UserPrefs.formatDiamondAmount(award_cnt));
                                        } else if (award_type == 4) {//4=礼物
                                            // Unlike the AlertPop award dialogs, the gift name
                                            // here comes from GiftCache. An uncached gift
                                            // therefore leaves both the image and the name at the
                                            // layout defaults, and only the count is set.
                                            SysGiftData.ItemListBean itemListBean = GiftCache.findGiftById(award_id);
                                            tv_num.setText(award_cnt + "");
                                            if (itemListBean != null) {
                                                ImageLoader.load(dialog.getOwnActivity(), itemListBean.getGift_url(), iv_gift);
                                                tv_name.setText(itemListBean.getGift_name());
                                            }
                                        }
                                    }
                                }).setCancelable(true)
                                        .setMaskColor(Color.parseColor("#4D000000")))));
                                break;
                            }
                            case "UpdateBag":
                                // Only a signal; listeners reload the bag themselves.
                                EventBus.getDefault().post(new UpdateBagEvent());
                                break;
                            case "ChatTimeLess": {
                                // The remaining-time value is passed on as is, read with
                                // JsonUtils's default when absent.
                                int value = JsonUtils.getInt(serverPushTate, "value");
                                ChatTimeLessEvent chatTimeLessEvent = new ChatTimeLessEvent(value);
                                EventBus.getDefault().post(chatTimeLessEvent);
                                break;
                            }
                            case "LoversInvite": {
                                String uid = JsonUtils.getString(serverPushTate, "uid");
                                String nickname = JsonUtils.getString(serverPushTate, "nickname");
                                String avatar = JsonUtils.getString(serverPushTate, "avatar");
                                // Uid, nickname and avatar are captured before the timer, and the
                                // event is posted after 2000 ms. Observable.timer emits on
                                // RxJava's computation scheduler by default, so the post comes
                                // from a background thread unless an EventBus subscriber's thread
                                // mode moves it.
                                Observable.timer(2000L, TimeUnit.MILLISECONDS).subscribe(new Observer<Long>() {
                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

                                    }

                                    @Override
                                    public void onNext(Long aLong) {
                                        LoversInviteEvent chatTimeLessEvent = new LoversInviteEvent(uid, nickname, avatar);
                                        EventBus.getDefault().post(chatTimeLessEvent);
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });

                                break;
                            }

                        }
                        // Reached only when nothing in the ServerPush branch threw.
                        return true;
                    } else if (message.getObjectName().equals("RCD:GiftMsg")) {
                        // Gift messages post SendGiftEvent with the conversation target, the
                        // sender and the gift "id" from the payload, then return false so the kit
                        // keeps handling them normally.
                        GiftPushMessage giftPushMessage = (GiftPushMessage) message.getContent();
                        LogUtils.e(message.getObjectName() + "  " + giftPushMessage.getContent()
                                + " " + message.getTargetId() + " " + message.getSenderUserId());
                        String serverPushTate = giftPushMessage.getContent();
                        // Null or empty content skips the event, but the message still goes
                        // through the kit.
                        if (ObjectUtils.isNotEmpty(serverPushTate)) {
                            int id = JsonUtils.getInt(serverPushTate, "id");
                            EventBus.getDefault().post(
                                    new SendGiftEvent(message.getTargetId(), message.getSenderUserId(), id));
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e(e);
                }
                return false;
            }

            @Override
            public boolean interceptOnInsertIncomingMessage(Conversation.ConversationType conversationType, String s, String s1, Message.ReceivedStatus receivedStatus, MessageContent messageContent, long l) {
                // Locally inserted incoming and outgoing messages are never blocked.
                return false;
            }

            @Override
            public boolean interceptOnInsertOutgoingMessage(Conversation.ConversationType conversationType, String s, Message.SentStatus sentStatus, MessageContent messageContent, long l) {
                return false;
            }
        });
    }

    /**
     * Pairs with getRcToken. Storing an empty string is how the logout push clears the token.
     */
    public static void saveRcToken(String token) {
        SPStaticUtils.put("RC_TOKEN", token);
    }

    /**
     * The provider returns null at once, so the kit has no profile for the id until fetchUserInfo
     * refreshes the cache. The true argument is the kit's option to cache the info it receives.
     * Each id the kit asks about, other than the two reserved ones, starts its own HTTP request.
     */
    public static void registerUserInfoProvider() {
        RongIM.setUserInfoProvider(new UserDataProvider.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String s) {
                LogUtils.e("getUserInfo = " + s);
                fetchUserInfo(s);
                return null;
            }
        }, true);
    }

    public static void startAudioCall(Context context, String targetUserId) {
        // Always passes false for forceCheck.
        startAudioCallChecked(context, targetUserId, false);
    }

    /**
     * The call starts from the callback handed to PermissionHelper.requestMediaPermissions, so
     * RongCallKit is reached only if that helper runs the callback.
     */
    public static void startAudioCallChecked(Context context, String targetUserId, boolean forceCheck) {
        PermissionHelper.requestMediaPermissions(context, () ->
                RongCallKit.startSingleCall(
                        context, targetUserId, RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO));
    }

    /**
     * The "system" id opens a SYSTEM-type conversation, matching the reserved id in fetchUserInfo;
     * every other id opens a PRIVATE one. The title is added only when non-empty, so otherwise the
     * bundle goes out empty. A null targetId throws at equals.
     */
    public static void openConversation(Context context, String targetId, String title) {
        Bundle bundle = new Bundle();
        if (ObjectUtils.isNotEmpty(title)) {
            bundle.putString("title", title);
        }
        if (targetId.equals("system")) {
            RouteUtils.routeToConversationActivity(context, Conversation.ConversationType.SYSTEM, targetId, bundle);
        } else {
            RouteUtils.routeToConversationActivity(context, Conversation.ConversationType.PRIVATE, targetId, bundle);
        }
    }

    public static void startVideoCall(Context context, String targetUserId) {
        // Always passes false for forceCheck.
        startVideoCallChecked(context, targetUserId, false);
    }

    public static void startVideoCallChecked(Context context, String targetUserId, boolean forceCheck) {
        // Same permission-gated flow as the audio call, with the video media type.
        PermissionHelper.requestMediaPermissions(context, () ->
                RongCallKit.startSingleCall(
                        context, targetUserId, RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO));
    }

    /**
     * After a 500 ms timer, looks the message up by uid. A null result ends quietly, and lookup or
     * status-write errors are only logged.
     */
    public static void setLatestMessageFailed(final String uId) {
        Observable.timer(500L, TimeUnit.MILLISECONDS).subscribe(new Observer<Long>() {
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

            }

            @Override
            public void onNext(Long aLong) {
                RongIMClient.getInstance().getMessageByUid(uId, new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        LogUtils.e(errorCode.getMessage());
                    }

                    @Override
                    public void onSuccess(final Message message) {
                        if (message == null) return;
                        try {
                            // The status is first changed on this object only; the next call
                            // writes it through the kit, and a failure there is only logged.
                            message.setSentStatus(Message.SentStatus.FAILED);
                            RongIM.getInstance().setMessageSentStatus(message, new RongIMClient.ResultCallback<Boolean>() {
                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    LogUtils.e(errorCode.getMessage());
                                }

                                @Override
                                public void onSuccess(Boolean aBoolean) {

                                }
                            });
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
