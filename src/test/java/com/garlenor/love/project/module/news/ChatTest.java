/*
 * Drives whole chat flows under Robolectric. Users are signed up through the app's own HTTP calls
 * against Backend, messages are placed and read through ImServer, and screens are built from the
 * intents the app fires and then tapped as a user would. The user prefs hold the shared state:
 * as() switches which user the HTTP calls and the IM client act for, so each test signs up its
 * users first and only then connects or launches MainActivity. Asynchronous work is awaited with
 * until(), which turns the main looper until a condition holds, or fails after about ten seconds.
 * After each test, its chats and dialogs are torn down.
 */
package com.garlenor.love.project.module.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.garlenor.love.project.MyApp;
import com.garlenor.love.project.model.data.CustomMessage;
import com.garlenor.love.project.model.data.HtmlPushMessage;
import com.garlenor.love.project.module.mine.UpdateNickActivity;
import com.garlenor.love.project.module.provide.StrangeDataProcessor;
import com.garlenor.love.project.module.provide.StrangeDataProcessorFilter;
import com.mahua.appname.R;
import com.oblevel.app.ui.data.JoinHandsInfoNtfMessage;
import com.oblevel.app.ui.data.JoinHandsMessage;
import com.oblevel.app.ui.data.SysTipsPushMessage;
import com.oblevel.app.ui.home.MainActivity;
import com.oblevel.app.ui.news.AddWordsActivity;
import com.oblevel.app.ui.news.ConversationSettingActivity;
import com.oblevel.app.ui.news.WordsActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.base.HttpCallback;
import app.base.core.http.HttpApi;
import app.dialog.task.DialogTaskManager;
import app.ui.dialog.GiftShopDialogFragment;
import app.ui.dialog.RechargeDialogFragment;
import app.user.prefs.UserPrefs;
import app.util.AppConstants;
import app.util.AppRouter;
import app.util.LevelUtils;
import app.util.MiscUtils;
import app.util.RongIMUtils;
import backend.Backend;
import backend.WalletAccess;
import io.rong.imkit.RongIM;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.ImServer;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** The chat: sending and receiving, the conversation list, the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * The application used to read activities started outside an activity, to build call
     * parameters and to hold the picture file.
     */
    private final Application context = RuntimeEnvironment.getApplication();
    /** The chats that a test opened: destroyed after it, as the system does, so they take no more events. */
    private final List<ActivityController<ConversationActivity>> chats = new ArrayList<>();

    @Before
    public void setUp() {
        // Points the app's HTTP layer at the base URL of the backend that Backend.start() serves,
        // so sign-ups and calls reach it.
        HttpApi.setBaseUrl(Backend.start().baseUrl());
        // The user agreed to the privacy terms: the IM kit starts.
        app.util.UserPrefs.setFirstOpen(false);
        MyApp.getInstance().initThirdParty();
        // A new process's IM client starts signed out.
        RongIM.getInstance().logout();
    }

    /** A dialog left showing or queued (a new user's pack) would stay in the next test's. */
    @After
    public void tearDown() {
        // Each chat built through chat() is destroyed, then the dialog queue is emptied and all
        // DialogX dialogs are dismissed; the final idle runs whatever those steps posted.
        chats.forEach(ActivityController::destroy);
        DialogTaskManager.Companion.getInstance().clear();
        com.kongzue.dialogx.interfaces.BaseDialog.cleanAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSendsTextGiftAndImageAndBRepliesFromHerList() throws Exception {
        // b signs up before a, so a is the signed-in user afterwards and the price call sets a's
        // own text price to zero.
        String[] b = signUp("17911000001", "小红", "2");
        String[] a = signUp("17911000002", "小明", "1");
        call("SetMessagePrice", "type", "txt", "price", "0");
        // Traced by the waits below, a's gold goes 200 at the start, 150 after one text, 50 after
        // the rose and 0 after the picture.
        WalletAccess.pay(a[0], 200);
        MainActivity mainA = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity connects the IM client as a; the chat opens only once a is the current IM
        // user.
        until(() -> a[0].equals(RongIMClient.getInstance().getCurrentUserId()));
        ConversationActivity chat = openChat(mainA, b[0]);

        // The whitespace-only text is not sent: after both sends the server holds a single
        // message.
        send(chat, "   ");
        send(chat, "你好，小红");
        until(() -> gold(a) == 150);
        assertEquals(1, ImServer.messages(a[0], Conversation.ConversationType.PRIVATE, b[0]).size());
        chat.findViewById(R.id.iv_gift).performClick();
        until(() -> dialogFragment(chat, GiftShopDialogFragment.class) != null);
        // Lets the gift dialog lay out its list, so the rows have positions for tap().
        idle();
        View gifts = dialogFragment(chat, GiftShopDialogFragment.class).getDialog().getWindow().getDecorView();
        // The gift name is two levels below its row, so the grandparent is the row that gets the
        // touch.
        tap((View) find(gifts, "玫瑰").getParent().getParent());
        gifts.findViewById(R.id.btn_send).performClick();
        until(() -> gold(a) == 50 && "1.1℃".equals(text(chat, R.id.tv_intimacy)));
        // Storage and camera are granted first; the next steps expect the picture button to start
        // an activity for result.
        shadowOf(context).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        chat.findViewById(R.id.iv_pic).performClick();
        idle();
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        // The picker's result is delivered by hand, with a file URI for the PNG that picture()
        // writes.
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        until(() -> gold(a) == 0);
        // No gold left for B's price: refused, and the recharge dialog offers coins.
        send(chat, "还在吗");
        until(() -> dialogFragment(chat, RechargeDialogFragment.class) != null);
        List<Message> sent = ImServer.messages(a[0], Conversation.ConversationType.PRIVATE, b[0]);
        // The refused text is still stored as the last message, with FAILED as its sent status.
        assertEquals(Message.SentStatus.FAILED, sent.get(sent.size() - 1).getSentStatus());

        RongIM.getInstance().logout();
        // Switches to b before MainActivity launches, so the launch connects as b.
        as(b);
        MainActivity mainB = Robolectric.buildActivity(MainActivity.class).setup().get();
        mainB.findViewById(R.id.rl_news).performClick();
        until(() -> find(mainB.findViewById(io.rong.imkit.R.id.rc_conversation_list), "小明") != null);
        RecyclerView list = mainB.findViewById(io.rong.imkit.R.id.rc_conversation_list);
        // The count of 3 matches the three messages that cost gold; the whitespace text and the
        // refused text add none.
        assertEquals("3", text(list.getChildAt(0), io.rong.imkit.R.id.rc_conversation_unread_count));
        // B's list shows 1.2℃, up from the 1.1℃ seen after the rose.
        assertEquals("1.2℃", text(list.getChildAt(0), io.rong.imkit.R.id.tv_intimacy));
        list.getChildAt(0).performClick();
        // The row click starts the chat from mainB; chat() builds it from that intent so tearDown
        // destroys it.
        ConversationActivity chatB = chat(shadowOf(mainB).getNextStartedActivity());
        // Rows come in send order: the text, the gift, the image.
        until(() -> rows(chatB).size() == 3);
        List<View> rows = rows(chatB);
        assertNotNull(find(rows.get(0), "你好，小红"));
        assertNotNull(find(rows.get(1), "送出礼物\n玫瑰x1"));
        assertNotNull(rows.get(2).findViewById(io.rong.imkit.R.id.rc_image));
        send(chatB, "你好呀");
        // B's reply reaches A's history as the last message, with the received direction.
        until(() -> last(a[0], b[0]).getMessageDirection() == Message.MessageDirection.RECEIVE);
    }

    @Test
    public void settingsPinRemarkPriceClearAndBlock() throws Exception {
        String[] a = signUp("17911000011", "小明", "1");
        String[] b = signUp("17911000012", "小红", "2");
        // a's message puts a conversation into b's list before b connects.
        ImServer.send(a[0], Conversation.ConversationType.PRIVATE, b[0], TextMessage.obtain("你好"));
        connect(b);
        ConversationActivity chat = openChat(null, a[0]);
        // Waits until the chat has loaded the partner's profile before the more button is used.
        until(() -> chat.otherUserInfo != null);
        chat.findViewById(R.id.iv_more).performClick();
        ConversationSettingActivity settings = Robolectric.buildActivity(ConversationSettingActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        idle();
        android.widget.Switch pin = settings.findViewById(R.id.switch_msg_top);
        // Marked as pressed before the click, as it would be under a finger.
        pin.setPressed(true);
        pin.performClick();
        // Pinning is checked on the server's copy of b's conversation with a.
        until(() -> ImServer.conversation(b[0], Conversation.ConversationType.PRIVATE, a[0]).isTop());

        settings.findViewById(R.id.constraint_layout4).performClick();
        ShadowActivity.IntentForResult remark = shadowOf(settings).getNextStartedActivityForResult();
        // The remark editor is built from the for-result intent; its result code and intent are
        // fed back to the settings screen below, as the system would deliver them.
        Activity edit = Robolectric.buildActivity(UpdateNickActivity.class, remark.intent).setup().get();
        ((TextView) edit.findViewById(R.id.edit_nick)).setText("明明");
        find(edit.getWindow().getDecorView(), "保存").performClick();
        until(edit::isFinishing);
        shadowOf(settings).receiveResult(remark.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("明明", text(settings, R.id.tv_nick));
        // The remark is read back from the server while b is signed in.
        assertEquals("明明", JsonUtils.getString(call("GetContactUserData", "toUid", a[0]), "remark_name"));

        settings.findViewById(R.id.constraint_layout6).performClick();
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The price dialog shows a's message price as set on the server.
        assertEquals("他设置的消息收费：5金币/条", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), io.rong.callkit.R.id.tv_content));
        ShadowDialog.getLatestDialog().dismiss();

        settings.findViewById(R.id.constraint_layout5).performClick();
        // Clearing empties b's side of the history on the server.
        until(() -> ImServer.messages(b[0], Conversation.ConversationType.PRIVATE, a[0]).isEmpty());

        settings.findViewById(R.id.constraint_layout8).performClick();
        // Blocking asks for confirmation first; unblocking below needs one click and no dialog.
        ShadowDialog.getLatestDialog().findViewById(io.rong.callkit.R.id.tv_confirm).performClick();
        until(() -> "取消拉黑".equals(text(settings, R.id.tv_black)));
        Message blocked = Message.obtain(b[0], Conversation.ConversationType.PRIVATE, TextMessage.obtain("在吗"));
        // The Message overload of ImServer.send returns an error code, which here is the blacklist
        // refusal.
        assertEquals(RongIMClient.ErrorCode.REJECTED_BY_BLACKLIST, ImServer.send(a[0], blocked, true));
        settings.findViewById(R.id.constraint_layout8).performClick();
        until(() -> "拉黑".equals(text(settings, R.id.tv_black)));
        assertNotEquals(RongIMClient.ErrorCode.REJECTED_BY_BLACKLIST,
                ImServer.send(a[0], Message.obtain(b[0], Conversation.ConversationType.PRIVATE, TextMessage.obtain("在吗")), true));
    }

    @Test
    public void theNewsTabDropsOldStrangersMarksReadClearsAndListsFriends() throws Exception {
        String[] friend = signUp("17911000021", "小明", "1");
        String[] stranger = signUp("17911000022", "路人", "1");
        // me signs up last, so it is the signed-in user for the price call.
        String[] me = signUp("17911000023", "小红", "2");
        call("SetMessagePrice", "type", "txt", "price", "0");
        // The friend's message uses the Message overload with true, the stranger's the plain
        // overload; only the stranger's chat is dropped later.
        ImServer.send(friend[0], Message.obtain(me[0], Conversation.ConversationType.PRIVATE, TextMessage.obtain("你好")), true);
        ImServer.send(stranger[0], Conversation.ConversationType.PRIVATE, me[0], TextMessage.obtain("在吗"));
        // The first launch caches the stranger's profile; the wait below confirms that before the
        // clear hour is changed.
        Robolectric.buildActivity(MainActivity.class).setup();
        until(() -> RongUserInfoManager.getInstance().getUserInfo(stranger[0]) != null);
        // The server's setting: chats without intimacy go after 0 hours; the next launch drops them.
        SPStaticUtils.put("sys_message_clear_hour", 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The second launch reads the clear hour of 0 and removes the stranger's conversation from
        // the server.
        until(() -> ImServer.conversation(me[0], Conversation.ConversationType.PRIVATE, stranger[0]) == null);
        main.findViewById(R.id.rl_news).performClick();
        until(() -> main.findViewById(io.rong.imkit.R.id.rc_conversation_list) != null);
        RecyclerView list = main.findViewById(io.rong.imkit.R.id.rc_conversation_list);
        until(() -> list.getChildCount() == 1 && find(list, "小明") != null);

        main.findViewById(R.id.iv_clear_msg).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        // The first option leaves the chats in place but zeroes the unread count and hides the
        // unread badge.
        until(() -> ImServer.unreadCount(me[0]) == 0 && main.findViewById(R.id.rl_unread).getVisibility() != View.VISIBLE);
        main.findViewById(R.id.iv_clear_msg).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_report).performClick();
        // The second option removes every conversation, and the list shows its empty text.
        until(() -> ImServer.conversations(me[0]).isEmpty()
                && main.findViewById(io.rong.imkit.R.id.rc_empty_tv).getVisibility() == View.VISIBLE);

        main.findViewById(R.id.tv_tab_friend).performClick();
        RecyclerView friends = main.newsFragment.getView().findViewById(R.id.recyclerview);
        until(() -> find(friends, "小明") != null);
        friends.getChildAt(0).performClick();
        // The profile is started on the application context and carries the friend's uid as
        // USER_ID.
        Intent profile = shadowOf(context).getNextStartedActivity();
        assertEquals(friend[0], profile.getStringExtra("USER_ID"));
        // Removed so later tests do not inherit a clear hour of 0.
        SPStaticUtils.remove("sys_message_clear_hour");
    }

    @Test
    public void phrasesAreAddedEditedSentAndALongPressOnlyOffersActions() throws Exception {
        String[] a = signUp("17911000031", "小明", "1");
        String[] b = signUp("17911000032", "小红", "2");
        call("SetMessagePrice", "type", "txt", "price", "0");
        connect(a);
        ConversationActivity chat = openChat(null, b[0]);
        // The chat offers "你好呀" as a ready phrase; a tap sends it as a text.
        until(() -> find(chat.conversationFragment.getView(), "你好呀") != null);
        find(chat.conversationFragment.getView(), "你好呀").performClick();
        until(() -> last(a[0], b[0]).getContent() instanceof TextMessage
                && "你好呀".equals(((TextMessage) last(a[0], b[0]).getContent()).getContent()));

        // No saved phrases yet: "more" opens the phrase list, which adds one.
        chat.findViewById(io.rong.imkit.R.id.rc_more_words).performClick();
        // The phrase list is started on the application context, so the wait watches there.
        until(() -> shadowOf(context).peekNextStartedActivity() != null);
        WordsActivity words = Robolectric.buildActivity(WordsActivity.class, shadowOf(context).getNextStartedActivity()).setup().get();
        words.findViewById(R.id.constraint_layout_add).performClick();
        saveWord(shadowOf(context).getNextStartedActivity(), "周末一起看电影吗");
        assertTrue(call("GetUserOftenWords").contains("周末一起看电影吗"));

        // Now "more" offers the saved phrase; a tap sends it.
        Thread.sleep(1100);
        chat.findViewById(io.rong.imkit.R.id.rc_more_words).performClick();
        // With a phrase saved, the more button shows a dialog listing it instead of starting the
        // phrase list.
        RecyclerView offered = dialogShowing().findViewById(R.id.recycler_view);
        until(() -> offered.getChildCount() == 1);
        offered.getChildAt(0).performClick();
        until(() -> "周末一起看电影吗".equals(((TextMessage) last(a[0], b[0]).getContent()).getContent()));

        // Editing saves the phrase under its own id.
        Thread.sleep(1100);
        chat.findViewById(io.rong.imkit.R.id.rc_more_words).performClick();
        dialogShowing().findViewById(R.id.constraint_layout_edit).performClick();
        WordsActivity list = Robolectric.buildActivity(WordsActivity.class, shadowOf(context).getNextStartedActivity()).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        until(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.iv_edit).performClick();
        saveWord(shadowOf(context).getNextStartedActivity(), "周末一起去爬山吗");
        String saved = call("GetUserOftenWords");
        // The server's answer is the failure message; the edit replaced the old phrase instead of
        // adding one.
        assertTrue(saved, saved.contains("周末一起去爬山吗") && !saved.contains("看电影"));

        // A long press only offers send and delete; delete removes the phrase.
        int count = ImServer.messages(a[0], Conversation.ConversationType.PRIVATE, b[0]).size();
        rows.getChildAt(0).performLongClick();
        View actions = dialogShowing();
        assertEquals(count, ImServer.messages(a[0], Conversation.ConversationType.PRIVATE, b[0]).size());
        assertFalse(list.isFinishing());
        // tv3 is the delete action: the list's words empty and the server no longer holds the
        // phrase.
        actions.findViewById(R.id.tv3).performClick();
        until(() -> list.words.isEmpty());
        assertFalse(call("GetUserOftenWords").contains("爬山"));
    }

    @Test
    public void serverPushesReachTheChatThePrefsAndTheDialogQueue() throws Exception {
        String[] b = signUp("17911000041", "小红", "2");
        String[] a = signUp("17911000042", "小明", "1");
        connect(a);
        ConversationActivity chat = openChat(null, b[0]);
        // Emptied so that the size check below counts only tasks queued by these pushes.
        DialogTaskManager.Companion.getInstance().clear();
        // 300 favors shows as "3℃" in the chat header and is kept as "300" in b's cached user
        // extra.
        push(a, "{\"operation\":\"UpdateIntfavors\",\"value\":300,\"dst_uid\":\"" + b[0] + "\"}");
        // value is a JSON string inside the JSON; its Gold of 1230 lands in the app's user data.
        push(a, "{\"operation\":\"UpdateUserInfo\",\"value\":\"{\\\"Gold\\\":1230}\"}");
        push(a, "{\"operation\":\"MessageCoinsLess\"}");
        push(a, "{\"operation\":\"TaskFinish\",\"award_cnt\":200,\"award_id\":0,\"award_type\":1,\"task_name\":\"实名认证\"}");
        until(() -> "3℃".equals(text(chat, R.id.tv_intimacy)));
        assertEquals("300", JsonUtils.getString(RongUserInfoManager.getInstance().getUserInfo(b[0]).getExtra(), "favors"));
        assertEquals(1230, app.util.UserPrefs.getUserData().getGold());
        until(() -> dialogFragment(chat, RechargeDialogFragment.class) != null);
        // The pushes leave two tasks in the dialog queue.
        assertEquals(2, DialogTaskManager.Companion.getInstance().getTaskQueue().size());

        // The server refuses a delivered message afterwards: the sender sees it failed.
        Message sent = ImServer.send(a[0], Conversation.ConversationType.PRIVATE, b[0], TextMessage.obtain("你好"));
        push(a, "{\"operation\":\"MessageSendFail\",\"value\":\"" + sent.getUId() + "\"}");
        Thread.sleep(600);
        until(() -> last(a[0], b[0]).getSentStatus() == Message.SentStatus.FAILED);

        // Signed in elsewhere: the IM session and the account are dropped.
        push(a, "{\"operation\":\"AlertPop\",\"value\":6}");
        until(() -> RongIMClient.getInstance().getCurrentUserId() == null);
        assertEquals("", UserPrefs.getInstance().getUserId());
        assertEquals("", RongIMUtils.getRcToken());
        DialogTaskManager.Companion.getInstance().clear();
    }

    @Test
    public void providersLinksTheNextUnreadChatCallsAndTheIntimacyLevels() throws Exception {
        String[] b = signUp("17911000051", "小红", "2");
        String[] c = signUp("17911000052", "小丽", "2");
        String[] a = signUp("17911000053", "小明", "1");
        // b's five messages become rows 0 to 4 in order: the tip, the HTML push, the hand-holding
        // invite, the call-link notice and the web-link notice.
        ImServer.send(b[0], Conversation.ConversationType.PRIVATE, a[0], content(SysTipsPushMessage.class,
                "<a href=\"https://example.com/rules\">聊天规范</a>"));
        ImServer.send(b[0], Conversation.ConversationType.PRIVATE, a[0], content(HtmlPushMessage.class, "<b>认证提醒</b>"));
        ImServer.send(b[0], Conversation.ConversationType.PRIVATE, a[0], content(JoinHandsMessage.class, "一起牵手吧"));
        ImServer.send(b[0], Conversation.ConversationType.PRIVATE, a[0], new JoinHandsInfoNtfMessage(
                new JSONObject().put("message", "<a href=\"5\">和她语音</a>").toString().getBytes(StandardCharsets.UTF_8)));
        ImServer.send(b[0], Conversation.ConversationType.PRIVATE, a[0], new JoinHandsInfoNtfMessage(
                new JSONObject().put("message", "<a href=\"https://example.com/rules\">聊天规范</a>").toString().getBytes(StandardCharsets.UTF_8)));
        // c's text leaves an unread chat for the banner tested at the end.
        ImServer.send(c[0], Conversation.ConversationType.PRIVATE, a[0], TextMessage.obtain("在吗"));
        connect(a);
        ConversationActivity chat = openChat(null, b[0]);
        until(() -> rows(chat).size() == 5);
        List<View> rows = rows(chat);
        assertNotNull(find(rows.get(1), "认证提醒"));
        // The invite row's text fills in later, so the rows are rebuilt and waited on again.
        until(() -> find(rows(chat).get(2), "一起牵手吧") != null);
        // A plain web address in a system tip opens the web page.
        TextView tip = rows.get(0).findViewById(R.id.rc_text_cotent);
        Spanned linked = (Spanned) tip.getText();
        // The link's span is invoked directly, since a span has no view of its own to click.
        linked.getSpans(0, linked.length(), ClickableSpan.class)[0].onClick(tip);
        Intent web = shadowOf(context).getNextStartedActivity();
        assertEquals("https://example.com/rules", web.getStringExtra("load_web_url"));

        // A notice whose link is no action does nothing.
        rows.get(4).findViewById(R.id.rc_msg).performClick();
        // A notice's call link asks the server first: without a minute of B's price in gold, the
        // recharge dialog opens.
        rows.get(3).findViewById(R.id.rc_msg).performClick();
        until(() -> dialogFragment(chat, RechargeDialogFragment.class) != null);

        idle();
        chat.findViewById(R.id.ic_heart_conver).performClick();
        dialogShowing().findViewById(R.id.img_tip).performClick();
        Intent levels = shadowOf(context).getNextStartedActivity();
        assertEquals(LevelInformationActivity.class.getName(), levels.getComponent().getClassName());
        // The level page gets LevelUtils.favorLevel(0) as its level.
        assertEquals(LevelUtils.favorLevel(0), levels.getIntExtra("level", -1));

        // The unread chat with C shows in a banner that opens it.
        until(() -> chat.findViewById(R.id.constraint_layout_next_unread).getVisibility() == View.VISIBLE);
        chat.findViewById(R.id.constraint_layout_next_unread).performClick();
        // The banner finishes this chat and starts one whose targetId is c.
        assertTrue(chat.isFinishing());
        assertEquals(c[0], shadowOf(context).getNextStartedActivity().getStringExtra("targetId"));
    }

    @Test
    public void atLevelOneUnreadStrangersAreHeldBackForTheirOwnList() throws Exception {
        String[] friend = signUp("17911000061", "小明", "1");
        String[] stranger = signUp("17911000062", "路人", "1");
        String[] me = signUp("17911000063", "小红", "2");
        call("SetMessagePrice", "type", "txt", "price", "0");
        ImServer.send(friend[0], Message.obtain(me[0], Conversation.ConversationType.PRIVATE, TextMessage.obtain("你好")), true);
        ImServer.send(stranger[0], Conversation.ConversationType.PRIVATE, me[0], TextMessage.obtain("在吗"));
        connect(me);
        Robolectric.buildActivity(Activity.class).setup();
        List<Conversation> all = ImServer.conversations(me[0]);
        StrangeDataProcessor processor = new StrangeDataProcessor();
        // Saved so the finally block restores the static for later tests.
        int level = AppConstants.level;
        // A man's list (level 1) when the server's channel setting intercepts strangers.
        AppConstants.level = 1;
        SPStaticUtils.put("sys_channel_client_call", 0);
        try {
            AtomicReference<List<Conversation>> loaded = new AtomicReference<>();
            // The callback hands back the conversations once their user info has loaded; the cast
            // is unchecked.
            processor.getUserInfoData(new ArrayList<>(all), data -> loaded.set((List<Conversation>) data));
            until(() -> loaded.get() != null);
            // Filtering at level 1 keeps only the friend's chat.
            List<Conversation> shown = processor.filtered(new ArrayList<>(loaded.get()), 1);
            assertEquals(1, shown.size());
            assertEquals(friend[0], shown.get(0).getTargetId());
            assertEquals(2, AppRouter.retryCount);
            assertEquals(1, AppRouter.failCount);
            // The separate filter returns the opposite set: only the stranger's chat.
            List<Conversation> held = new StrangeDataProcessorFilter().filtered(new ArrayList<>(all), 1);
            assertEquals(1, held.size());
            assertEquals(stranger[0], held.get(0).getTargetId());
            // A woman's list (level 2) shows every chat.
            AppConstants.level = 2;
            // At level 2 the same filter keeps both chats.
            assertEquals(2, processor.filtered(new ArrayList<>(all), 1).size());
        } finally {
            AppConstants.level = level;
        }
    }

    private static void push(String[] user, String json) {
        // Server pushes arrive as CustomMessage content from the sender id "system".
        ImServer.send("system", Conversation.ConversationType.PRIVATE, user[0], content(CustomMessage.class, json));
    }

    /** A message content of the app's own kind, as the IM server delivers it: {"content": text}. */
    private static <T> T content(Class<T> type, String text) {
        try {
            byte[] bytes = new JSONObject().put("content", text).toString().getBytes(StandardCharsets.UTF_8);
            // The (Object) cast passes the array as one constructor argument instead of spreading
            // it over newInstance's varargs; any reflection failure is rethrown unchecked.
            return type.getConstructor(byte[].class).newInstance((Object) bytes);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void saveWord(Intent intent, String content) throws InterruptedException {
        // Builds the phrase editor from the intent that the list screen started.
        Activity add = Robolectric.buildActivity(AddWordsActivity.class, intent).setup().get();
        ((TextView) add.findViewById(R.id.edit_content)).setText(content);
        find(add.getWindow().getDecorView(), "完成").performClick();
        // Waits until the editor finishes itself after the save tap.
        until(add::isFinishing);
    }

    /**
     * Waits for the latest dialog to be showing and returns its window's root view.
     */
    private static View dialogShowing() throws InterruptedException {
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Connects the user's IM client as MainActivity does. */
    private void connect(String[] user) throws InterruptedException {
        as(user);
        // Connects with the IM token that as() saved, passing no callback.
        RongIMUtils.connect(RongIMUtils.getRcToken(), null);
        RongIMUtils.registerUserInfoProvider();
        until(() -> user[0].equals(RongIMClient.getInstance().getCurrentUserId()));
    }

    // ---- helpers ----

    private static void idle() throws InterruptedException {
        // Ten turns of the looper with 5 ms sleeps, about 50 ms of real time, so work from other
        // threads can post back.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        idle();
        // Up to 1000 rounds of 10 ms, about ten seconds after the first idle; the condition is
        // checked again for the assertion.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** A signed call through the app's HTTP layer as the signed-in user: its data, or "error:code". */
    private String call(String name, String... kv) throws InterruptedException {
        // The common parameters come first and the key/value pairs after; the signature is
        // computed last, over the full map.
        Map<String, String> params = MiscUtils.buildCommonParams(context);
        for (int i = 0; i < kv.length; i += 2) {
            // kv alternates key and value; an odd count throws ArrayIndexOutOfBoundsException.
            params.put(kv[i], kv[i + 1]);
        }
        params.put("sig", MiscUtils.signParams(params, name));
        AtomicReference<String> answer = new AtomicReference<>();
        HttpApi.post(name).params(params).execute(new HttpCallback<String>() {
            @Override
            public void onHttpSuccess(String data) {
                // String.valueOf turns null data into "null", so the wait below still ends.
                answer.set(String.valueOf(data));
            }

            @Override
            public void onHttpError(String code, String msg) {
                // Errors are returned as "error:" plus the code instead of being thrown.
                answer.set("error:" + code);
            }
        });
        // Turns the looper until either callback has set the answer.
        until(() -> answer.get() != null);
        return answer.get();
    }

    /** Signs up a user as the app does (SMS code, login, base data); stays signed in: {uid, token, IM token}. */
    private String[] signUp(String phone, String name, String sex) throws InterruptedException {
        // Cleared first, so the code and login calls carry no earlier user's id or token.
        as(new String[]{"", "", ""});
        call("VerifyCode", "Phone", phone);
        // The SMS code is read back from the backend.
        String data = call("login", "account", phone, "code", Backend.start().lastSmsCode(phone), "pf", "1");
        // Same order that as() reads: uid, token, IM token.
        String[] user = {JsonUtils.getString(data, "Uid"), JsonUtils.getString(data, "Token"), JsonUtils.getString(data, "RYToken")};
        // The new user is signed in before the profile call.
        as(user);
        call("FillUserBaseData", "name", name, "sex", sex, "age", "25");
        return user;
    }

    private static void as(String[] user) {
        // Only writes the prefs; connecting is left to connect() or MainActivity.
        UserPrefs.getInstance().setUserId(user[0]);
        UserPrefs.getInstance().setToken(user[1]);
        RongIMUtils.saveRcToken(user[2]);
    }

    private static int gold(String[] user) {
        // Read from the backend's stored profile, not from the app.
        return (Integer) Backend.start().profileField(user[0], "Gold");
    }

    private static Message last(String owner, String target) {
        List<Message> all = ImServer.messages(owner, Conversation.ConversationType.PRIVATE, target);
        // Throws if the history is empty.
        return all.get(all.size() - 1);
    }

    /** Opens the chat from an activity, or (null) from the app. */
    private ConversationActivity openChat(Activity from, String targetId) throws InterruptedException {
        RongIMUtils.openConversation(from == null ? context : from, targetId, "");
        // The intent is taken from whichever context started the chat.
        Intent intent = from == null ? shadowOf(context).getNextStartedActivity() : shadowOf(from).getNextStartedActivity();
        ConversationActivity chat = chat(intent);
        // Waits until the fragment's view exists, since the later helpers search it.
        until(() -> chat.conversationFragment != null && chat.conversationFragment.getView() != null);
        return chat;
    }

    private ConversationActivity chat(Intent intent) {
        // Recorded so that tearDown destroys it.
        chats.add(Robolectric.buildActivity(ConversationActivity.class, intent).setup());
        return chats.get(chats.size() - 1).get();
    }

    private static void send(Activity chat, String text) {
        ((TextView) chat.findViewById(io.rong.imkit.R.id.rc_edit_text)).setText(text);
        chat.findViewById(io.rong.imkit.R.id.rc_send_toggle).performClick();
    }

    /** Each message row of the conversation, drawn by its provider. */
    private static List<View> rows(ConversationActivity chat) {
        RecyclerView list = chat.findViewById(io.rong.imkit.R.id.rc_message_list);
        // Unchecked cast, so the adapter's own create and bind methods can be called directly.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            int type = adapter.getItemViewType(i);
            // Items whose view type is -1000 or below are left out.
            if (type > -1000) {
                // Built and bound fresh for each position, independent of what is on screen, so
                // rows off screen are included.
                RecyclerView.ViewHolder holder = adapter.createViewHolder(list, type);
                adapter.bindViewHolder(holder, i);
                rows.add(holder.itemView);
            }
        }
        return rows;
    }

    private static <T extends Fragment> T dialogFragment(FragmentActivity activity, Class<T> type) {
        // Looks only at fragments added directly to the activity's fragment manager.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The first view under root that shows this text, or null. */
    private static View find(View root, String text) {
        // Matches the whole text exactly, not a part of it.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Depth-first, in child order, so the first match in drawing order wins.
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger's tap on a row of a list that listens to touches. */
    private static void tap(View row) {
        ViewGroup list = (ViewGroup) row.getParent();
        // The row's centre in its parent's coordinates; for example, a row with top 100 and height
        // 60 gives y 130.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The UP follows the DOWN 50 ms later, at the same point, so the list reads it as a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A picture in the device's files, as the gallery hands it out. */
    private File picture() throws Exception {
        File file = new File(context.getFilesDir(), "chat-picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8×8 PNG; the quality of 100 has no effect on PNG.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
