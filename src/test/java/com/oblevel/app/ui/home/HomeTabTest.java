/*
 * Each test signs users up over signed HTTP calls and then starts real screens whose IM side talks
 * to an in-process ImServer. setUp points HttpApi at the backend, runs the app's third-party
 * setup, builds a bare Activity that call uses as its context, and logs the IM out so the next
 * main screen connects the user signed up last. call returns "ok:" and the data as JSON, or
 * "error:" and the code, so callers strip three characters before parsing. startMain waits until
 * the home tab's recommend page has its system data and a non-empty list. tearDown clears the
 * dialog queue and the location property, both static state that would otherwise carry into the
 * next test.
 */
package com.oblevel.app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.JsonUtils;
import com.garlenor.love.project.MyApp;
import com.garlenor.love.project.model.event.HomeEvent;
import com.garlenor.love.project.module.home.SearchActivity;
import com.garlenor.love.project.module.news.ConversationActivity;
import com.mahua.appname.R;
import com.oblevel.app.service.BackService;
import com.google.gson.Gson;
import com.oblevel.app.ui.data.RecommendListData;
import com.oblevel.app.ui.data.SysGiftData;
import com.oblevel.app.ui.data.UserData;
import com.oblevel.app.ui.login.LoginQuickActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.base.HttpCallback;
import app.base.core.http.HttpApi;
import app.dialog.task.DialogTaskManager;
import app.ui.dialog.RechargeDialogFragment;
import app.user.prefs.LevelDataManager;
import app.user.prefs.UserPrefs;
import app.util.MiscUtils;
import app.util.RongIMUtils;
import backend.Backend;
import io.rong.imkit.RongIM;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.ImServer;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** The main screen, the home tab and the search, driven as a user would, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    /**
     * A bare activity built in setUp and used only to build the common parameters in call.
     */
    private Activity context;

    @Before
    public void setUp() {
        HttpApi.setBaseUrl(Backend.start().baseUrl());
        // What agreeing to the privacy terms on the first start does.
        ((MyApp) RuntimeEnvironment.getApplication()).initThirdParty();
        context = Robolectric.buildActivity(Activity.class).setup().get();
        // Each test's main screen connects its own user to the IM.
        RongIM.getInstance().logout();
    }

    @After
    public void tearDown() {
        // DialogTaskManager is a singleton, so dialogs left in its queue would otherwise still be
        // there in the next test.
        DialogTaskManager.Companion.getInstance().clear();
        System.clearProperty("amap.location");
    }

    /**
     * The same polling as a plain wait, but with 500 tries of 10 ms sleep, about five seconds,
     * before failing with "timed out".
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Posts a signed call as the signed-in user; "ok:<data as JSON>" or "error:<code>". */
    private String call(String name, Map<String, String> extra) throws InterruptedException {
        Map<String, String> params = MiscUtils.buildCommonParams(context);
        params.putAll(extra);
        params.put("sig", MiscUtils.signParams(params, name));
        AtomicReference<String> answer = new AtomicReference<>();
        // The callback takes Object so any data shape decodes, and Gson writes a null data as
        // "null", which is why FillUserBaseData answers "ok:null".
        HttpApi.post(name).params(params).execute(new HttpCallback<Object>() {
            @Override
            public void onHttpSuccess(Object data) {
                answer.set("ok:" + new Gson().toJson(data));
            }

            @Override
            public void onHttpError(String code, String msg) {
                answer.set("error:" + code);
            }
        });
        waitFor(() -> answer.get() != null);
        return answer.get();
    }

    /** Signs up with an SMS code and fills the profile, as the sign-in screens do; the uid. */
    private String signUp(String phone, String name, String sex) throws InterruptedException {
        UserPrefs.getInstance().setUserId("");
        UserPrefs.getInstance().setToken("");
        call("VerifyCode", Collections.singletonMap("Phone", phone));
        Map<String, String> login = new HashMap<>();
        login.put("account", phone);
        login.put("code", Backend.start().lastSmsCode(phone));
        login.put("pf", "1");
        // substring(3) drops the "ok:" prefix, leaving the JSON data.
        String data = call("login", login).substring(3);
        UserPrefs.getInstance().setUserId(JsonUtils.getString(data, "Uid"));
        UserPrefs.getInstance().setToken(JsonUtils.getString(data, "Token"));
        // The IM token from the login answer is saved, so a main screen started later can connect
        // this user to the IM.
        RongIMUtils.saveRcToken(JsonUtils.getString(data, "RYToken"));
        Map<String, String> fill = new HashMap<>();
        fill.put("name", name);
        fill.put("sex", sex);
        fill.put("age", "25");
        assertEquals("ok:null", call("FillUserBaseData", fill));
        // The user info is fetched and saved locally through saveUserData, so local profile data
        // matches what the server now holds.
        String user = call("GetUserInfo", Collections.singletonMap("fileds", MiscUtils.requestFields));
        app.util.UserPrefs.saveUserData(new Gson().fromJson(user.substring(3), UserData.class));
        // The uid read back is the one stored from the login answer.
        return UserPrefs.getInstance().getUserId();
    }

    /** The first view under root with this id and type (the dialogs reuse ids). */
    private static <T extends View> T find(View root, int id, Class<T> type) {
        // Depth-first and in child order, so the first match wins; only shown views match, which
        // skips views with the same id that are hidden or in dialogs not on screen. Returns null
        // when nothing matches.
        if (root.getId() == id && type.isInstance(root) && root.isShown()) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), id, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity startMain() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Besides the list being filled, sysDataLoaded must be set, so tests that read the stored
        // system data or the banners find them ready.
        waitFor(() -> recommend(main) != null && recommend(main).sysDataLoaded && !recommend(main).adapter.getData().isEmpty());
        return main;
    }

    private static RecommendFragment recommend(MainActivity main) {
        // Returns null while the home fragment is not added or has no child yet, which keeps
        // waitFor polling instead of throwing.
        List<?> pages = main.homeFragment.isAdded() ? main.homeFragment.getChildFragmentManager().getFragments() : Collections.emptyList();
        return pages.isEmpty() ? null : (RecommendFragment) pages.get(0);
    }

    private static List<String> names(RecommendFragment page) {
        List<String> names = new ArrayList<>();
        for (Object row : page.adapter.getData()) {
            // Every row is cast to RecommendListBean, so a row of any other type would throw here.
            names.add(((RecommendListData.RecommendListBean) row).getName());
        }
        return names;
    }

    @Test
    public void theMainScreenShowsTheRecommendListTabsAndTheDailySignIn() throws Exception {
        signUp("13960600001", "m甲", "2");
        signUp("13960600002", "m乙", "2");
        String man = signUp("13960600003", "m丙", "1");
        MainActivity main = startMain();
        // Starting the main screen also starts BackService.
        assertEquals(BackService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
        // Newer sign-ups come first, so "m乙" (signed up after "m甲") heads the list; only the first
        // two names are compared.
        assertEquals(Arrays.asList("m乙", "m甲"), names(recommend(main)).subList(0, 2));

        // The new user's pack (two dialogs) may come before the daily sign-in: it is tapped away.
        View root = main.getWindow().getDecorView();
        waitFor(() -> {
            TextView title = find(root, R.id.tv_title, TextView.class);
            if (title != null && title.getText().toString().startsWith("恭喜您")) {
                // The pack dialog is closed by tapping its title's parent, and the other dialog by
                // its iv_sure view; the loop stops once a shown sign-in button exists.
                click((View) title.getParent());
            } else if (find(root, R.id.iv_sure, View.class) != null) {
                click(find(root, R.id.iv_sure, View.class));
            }
            return find(root, R.id.btn_sign, Button.class) != null;
        });
        Button sign = find(root, R.id.btn_sign, Button.class);
        // performClick without idling; the wait below idles until the button's text changes to the
        // claimed state.
        sign.performClick();
        waitFor(() -> "已领取成功".contentEquals(sign.getText()));
        // After the sign-in, the backend's Score for the man is expected to be 10.
        assertEquals(10, Backend.start().profileField(man, "Score"));

        // ll_city hides the home fragment and shows discovery; posting HomeEvent(1) on the
        // EventBus brings the home fragment back.
        click(main.findViewById(R.id.ll_city));
        assertTrue(main.homeFragment.isHidden());
        assertFalse(main.discoveryFragment.isHidden());
        assertTrue(main.tvCity.isSelected());
        EventBus.getDefault().post(new HomeEvent(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.homeFragment.isHidden());

        // Signed today: the next start shows no sign-in dialog.
        DialogTaskManager.Companion.getInstance().clear();
        // A second main screen, started after the dialog queue was cleared, must not queue the
        // sign-in again, since the server now reports signState 0.
        MainActivity again = startMain();
        assertEquals(0, JsonUtils.getInt(call("GetSignData", Collections.emptyMap()).substring(3), "signState"));
        assertNull(find(again.getWindow().getDecorView(), R.id.btn_sign, Button.class));
    }

    @Test
    public void theMainScreenReportsTheLocationCountsUnreadAndLogsOutWhenKicked() throws Exception {
        String woman = signUp("13960600011", "m丁", "2");
        String man = signUp("13960600012", "m戊", "1");
        // The location comes from this system property, which tearDown removes; with the location
        // permissions granted, the main screen reports it and the backend stores its city as
        // CityName.
        System.setProperty("amap.location", "121.47,31.23,上海市,上海市,021");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = startMain();
        waitFor(() -> "上海市".equals(Backend.start().profileField(man, "CityName")));

        // One message from the woman makes the unread badge visible with the count 1.
        ImServer.send(woman, Conversation.ConversationType.PRIVATE, man, TextMessage.obtain("你好"));
        waitFor(() -> main.rlUnread.getVisibility() == View.VISIBLE);
        assertEquals("1", main.tvUnreadCount.getText().toString());

        // The same account connects to the IM from another device.
        ImServer.attach(man, new ImServer.Session() {
            public void onReceived(Message message, int left) {
            }

            public void onChanged() {
            }

            public void onKicked() {
            }
        });
        waitFor(() -> find(main.getWindow().getDecorView(), R.id.tv_confirm, TextView.class) != null);
        // The token is already cleared when the confirm dialog shows, before the user taps it.
        assertEquals("", UserPrefs.getInstance().getToken());
        click(find(main.getWindow().getDecorView(), R.id.tv_confirm, TextView.class));
        // Confirming leads to the quick login screen.
        assertEquals(LoginQuickActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aReleaseBelowTheMinimumVersionIsAForcedUpdate() throws Exception {
        signUp("13960600021", "m己", "2");
        signUp("13960600022", "m庚", "1");
        // A two-part release is newer than the installed 1.0.0.
        Backend.start().offerRelease("1.1", "1.1", "修复了一些问题");
        // What the splash screen stores from GetDeviceConfig.
        app.util.UserPrefs.setVersionName("1.1");
        // The finally block puts back the 1.0.0 release and version name, so later tests see no
        // update whether this one passes or fails.
        try {
            MainActivity main = startMain();
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("修复了一些问题", shadowOf(dialog).getMessage().toString());
            // A dialog that cannot be cancelled is what makes the update forced.
            assertFalse(shadowOf(dialog).isCancelable());
            click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
            waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            // The positive button starts an install intent carrying the APK MIME type.
            assertEquals("application/vnd.android.package-archive",
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getType());
        } finally {
            Backend.start().offerRelease("1.0.0", "1.0.0", "");
            app.util.UserPrefs.setVersionName("1.0.0");
        }
    }

    @Test
    public void theOneClickGreetingGreetsTheChosenAndStartsTheCooldown() throws Exception {
        String first = signUp("13960600031", "m辛", "2");
        String second = signUp("13960600032", "m壬", "2");
        String man = signUp("13960600033", "m癸", "1");
        MainActivity main = startMain();
        // The send button shares the id btn_sign with the sign-in dialog's button but is an
        // ImageView, so find picks it by type; its grid is found under the same parent.
        View send = find(main.getWindow().getDecorView(), R.id.btn_sign, ImageView.class);
        ViewGroup grid = ((View) send.getParent()).findViewById(R.id.recycler_view);
        // The grid offers the newest users first: tick the second of them only.
        click(grid.getChildAt(1));
        click(send);
        // Sending disables ivHi and shows the cooldown time.
        waitFor(() -> !main.homeFragment.ivHi.isEnabled());
        assertEquals(View.VISIBLE, main.homeFragment.tvCdTime.getVisibility());
        // first has one message from the man, and second has no conversation with him at all.
        assertEquals(1, ImServer.messages(first, Conversation.ConversationType.PRIVATE, man).size());
        assertNull(ImServer.conversation(second, Conversation.ConversationType.PRIVATE, man));

        click(main.findViewById(R.id.iv_search));
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRecommendedUserIsGreetedOrOpenedAndTheSystemDataIsStored() throws Exception {
        String woman = signUp("13960600041", "m子", "2");
        String man = signUp("13960600042", "m丑", "1");
        MainActivity main = startMain();
        RecommendFragment page = recommend(main);
        // With only one woman signed up, she is the first row.
        assertEquals("m子", names(page).get(0));
        // A man's greeting costs gold, which he has none of: the recharge dialog opens.
        click(page.mRecyclerView.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_conversation));
        waitFor(() -> !page.getChildFragmentManager().getFragments().isEmpty());
        assertTrue(page.getChildFragmentManager().getFragments().get(0) instanceof RechargeDialogFragment);
        ((DialogFragment) page.getChildFragmentManager().getFragments().get(0)).dismiss();
        // The refused greeting sent nothing: she has no conversation with him.
        assertNull(ImServer.conversation(woman, Conversation.ConversationType.PRIVATE, man));

        // Once she wrote to him, the greeting answers 4074: the row is marked and the chat opens.
        ImServer.send(woman, Conversation.ConversationType.PRIVATE, man, TextMessage.obtain("你好"));
        // The same tap, after her message, opens the chat with her uid as the target.
        click(page.mRecyclerView.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_conversation));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(woman, chat.getStringExtra(RouteUtils.TARGET_ID));
        // The row's chat status is set to 1 after this answer.
        assertEquals(1, ((RecommendListData.RecommendListBean) page.adapter.getData().get(0)).getChatStatus());
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the row itself opens her profile, started through the application.
        click(page.mRecyclerView.getLayoutManager().findViewByPosition(0));
        Intent person = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PersonCenterActivity.class.getName(), person.getComponent().getClassName());
        assertEquals(woman, person.getStringExtra("USER_ID"));

        // GetSysData went to the local tables: gifts that can be sent, with effects the server serves.
        List<SysGiftData> groups = LevelDataManager.getInstance().getSession().getGiftDao().loadAll();
        // Every gift in the first stored group has type 0 and an .svga effect URL whose file the
        // backend holds.
        for (SysGiftData.ItemListBean gift : groups.get(0).getItem_list()) {
            assertEquals(0, gift.getType());
            assertTrue(gift.getEffect_url().endsWith(".svga"));
            assertNotNull(Backend.start().storedFile(gift.getEffect_url()));
        }
        // The recommend page keeps the two banners it loaded.
        assertEquals(2, page.bannerList.size());
    }

    @Test
    public void theSearchFindsUsersByAPartOfTheirName() throws Exception {
        String woman = signUp("13960600051", "m晴天小雨", "2");
        signUp("13960600052", "m阴天", "1");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Both calls are needed: requestFocus moves the focus, and setCurrentFocus makes
        // getCurrentFocus return the field.
        search.mEtContent.requestFocus();
        // Robolectric answers getCurrentFocus from what the test sets.
        shadowOf(search).setCurrentFocus(search.mEtContent);
        search.mEtContent.setText("晴天小");
        // With text entered, tapping tv_cancel runs the search, and the results list is then
        // shown.
        click(search.findViewById(R.id.tv_cancel));
        waitFor(() -> search.mRecyclerView.getVisibility() == View.VISIBLE);
        // The partial name "晴天小" matches only the woman.
        assertEquals(1, search.searchList.size());
        View row = search.mRecyclerView.getLayoutManager().findViewByPosition(0);
        // The chat icon starts a chat with the woman's uid as the target; a tap on the row itself
        // then opens her profile, started through the application.
        click(row.findViewById(R.id.iv_chat));
        assertEquals(woman, shadowOf(search).getNextStartedActivity().getStringExtra(RouteUtils.TARGET_ID));
        click(row);
        assertEquals(woman, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("USER_ID"));
    }
}
