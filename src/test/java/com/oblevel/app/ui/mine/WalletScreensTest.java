/*
 * Robolectric tests for the diamond wallet, income and withdrawal records, the task center,
 * message prices and the web page bridge, each run against the local Backend with real signed-in
 * users. logIn() signs in by SMS code, stores the session, connects the IM client and loads the
 * profile into local prefs, so screens read the state the server holds; WalletAccess seeds gifts
 * and profile fields directly on the backend. Tests tap rows and dialog buttons, wait with await()
 * while idling the main looper, and check toasts, started intents and server fields read through
 * serverNumber(). tearDown clears DialogX's queued and running dialogs so no dialog carries over.
 */
package com.oblevel.app.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.garlenor.love.project.module.web.H5WebActivity;
import com.mahua.appname.R;
import com.blankj.utilcode.util.SPUtils;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.oblevel.app.ui.home.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.base.HttpCallback;
import app.base.core.http.HttpApi;
import app.user.prefs.LevelDataManager;
import app.user.prefs.UserPrefs;
import app.dialog.task.DialogTaskManager;
import app.util.LevelUtils;
import app.util.AppRouter;
import app.util.MiscUtils;
import app.util.RongIMUtils;
import backend.Backend;
import backend.WalletAccess;
import io.rong.imkit.IMCenter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * The w360dp-h1200dp qualifier gives a tall screen so lists lay out more rows; row() needs the
 * holder at its position to be bound, such as row 4 of the task list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class WalletScreensTest {
    /**
     * A plain activity that serves as context for request params, the router, intents and the IM
     * init.
     */
    private Activity host;
    /**
     * Each logIn overwrites this, so it holds the uid of the user signed in last.
     */
    private String uid;

    @Before
    public void setUp() throws Exception {
        HttpApi.setBaseUrl(Backend.start().baseUrl());
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A dialog left showing or queued would stay in the next test's running dialogs and queue. */
    @After
    public void tearDown() {
        DialogTaskManager.Companion.getInstance().clear();
        BaseDialog.cleanAll();
        // Idles so the dismissals the clear-up posted run before the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Each round runs queued main-thread work, then sleeps 10 ms; 1000 rounds make the ten
        // seconds.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** A signed call as the current user: "ok:<data>" or "error:<code>". */
    private String call(String name, Map<String, String> extra) throws InterruptedException {
        Map<String, String> params = MiscUtils.buildCommonParams(host);
        params.putAll(extra);
        params.put("sig", MiscUtils.signParams(params, name));
        AtomicReference<String> answer = new AtomicReference<>();
        HttpApi.post(name).params(params).execute(new HttpCallback<String>() {
            @Override
            public void onHttpSuccess(String data) {
                answer.set("ok:" + data);
            }

            @Override
            public void onHttpError(String code, String msg) {
                // Unlike the settings tests, the message is kept too, as error:<code>:<msg>, so a
                // failing assertion shows it.
                answer.set("error:" + code + ":" + msg);
            }
        });
        await(() -> answer.get() != null);
        return answer.get();
    }

    /** Logs in with an SMS code, keeps the session, and connects the IM client for server pushes. */
    private String logIn(String phone) throws Exception {
        UserPrefs.getInstance().setUserId("");
        UserPrefs.getInstance().setToken("");
        call("VerifyCode", map("Phone", phone));
        // After its ok: prefix, login's data carries Uid, Token and the IM token RYToken read
        // below.
        String data = call("login", map("account", phone, "code", Backend.start().lastSmsCode(phone), "pf", "1")).substring(3);
        uid = JsonUtils.getString(data, "Uid");
        UserPrefs.getInstance().setUserId(uid);
        UserPrefs.getInstance().setToken(JsonUtils.getString(data, "Token"));
        RongIMUtils.init(host.getApplication());
        AtomicReference<String> connected = new AtomicReference<>();
        // await below waits for onSuccess or onError to set connected; a failed connection is
        // recorded as error, not thrown.
        RongIMUtils.connect(JsonUtils.getString(data, "RYToken"), new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                connected.set(userId);
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode code) {
                connected.set("error");
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus status) {
            }
        });
        await(() -> connected.get() != null);
        // The requested fields of GetUserInfo fill the local prefs, so values such as charm match
        // the server from the start.
        app.util.UserPrefs.updateFromJson(new org.json.JSONObject(call("GetUserInfo", map("fileds", MiscUtils.requestFields)).substring(3)));
        return uid;
    }

    /**
     * Builds a map from alternating keys and values; an odd count throws
     * ArrayIndexOutOfBoundsException at the last key, and a repeated key keeps its last value.
     */
    private static Map<String, String> map(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** The index-th fragment of this type that the activity shows. */
    private static <T> T page(androidx.fragment.app.FragmentActivity activity, Class<T> type, int index) {
        // Matches are collected in the fragment manager's order; an index past their count throws
        // IndexOutOfBoundsException.
        java.util.List<T> found = new java.util.ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                found.add(type.cast(f));
            }
        }
        return found.get(index);
    }

    private static View row(RecyclerView list, int position) {
        // Throws NullPointerException when no holder is bound at the position, so callers await
        // the data before reading a row.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int serverNumber(String uid, String field) {
        // Reads the field straight from the backend and narrows whatever numeric type it holds to
        // an int.
        return ((Number) Backend.start().profileField(uid, field)).intValue();
    }

    @Test
    public void diamondsFromGiftsExchangeToGoldAndTheBalanceFollows() throws Exception {
        String sender = logIn("13900000101");
        String me = logIn("13900000102");
        // The displayed count goes from 100 to 90 while the server ends at 900 diamonds and 100
        // gold, so the screen shows a tenth of the server's diamond count.
        WalletAccess.gift(sender, me, 2000);
        MyDiamondActivity activity = Robolectric.buildActivity(MyDiamondActivity.class).setup().get();
        await(() -> activity.goldAdapter.getItemCount() > 0);
        assertEquals("100", activity.tvDiamondNum.getText().toString());

        // Tapping the first gold row performs the exchange with no confirmation dialog.
        row(activity.mRecyclerView2, 0).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("兑换成功", toast());
        assertEquals(900, serverNumber(me, "Diamond"));
        assertEquals(100, serverNumber(me, "Gold"));
        await(() -> activity.tvDiamondNum.getText().toString().equals("90"));

        activity.findViewById(R.id.tv_record).performClick();
        assertEquals(IncomeAndExpendDetailsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRecordsOpenedWithoutExtrasListAReceivedGiftFirst() throws Exception {
        String sender = logIn("13900000111");
        logIn("13900000112");
        WalletAccess.gift(sender, uid, 2000);
        // Action 19 with an empty argument starts the records screen with no extras; the intent it
        // started is replayed to build that screen.
        AppRouter.handleJumpAction(host, 19, "");
        Intent intent = shadowOf(host).getNextStartedActivity();
        IncomeAndExpendDetailsActivity records = Robolectric.buildActivity(IncomeAndExpendDetailsActivity.class, intent).setup().get();
        IncomeDetailFragment income = page(records, IncomeDetailFragment.class, 0);
        // The income page should list just the one gift, shown as +100钻石 for the 2000 sent.
        await(() -> income.itemList.size() == 1);
        View row = row(income.mRecyclerView, 0);
        assertEquals("收到礼物", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("+100钻石", ((TextView) row.findViewById(R.id.tv_value)).getText().toString());
    }

    @Test
    public void aCashExchangeWithoutAlipayLeadsToBindingItThenToAWithdrawalRecord() throws Exception {
        String sender = logIn("13900000201");
        String me = logIn("13900000202");
        WalletAccess.gift(sender, me, 4000);
        // The two verification flags are set on the server and in local prefs alike, so the
        // exchange gets past them and only the missing Alipay account stands in the way.
        WalletAccess.setProfile(me, "IDStatus", 1);
        WalletAccess.setProfile(me, "HumanStatus", 1);
        SPStaticUtils.put(app.util.UserPrefs.idStatus, 1);
        SPStaticUtils.put(app.util.UserPrefs.humanStatus, 1);
        MyDiamondActivity activity = Robolectric.buildActivity(MyDiamondActivity.class).setup().get();
        await(() -> activity.cashAdapter.getItemCount() > 0);

        // Without a bound account the first cash row opens a dialog whose confirm button starts
        // BindAlipayActivity.
        row(activity.mRecyclerView1, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BindAlipayActivity.class.getName(), next.getComponent().getClassName());

        BindAlipayActivity bind = Robolectric.buildActivity(BindAlipayActivity.class, next).setup().get();
        bind.etAccount.setText("13900000202");
        bind.findViewById(R.id.tv_submit).performClick();
        // Submitting stores the account on the server and finishes the binding screen.
        await(bind::isFinishing);
        assertEquals("13900000202", Backend.start().profileField(me, "AlipayAccount"));

        // The same row now exchanges; the server's diamond count dropping to 1000 shows the
        // withdrawal went through.
        row(activity.mRecyclerView1, 0).performClick();
        await(() -> serverNumber(me, "Diamond") == 1000);
        IncomeAndExpendDetailsActivity records = Robolectric.buildActivity(IncomeAndExpendDetailsActivity.class).setup().get();
        // Page 1 of the pager holds the withdrawal records; idling lets the pager create that
        // fragment before page() looks it up.
        records.mViewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        WithdrawRecordActivity log = page(records, WithdrawRecordActivity.class, 0);
        await(() -> log.records.size() == 1);
        assertEquals("10元", ((TextView) row(log.mRecyclerView, 0).findViewById(R.id.tv_total_price)).getText().toString());
    }

    @Test
    public void theTaskListShowsTheRewardOfATaskNowDoneAndATaskButtonOpensItsScreen() throws Exception {
        logIn("13900000301");
        org.robolectric.android.controller.ActivityController<MyTaskCenterActivity> screen =
                Robolectric.buildActivity(MyTaskCenterActivity.class).setup();
        MyTaskCenterActivity activity = screen.get();
        // The pager's adapter is set only after the task data arrives.
        await(() -> activity.mViewPager.getAdapter() != null);
        // The phone that the user signed in with binds it: that task is done and rewarded.
        await(() -> lastDialog() != null);
        // The first DialogX dialog announces the finished task; tapping it brings up the reward
        // dialog, hence the wait for a different view.
        View done = lastDialog();
        assertEquals("任务完成\n点击领取奖励", ((TextView) done.findViewById(R.id.tv_title)).getText().toString());
        done.findViewById(R.id.constraint_layout).performClick();
        await(() -> lastDialog() != null && lastDialog() != done);
        View reward = lastDialog();
        assertEquals("- 绑定手机 - 10", ((TextView) reward.findViewById(R.id.tv_title)).getText() + " "
                + ((TextView) reward.findViewById(R.id.tv_num)).getText());
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = page(activity, TaskSubFragment.class, 0);
        RecyclerView tasks = page.getView().findViewById(R.id.recyclerview);
        // Row 4 is still open: its button reads 前往 and starts BindAlipayActivity.
        View button = row(tasks, 4).findViewById(R.id.btn_sure);
        assertEquals("前往", ((TextView) button).getText().toString());
        button.performClick();
        assertEquals(BindAlipayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Recreated, as after a rotation, the screen's restored pages still list the tasks.
        MyTaskCenterActivity again = screen.recreate().get();
        await(() -> again.mViewPager.getAdapter() != null);
        RecyclerView restored = page(again, TaskSubFragment.class, 0).getView().findViewById(R.id.recyclerview);
        // After recreation the restored page binds its rows only once laid out, so the holder at
        // position 4 is awaited.
        await(() -> restored.findViewHolderForAdapterPosition(4) != null);
        assertEquals("前往", ((TextView) row(restored, 4).findViewById(R.id.btn_sure)).getText().toString());
    }

    @Test
    public void aPriceAboveTheCharmLevelIsRefusedAndAnAllowedOneIsKept() throws Exception {
        String fan = logIn("13900000402");
        // The fan signs in first so that me, signed in last, is the current user for the screens
        // below.
        String me = logIn("13900000401");
        // Charm 1000 (level 2), from the fan's gifts.
        WalletAccess.gift(fan, me, 1000);
        // The home tab stores the system data, the price table among it.
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until the price table is stored locally and the local charm value maps to level 2.
        await(() -> LevelDataManager.getInstance().getSession().getMessagePriceDao().count() > 0
                && LevelUtils.charmLevel(SPUtils.getInstance().getInt(app.util.UserPrefs.charm)) == 2);
        ChargeSettingActivity activity = Robolectric.buildActivity(ChargeSettingActivity.class).setup().get();
        await(() -> activity.tvMsgPrice.getText().length() > 0);
        assertEquals("5金币/条", activity.tvMsgPrice.getText().toString());

        // The row opens a picker: option 3 is refused with the charm toast, option 2 is kept and
        // shown as 10金币/条.
        activity.findViewById(R.id.constraint_layout1).performClick();
        pick(3);
        assertEquals("你的魅力等级不够，无法设置这个单价", toast());
        activity.findViewById(R.id.constraint_layout1).performClick();
        pick(2);
        assertEquals("10金币/条", activity.tvMsgPrice.getText().toString());
        // The screen's own SetMessagePrice may still be on its way to the server.
        String prices = "";
        // Each call waits for its own reply; polling stops once text_price 100 appears, after at
        // most 100 calls.
        for (int i = 0; i < 100 && !prices.contains("\"text_price\":100"); i++) {
            prices = call("GetMessagePrice", map());
        }
        assertTrue(prices.contains("\"text_price\":100"));
    }

    @Test
    public void aChatShowsThePartnersPriceAndWhatAMessageCostsBecomesHerDiamonds() throws Exception {
        String her = logIn("13900000501");
        // She signs in first; me, signed in last, is the sender whose gold is charged.
        String me = logIn("13900000502");
        call("SetMessagePrice", map("type", "txt", "price", "0"));
        // Starting from 100 gold, the one message leaves 50 and gives her 25 diamonds.
        WalletAccess.setProfile(me, "Gold", 100);
        Intent intent = new Intent(host, com.oblevel.app.ui.news.ConversationSettingActivity.class)
                .putExtra("USER_ID", her).putExtra("name", "她");
        Activity settings = Robolectric.buildActivity(com.oblevel.app.ui.news.ConversationSettingActivity.class, intent).setup().get();
        // This row's dialog lists her prices, read from the server.
        settings.findViewById(R.id.constraint_layout6).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        TextView prices = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        assertTrue(prices.getText().toString(), prices.getText().toString().contains("5金币/条"));

        Message message = Message.obtain(her, Conversation.ConversationType.PRIVATE, TextMessage.obtain("你好"));
        IMCenter.getInstance().sendMessage(message, null, null, null);
        // The server is polled until her diamonds reach 25.
        await(() -> serverNumber(her, "Diamond") == 25);
        assertEquals(50, serverNumber(me, "Gold"));
    }

    /** Chooses the option at this position in the showing picker and confirms. */
    /** The view of the DialogX dialog that shows last, or null. */
    private static View lastDialog() {
        // DialogX lists running dialogs in show order; the last one is cast to CustomDialog, so
        // any other dialog type on top would throw ClassCastException.
        List<BaseDialog> running = BaseDialog.getRunningDialogList();
        return running.isEmpty() ? null : ((CustomDialog) running.get(running.size() - 1)).getCustomView();
    }

    private static void pick(int position) {
        // Acts on the latest platform dialog: it sets the wheel, confirms with tv_finish, then
        // idles so the screen's reaction runs.
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker wheel = findWheel(picker.getWindow().getDecorView());
        assertNotNull(wheel);
        wheel.setValue(position);
        picker.findViewById(R.id.tv_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first, pre-order search returning the first NumberPicker, the root included, or null.
     */
    private static NumberPicker findWheel(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                NumberPicker found = findWheel(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Calls a method of the page's "android" object from another thread, as the page's script does. */
    private static void js(WebView web, String method, String... args) throws Exception {
        // Looks up the object registered under the name android; the method is found by name with
        // one String parameter per argument.
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        java.lang.reflect.Method m = bridge.getClass().getMethod(method, types);
        m.setAccessible(true);
        AtomicReference<Throwable> failure = new AtomicReference<>();
        // The call runs on its own thread and join waits for it; an InvocationTargetException is
        // unwrapped to its cause, which then fails the assertNull.
        Thread bridgeThread = new Thread(() -> {
            try {
                m.invoke(bridge, (Object[]) args);
            } catch (Exception e) {
                failure.set(e.getCause() != null ? e.getCause() : e);
            }
        });
        bridgeThread.start();
        bridgeThread.join();
        assertNull(failure.get());
        // Runs whatever the bridge method posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thePageBridgeAnswersTheDiamondsAndAVipOrderEndsUnpaid() throws Exception {
        String me = logIn("13900000601");
        Intent intent = new Intent(host, H5WebActivity.class).putExtra("load_web_url", "about:blank");
        H5WebActivity page = Robolectric.buildActivity(H5WebActivity.class, intent).setup().get();
        // The WebView sits as the first child of the first child of mLinearLayout.
        WebView web = (WebView) ((android.view.ViewGroup) page.mLinearLayout.getChildAt(0)).getChildAt(0);

        js(web, "getDiamondNum");
        String script = shadowOf(web).getLastEvaluatedJavascript();
        // The answer comes back as evaluated JavaScript: a callH5(...) call carrying apiName
        // DiamondNum.
        assertTrue(script, script.startsWith("callH5(") && script.contains("\"apiName\":\"DiamondNum\""));

        js(web, "buy", "1", "30", "月度会员");
        // The buy call opens a payment dialog; choosing the ali option ends in a 支付失败 toast and
        // VipState stays 0 on the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.constraint_layout_ali).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertTrue(toast(), toast().startsWith("支付失败"));
        assertEquals(0, serverNumber(me, "VipState"));

        js(web, "exchangeGold", "1000");
        TextView question = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        // exchangeGold with 1000 asks to confirm 100 diamonds' worth, the same tenth as on the
        // wallet screen; the dialog is left unanswered.
        assertEquals("确定要兑换价值100钻石的金币吗？", question.getText().toString());

        // Only the app's own pages send requests in the user's name.
        web.loadUrl("https://elsewhere.example/");
        // Robolectric loads nothing itself, so the page-finished callbacks are fired by hand for
        // the new URL to take effect.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        shadowOf(Looper.getMainLooper()).idle();
        // A settings write requested while a foreign page is loaded must not reach the server:
        // reading the settings from the profit page afterwards shows no from elsewhere.
        js(web, "getDataByUrl", "{\"type\":\"text\",\"content\":\"from elsewhere\"}", "SetUserSetCalls");
        web.loadUrl(app.config.UrlConfig.profitPageUrl);
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        shadowOf(Looper.getMainLooper()).idle();
        js(web, "getDataByUrl", "{}", "GetUserSetCalls");
        await(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("GetUserSetCalls"));
        assertFalse(shadowOf(web).getLastEvaluatedJavascript().contains("from elsewhere"));

        // The poster swiped to is the one saved.
        js(web, "seePoster", "标题", "说明");
        View posters = lastDialog();
        RecyclerView carousel = posters.findViewById(R.id.view_pager);
        carousel.scrollToPosition(1);
        // Scrolling the carousel updates the activity's posterPosition, which decides the poster
        // that is saved.
        await(() -> page.posterPosition == 1);
        // Storage permissions and a DCIM folder are provided so saving the poster can write its
        // file.
        shadowOf(host.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        new java.io.File(android.os.Environment.getExternalStorageDirectory(), "DCIM").mkdirs();
        posters.findViewById(R.id.btn_save).performClick();
        await(() -> toast().startsWith("保存成功"));
    }

    @Test
    public void aCashExchangeFromThePageWithoutAlipayIsRefusedByTheServerWithTheBindPath() throws Exception {
        String me = logIn("13900000701");
        // No Alipay account is bound; the verification flags are set as in the wallet cash test.
        WalletAccess.setProfile(me, "IDStatus", 1);
        WalletAccess.setProfile(me, "HumanStatus", 1);
        SPStaticUtils.put(app.util.UserPrefs.idStatus, 1);
        SPStaticUtils.put(app.util.UserPrefs.humanStatus, 1);
        Intent intent = new Intent(host, H5WebActivity.class).putExtra("load_web_url", "about:blank");
        H5WebActivity page = Robolectric.buildActivity(H5WebActivity.class, intent).setup().get();
        WebView web = (WebView) ((android.view.ViewGroup) page.mLinearLayout.getChildAt(0)).getChildAt(0);

        js(web, "exchangeCash", "1000");
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_confirm).performClick();
        // The server's refusal brings up a new dialog, told apart from the confirm dialog by
        // identity, whose tv_confirm reads 去绑定.
        await(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
        TextView bind = ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm);
        assertEquals("去绑定", bind.getText().toString());
        bind.performClick();
        assertEquals(BindAlipayActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
