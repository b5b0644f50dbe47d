/*
 * Robolectric tests that drive another user's profile page end to end against the in-process
 * backend, and read the results back from the backend's stored profiles. Two users sign up through
 * signed HTTP calls, and the viewer opens the other's profile from the main list by tapping the
 * row. The tests then follow, block, send gifts, recharge and report. `call` posts a request and
 * spins the main looper until its callback answers, `signUp` builds on `call`, and `openProfile`
 * builds on both. Static state such as the IM client, the user prefs, `GiftCache` and `PayTask`'s
 * result is reset in `setUp`.
 */
package com.oblevel.app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.JsonUtils;
import com.garlenor.love.project.MyApp;
import com.garlenor.love.project.module.common.ShowImageActivity;
import com.garlenor.love.project.module.mine.WealthCharmLevelActivity;
import com.garlenor.love.project.module.news.LevelInformationActivity;
import com.google.gson.Gson;
import com.mahua.appname.R;
import com.oblevel.app.ui.data.SysFavorsData;
import com.oblevel.app.ui.data.SysGiftData;
import com.oblevel.app.ui.data.UserData;
import com.oblevel.app.ui.mine.RechargeCoinsActivity;
import com.oblevel.app.ui.mine.ReportActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.base.HttpCallback;
import butterknife.internal.DebouncingOnClickListener;
import app.gift.anim.GiftAnimView;
import app.base.core.http.HttpApi;
import app.user.prefs.UserPrefs;
import app.util.GiftCache;
import app.util.MiscUtils;
import app.util.RongIMUtils;
import backend.Backend;
import backend.WalletAccess;
import io.rong.imlib.ImServer;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** Another user's profile page opened from the recommend list: follows, blocks and gifts. */
@RunWith(RobolectricTestRunner.class)
public class PersonCenterActivityTest {
    /**
     * Blank activity built in `setUp`; it serves only as the context from which `call` builds the
     * common request parameters.
     */
    private Activity plain;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // ButterKnife ignores clicks until a runnable that it posted runs; a test that ended right
        // after a click left it unrun (the main looper is cleared between tests).
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        // The field is static, so null is passed as the target object.
        clicks.setBoolean(null, true);
        // The IM client is one per process: an earlier test's user signs out first.
        RongIMClient.getInstance().logout();
        // Points the app's HTTP layer at the local backend, so every request below, the app's own
        // included, reaches it; this must run before any `call`.
        HttpApi.setBaseUrl(Backend.start().baseUrl());
        plain = Robolectric.buildActivity(Activity.class).setup().get();
        // The gift cache is static and would otherwise carry a gift list from an earlier test.
        GiftCache.sysGifts = null;
        // Static payment result, reset so that every payment attempt in a test starts from the
        // same answer.
        PayTask.resultStatus = "6001";
    }

    /**
     * Runs the main looper, then sleeps 10 ms, for ms / 10 rounds, so results posted from
     * background HTTP threads get handled; for example idle(500) makes 50 rounds, and any ms below
     * 10 does nothing.
     */
    private static void idle(int ms) throws InterruptedException {
        for (int i = 0; i < ms / 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Posts a signed call as the logged-in user and returns "ok:<data>" or "error:<code>". */
    private String call(String name, Map<String, String> extra) throws InterruptedException {
        Map<String, String> params = MiscUtils.buildCommonParams(plain);
        params.putAll(extra);
        // The signature is computed after the extras are merged, so it covers every parameter
        // together with the call name; a parameter added after this line would not be signed.
        params.put("sig", MiscUtils.signParams(params, name));
        AtomicReference<String> answer = new AtomicReference<>();
        HttpApi.post(name).params(params).execute(new HttpCallback<String>() {
            @Override
            public void onHttpSuccess(String data) {
                // The prefix is three characters long, which is why callers strip answers with
                // substring(3).
                answer.set("ok:" + data);
            }

            @Override
            public void onHttpError(String code, String msg) {
                answer.set("error:" + code);
            }
        });
        // Polls for up to 1000 rounds of about 10 ms, roughly ten seconds; if no callback fires,
        // the method returns null.
        for (int i = 0; i < 1000 && answer.get() == null; i++) {
            idle(10);
        }
        return answer.get();
    }

    /**
     * Signs up (phone and SMS code, then name and sex) and stays logged in with the user's data
     * stored, as the sign-up screens do; returns uid and IM token.
     */
    private String[] signUp(String phone, String sex) throws InterruptedException {
        // Clears the session so that the code request and the login go out without a logged-in
        // user.
        UserPrefs.getInstance().setUserId("");
        UserPrefs.getInstance().setToken("");
        Map<String, String> params = new HashMap<>();
        params.put("Phone", phone);
        call("VerifyCode", params);
        params.clear();
        params.put("account", phone);
        // Reads the code the backend issued for this phone instead of receiving an SMS.
        params.put("code", Backend.start().lastSmsCode(phone));
        params.put("pf", "1");
        // Strips the "ok:" prefix; the remaining text is the login answer's JSON.
        String data = call("login", params).substring(3);
        // Stored as the app stores a login, so that the calls after this one are signed as the new
        // user.
        UserPrefs.getInstance().setUserId(JsonUtils.getString(data, "Uid"));
        UserPrefs.getInstance().setToken(JsonUtils.getString(data, "Token"));
        params.clear();
        params.put("name", "P" + phone);
        params.put("sex", sex);
        params.put("age", "25");
        assertEquals("ok:null", call("FillUserBaseData", params));
        params.clear();
        params.put("fileds", "");
        // Saves the fetched profile through `app.util.UserPrefs`, a different class from the
        // `app.user.prefs` one that holds the id and token.
        app.util.UserPrefs.saveUserData(new Gson().fromJson(call("GetUserInfo", params).substring(3), UserData.class));
        // Both values come from the login answer, not from the profile.
        return new String[] {JsonUtils.getString(data, "Uid"), JsonUtils.getString(data, "RYToken")};
    }

    /**
     * The other signs up with two photos, then the viewer signs up, the app starts on the main
     * screen and the viewer taps the other's row.
     */
    private PersonCenterActivity openProfile(String viewerPhone, String otherPhone) throws InterruptedException {
        // The other user signs up first, so the cover update below runs under that user's session.
        signUp(otherPhone, "2");
        Map<String, String> covers = new HashMap<>();
        covers.put("type", "1");
        // Two comma-separated photo URLs on the backend; the photo test later relies on there
        // being exactly two.
        covers.put("Cover", HttpApi.baseUrl + "files/avatar/1.png," + HttpApi.baseUrl + "files/avatar/2.png");
        assertEquals("ok:null", call("UpdateUserCoverInfo", covers));
        // The viewer signs up last, so the prefs end up holding the viewer. Its IM token is saved
        // before `initThirdParty`, so the IM client is set up for the viewer.
        RongIMUtils.saveRcToken(signUp(viewerPhone, "1")[1]);
        ((MyApp) RuntimeEnvironment.getApplication()).initThirdParty();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View row = null;
        // Polls for up to 100 rounds of 50 ms until the list shows the other's nickname, "P" plus
        // the phone number; if it never shows, row stays null and the click below throws.
        for (int i = 0; i < 100 && row == null; i++) {
            idle(50);
            row = find(main.getWindow().getDecorView(), "P" + otherPhone);
        }
        ((View) row.getParent().getParent().getParent()).performClick();
        // Takes the intent that the row's click started and builds the profile page from it, as
        // the system would.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PersonCenterActivity page = Robolectric.buildActivity(PersonCenterActivity.class, intent).setup().get();
        // Gives the profile page's requests time to answer before the caller checks its views.
        idle(500);
        return page;
    }

    /**
     * Depth-first search that returns the first TextView whose whole text equals `text`, or null
     * if there is none.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the latest toast (ToastUtils shows it in its own view). */
    private static String toast() {
        // Idles first, so that a toast posted to the looper has been shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Reads a field straight from the backend's store, bypassing the app; some fields come back as
     * strings ("1") and others as numbers (200).
     */
    private static Object field(String uid, String name) {
        return Backend.start().profileField(uid, name);
    }

    @Test
    public void followingAndBlockingFromTheProfileChangeBothSides() throws Exception {
        // Each test uses its own phone numbers, so accounts don't clash on the shared backend.
        PersonCenterActivity page = openProfile("17701000001", "17701000002");
        String me = UserPrefs.getInstance().getUserId();
        String other = page.userId;
        assertEquals("P17701000002", text(page, R.id.tv_nick));
        // Opening the page once raises the other's visit count to 1.
        assertEquals("1", field(other, "BeVisitedCnt"));
        // Taps the second photo (position 1); the viewer shows "2/2", a 1-based index over the two
        // covers.
        page.mRvPhoto.getLayoutManager().findViewByPosition(1).findViewById(R.id.iv_pic).performClick();
        Intent photos = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ShowImageActivity photo = Robolectric.buildActivity(ShowImageActivity.class, photos).setup().get();
        assertEquals("2/2", photo.tvCount.getText().toString());

        // The follow button toggles. The first tap raises both the other's fan count and the
        // viewer's follow count to 1, and the second tap brings both back to 0.
        page.findViewById(R.id.tv_concern).performClick();
        idle(300);
        assertEquals("已关注", text(page, R.id.tv_concern));
        assertEquals("1", field(other, "FansCnt"));
        assertEquals("1", field(me, "FollowedCnt"));
        page.findViewById(R.id.tv_concern).performClick();
        idle(300);
        assertEquals("关注", text(page, R.id.tv_concern));
        assertEquals("0", field(other, "FansCnt"));
        assertEquals("0", field(me, "FollowedCnt"));

        // The more button opens a dialog whose `tv_info` item is the block action.
        page.findViewById(R.id.iv_more).performClick();
        TextView block = ShadowDialog.getLatestDialog().findViewById(R.id.tv_info);
        assertEquals("拉黑", block.getText().toString());
        block.performClick();
        idle(300);
        assertEquals(View.VISIBLE, page.mGroupBlack.getVisibility());
        // A new page built from the same intent reloads from the backend, which shows that the
        // block was stored rather than only drawn.
        PersonCenterActivity again = Robolectric.buildActivity(PersonCenterActivity.class, page.getIntent()).setup().get();
        idle(500);
        assertEquals(View.VISIBLE, again.mGroupBlack.getVisibility());
        Message hello = Message.obtain(me, Conversation.ConversationType.PRIVATE, TextMessage.obtain("在吗"));
        // Once blocked, the IM server refuses a private message between the two users.
        assertEquals(RongIMClient.ErrorCode.REJECTED_BY_BLACKLIST, ImServer.send(other, hello, true));
        // Tapping the bottom bar on the blocked page unblocks: the block group hides and the
        // normal group shows again.
        again.findViewById(R.id.constraint_layout_bottom).performClick();
        idle(300);
        assertEquals(View.GONE, again.mGroupBlack.getVisibility());
        assertEquals(View.VISIBLE, again.mGroup1.getVisibility());
    }

    /**
     * Selects a list item through a touch-down and touch-up pair at its centre, 50 ms apart,
     * instead of `performClick`.
     */
    private static void tap(RecyclerView list, int position) {
        View child = list.getLayoutManager().findViewByPosition(position);
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aGiftItCanAffordIsPaidAndPlaysAndOneItCantOpensAnUnpaidRecharge() throws Exception {
        PersonCenterActivity page = openProfile("17702000001", "17702000002");
        String me = UserPrefs.getInstance().getUserId();
        String other = page.userId;
        // The video button opens a dialog; cancelling it leaves the gift panel as the newest
        // fragment, which the next line takes.
        page.findViewById(R.id.tv_video).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        idle(500);
        Dialog panel = ((DialogFragment) page.getSupportFragmentManager().getFragments()
                .get(page.getSupportFragmentManager().getFragments().size() - 1)).getDialog();
        // Selects the first gift and sends it while the viewer has 0 gold; the refusal opens the
        // recharge dialog, found by the empty tag.
        tap(panel.findViewById(R.id.recyclerview), 0);
        panel.findViewById(R.id.btn_send).performClick();
        idle(500);

        DialogFragment recharge = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("");
        assertNotNull("4013 opens the recharge dialog", recharge);
        // Picks the Alipay option and then pays; with the stubbed result the toast reports a
        // failed payment, and the backend's gold stays 0.
        recharge.getDialog().findViewById(R.id.tv_pay_alipay).performClick();
        recharge.getDialog().findViewById(R.id.tv_pay).performClick();
        idle(500);
        assertEquals("支付失败,支付未完成", toast());
        assertEquals(0, field(me, "Gold"));
        recharge.dismiss();
        // The panel's recharge button leads to the coins page, where paying for the first offer
        // ends the same way.
        panel.findViewById(R.id.btn_recharge).performClick();
        Intent coins = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        RechargeCoinsActivity coinsPage = Robolectric.buildActivity(RechargeCoinsActivity.class, coins).setup().get();
        idle(500);
        coinsPage.findViewById(R.id.tv_pay_alipay).performClick();
        ((RecyclerView) coinsPage.findViewById(R.id.recyclerview)).getLayoutManager().findViewByPosition(0).performClick();
        idle(500);
        assertEquals("支付失败,支付未完成", toast());
        assertEquals(0, field(me, "Gold"));

        // Credits 200 gold directly on the backend, outside the app.
        WalletAccess.pay(me, 200);
        assertEquals(200, field(me, "Gold"));
        // One send costs the sender 100 gold (200 to 100) and gives the receiver 100 charm; the
        // page's favour count also reaches 100.
        panel.findViewById(R.id.btn_send).performClick();
        idle(1000);
        assertEquals(100, field(me, "Gold"));
        assertEquals(100, field(other, "Charm"));
        assertEquals("10", ((TextView) panel.findViewById(R.id.tv_rest_money)).getText().toString());
        assertEquals(100, page.homePageData.getFavors());
        // The favour ladder opened at level 2 marks row 1 as the current level and row 2 as the
        // next.
        Intent ladder = new Intent(RuntimeEnvironment.getApplication(), LevelInformationActivity.class).putExtra("level", 2);
        LevelInformationActivity ladderPage = Robolectric.buildActivity(LevelInformationActivity.class, ladder).setup().get();
        assertEquals("亲密度级别 LV.2", text(ladderPage, R.id.tv_level));
        List<?> rows = ladderPage.getAdapter().getData();
        assertTrue(((SysFavorsData) rows.get(1)).isCurrentLevel() && ((SysFavorsData) rows.get(2)).isNextLevel());
        // After the effect played, the page's queue is empty and the static playing flag is
        // cleared again.
        assertNotNull("the sender's own page played the gift", page.giftEffectView.videoItem);
        assertTrue(page.giftEffectView.gifts.isEmpty());
        assertFalse(GiftAnimView.playing);

        // A second gift: the sender's wealth reaches level 2 (100..299), on the own page and the level page.
        panel.findViewById(R.id.btn_send).performClick();
        // A second send takes the sender from 100 to 0 gold.
        idle(1000);
        assertEquals(0, field(me, "Gold"));
        Intent own = new Intent(RuntimeEnvironment.getApplication(), PersonCenterActivity.class).putExtra("USER_ID", me);
        PersonCenterActivity ownPage = Robolectric.buildActivity(PersonCenterActivity.class, own).setup().get();
        idle(500);
        // The expected text keeps its two trailing spaces.
        assertEquals("Lv.2  ", text(ownPage, R.id.tv_wealth_level));
        ownPage.findViewById(R.id.constraint_layout_wealth).performClick();
        // Read from the own page's shadow, because that activity started the level page.
        Intent levels = shadowOf(ownPage).getNextStartedActivity();
        assertEquals(WealthCharmLevelActivity.class.getName(), levels.getComponent().getClassName());
        Activity levelPage = Robolectric.buildActivity(WealthCharmLevelActivity.class, levels).setup().get();
        idle(300);
        assertEquals("Lv.2", text(levelPage, R.id.tv_level));
    }

    @Test
    public void theGiftQueueMovesPastAnEffectThatFailsToLoadOrIsMissing() throws Exception {
        signUp("17703000001", "1");
        // Takes the first item of the first gift group's item_list from the system data; its
        // effect file is present on the backend.
        String sys = call("GetSysData", new HashMap<>()).substring(3);
        SysGiftData.ItemListBean rose = new Gson().fromJson(
                JsonUtils.getJSONArray(JsonUtils.getJSONArray(sys, "sysGiftData", null).getJSONObject(0).toString(),
                        "item_list", null).getJSONObject(0).toString(), SysGiftData.ItemListBean.class);
        SysGiftData.ItemListBean broken = new SysGiftData.ItemListBean();
        // Same effect URL with a suffix added, naming a file the backend does not have.
        broken.effect_url = rose.effect_url.replace(".svga", "-gone.svga");
        GiftAnimView view = new GiftAnimView(RuntimeEnvironment.getApplication());
        // The flag is static, so it is cleared to let this view's queue start playing.
        GiftAnimView.playing = false;
        view.addGift(broken);
        // A gift without an effect.
        view.addGift(new SysGiftData.ItemListBean());
        view.addGift(rose);
        assertEquals(3, view.gifts.size());
        // Waits up to 100 rounds of 50 ms for the queue to drain past the failed effect and the
        // empty one.
        for (int i = 0; i < 100 && !view.gifts.isEmpty(); i++) {
            idle(50);
        }
        assertTrue(view.gifts.isEmpty());
        assertNotNull("the second gift played", view.videoItem);
        assertFalse(GiftAnimView.playing);
    }

    @Test
    public void aReportNeedsAReasonAndAScreenshotAndIsThenSent() throws Exception {
        // The reported user signs up first; the reporter signs up second and stays logged in.
        String other = signUp("17704000002", "2")[0];
        signUp("17704000001", "1");
        // Grants storage and camera permissions, so picking a screenshot runs without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class).putExtra("USER_ID", other);
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        // Checks are made in order: an empty reason, then a reason of spaces only, are both
        // refused with the same toast; only then is a missing screenshot reported.
        report.findViewById(R.id.tv_save).performClick();
        assertEquals("请填写举报理由", toast());
        report.mEtContent.setText("  ");
        report.findViewById(R.id.tv_save).performClick();
        assertEquals("请填写举报理由", toast());
        report.mEtContent.setText("发广告");
        report.findViewById(R.id.tv_save).performClick();
        assertEquals("请至少上传一张截图证明", toast());

        // Tapping the first cell's image adds a screenshot; the loop waits up to five seconds for
        // its uploaded URL to appear.
        report.rvImg.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv).performClick();
        for (int i = 0; i < 100 && report.imageUrls.isEmpty(); i++) {
            idle(50);
        }
        assertEquals(1, report.imageUrls.size());
        // The uploaded screenshot exists on the backend.
        assertNotNull(Backend.start().storedFile(report.imageUrls.get(0)));
        report.findViewById(R.id.tv_save).performClick();
        idle(500);
        assertEquals("举报成功,等待官方核实处理", toast());
        // A successful report shows its toast and closes the screen.
        assertTrue(report.isFinishing());
    }
}
