/*
 * Robolectric tests that drive the settings screens against a local Backend over HTTP, checking
 * started screens, toasts, stored preferences and the profile fields the backend keeps. call()
 * posts a signed request with the common params and blocks through await(), which idles the main
 * looper until an answer has arrived. logIn() chains VerifyCode, login and FillUserBaseData and
 * stores the uid and token in UserPrefs, so the screens' own requests go out as that user. setUp
 * points HttpApi at the backend and reopens ButterKnife's static click guard. tearDown restores
 * RxJava's schedulers and AppConstants.level, which single tests change.
 */
package com.oblevel.app.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.garlenor.love.project.module.mine.LogoutActivity;
import com.garlenor.love.project.module.mine.LogoutReasonActivity;
import com.mahua.appname.R;
import com.oblevel.app.ui.home.AgentActivity;
import com.oblevel.app.ui.home.SetAgentPwdActivity;
import com.oblevel.app.ui.home.SetAgentPwdTwoActivity;
import com.oblevel.app.ui.login.LoginQuickActivity;
import com.oblevel.app.ui.mine.beauty.FaceBeautyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.base.HttpCallback;
import app.base.core.http.HttpApi;
import app.user.prefs.UserPrefs;
import app.util.AppConstants;
import app.util.MiscUtils;
import backend.Backend;
import io.reactivex.plugins.RxJavaPlugins;
import io.rong.imkit.config.RongConfigCenter;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Created with each test instance; setUp points HttpApi at its baseUrl, and tests read SMS
     * codes, tokens and profile fields straight from it.
     */
    private final Backend backend = Backend.start();

    @Before
    public void setUp() throws Exception {
        HttpApi.setBaseUrl(backend.baseUrl());
        // ButterKnife's click guard is a static that a test ending before it reopens leaves shut.
        java.lang.reflect.Field open = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        open.setAccessible(true);
        // The receiver is null because the field is static.
        open.setBoolean(null, true);
    }

    @After
    public void tearDown() {
        // Drops the TestScheduler handler that the account-closing test installs, so later tests
        // get the normal computation scheduler back.
        RxJavaPlugins.reset();
        // The first settings test lowers the level to 1; this puts back 2 for the tests that
        // follow.
        AppConstants.level = 2;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Each round runs the queued main-thread work, then sleeps 10 ms so replies handled on
        // other threads can land between rounds.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The condition is checked once more after the loop, so one that turns true in the last
        // round still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Posts a signed call and returns "ok:<data>" or "error:<code>". */
    private static String call(String name, Map<String, String> extra) throws InterruptedException {
        // Common params go in first and the extra entries override any with the same key; sig is
        // computed from the full map and the call name, so it must be added after every other
        // entry.
        Map<String, String> params = MiscUtils.buildCommonParams(RuntimeEnvironment.getApplication());
        params.putAll(extra);
        params.put("sig", MiscUtils.signParams(params, name));
        AtomicReference<String> answer = new AtomicReference<>();
        // The callback fills answer on whatever thread delivers it; await polls the
        // AtomicReference until one of the two branches has fired.
        HttpApi.post(name).params(params).execute(new HttpCallback<String>() {
            @Override
            public void onHttpSuccess(String data) {
                answer.set("ok:" + data);
            }

            @Override
            public void onHttpError(String code, String msg) {
                // Only the code is kept, so assertions compare against strings such as error:4000.
                answer.set("error:" + code);
            }
        });
        await(() -> answer.get() != null);
        return answer.get();
    }

    /** Signs in with an SMS code and fills the profile; returns the uid. */
    private String logIn(String phone) throws InterruptedException {
        // Emptied so that no earlier session stays stored while the new login's uid and token are
        // fetched to replace it.
        UserPrefs.getInstance().setUserId("");
        UserPrefs.getInstance().setToken("");
        Map<String, String> params = new HashMap<>();
        params.put("Phone", phone);
        // The backend records an SMS code for the phone here, which lastSmsCode reads back for the
        // login below.
        call("VerifyCode", params);
        params.clear();
        params.put("account", phone);
        params.put("code", backend.lastSmsCode(phone));
        params.put("pf", "1");
        // substring(3) strips the ok: prefix, so this assumes the login succeeded.
        String data = call("login", params).substring(3);
        UserPrefs.getInstance().setUserId(JsonUtils.getString(data, "Uid"));
        UserPrefs.getInstance().setToken(JsonUtils.getString(data, "Token"));
        params.clear();
        // The nickname is 用户 plus the phone's last four digits: 13966600002 gives 用户0002, the name
        // the black list test expects.
        params.put("name", "用户" + phone.substring(7));
        params.put("sex", "1");
        params.put("age", "25");
        call("FillUserBaseData", params);
        return JsonUtils.getString(data, "Uid");
    }

    private static String toast() {
        // Reads the text view of the latest toast; with no toast shown yet, getLatestToast gives
        // null and this throws NullPointerException.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** The next screen started from this one (or, without a screen in front, from the app). */
    private static Intent next(Activity activity) {
        // Robolectric records starts per context, so a start made through the application context
        // is not seen on the activity and is looked up there second; each lookup also removes the
        // intent it returns.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A tap, then what it posted; the ButterKnife click guard is open again after it. */
    private static void click(android.view.View view) {
        view.performClick();
        // Idling runs the main-looper tasks the tap posted before the test checks what changed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsLinksOpenTheirScreensAndClearingTheCacheEmptiesIt() throws Exception {
        // 4096 zero bytes in the cache directory are what the screen is expected to report as
        // 4.00KB.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.cache");
        Files.write(cached.toPath(), new byte[4096]);
        // With level 1 the fee group is expected hidden; tearDown restores 2.
        AppConstants.level = 1;
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("4.00KB", settings.tvCache.getText().toString());
        assertEquals(android.view.View.GONE, settings.mGroupFee.getVisibility());
        // The switch shows the opposite of the stored flag: checking it turns the encoding off.
        boolean encode = app.util.UserPrefs.isBeautyEncodeEnabled();
        settings.switch_encode.setPressed(true);
        click(settings.switch_encode);
        assertEquals(!encode, app.util.UserPrefs.isBeautyEncodeEnabled());
        assertEquals(encode, settings.switch_encode.isChecked());

        // constraint_layout5 is the clear-cache row: afterwards the size reads 0M and the written
        // file is gone.
        click(settings.findViewById(R.id.constraint_layout5));
        assertEquals("0M", settings.tvCache.getText().toString());
        assertFalse(cached.exists());

        // links and screens are parallel arrays, so the row at index i must start screens[i];
        // next() consumes each intent, so a start from an earlier row can't satisfy a later check.
        int[] links = {R.id.constraint_layout2, R.id.constraint_layout6, R.id.constraint_layout7, R.id.tv_young, R.id.tv_face};
        Class<?>[] screens = {NoticeSettingActivity.class, BlackListActivity.class, AboutUsActivity.class,
                AgentActivity.class, FaceBeautyActivity.class};
        for (int i = 0; i < links.length; i++) {
            click(settings.findViewById(links[i]));
            assertEquals(screens[i].getName(), next(settings).getComponent().getClassName());
        }
    }

    @Test
    public void noticeSwitchesAreKeptForTheNextVisit() {
        // Both switches are toggled on one instance; a second, freshly built instance then shows
        // whether the states were stored rather than only held in the first one's views.
        NoticeSettingActivity notice = Robolectric.buildActivity(NoticeSettingActivity.class).setup().get();
        boolean sound = notice.aSwitch3.isChecked();
        boolean vibrate = notice.aSwitch4.isChecked();
        notice.aSwitch3.setPressed(true);
        click(notice.aSwitch3);
        notice.aSwitch4.setPressed(true);
        click(notice.aSwitch4);
        // The sound switch also reaches the IM library's foreground-sound setting.
        assertEquals(!sound, RongConfigCenter.featureConfig().isSoundInForeground());

        NoticeSettingActivity again = Robolectric.buildActivity(NoticeSettingActivity.class).setup().get();
        assertEquals(!sound, again.aSwitch3.isChecked());
        assertEquals(!vibrate, again.aSwitch4.isChecked());
    }

    @Test
    public void theBlackListShowsTheBlockedUserUntilRemoved() throws Exception {
        // The user to block signs in first so its uid and profile exist; the second logIn leaves
        // 13966600001 as the current user who adds the block.
        String other = logIn("13966600002");
        logIn("13966600001");
        call("AddBlackList", java.util.Collections.singletonMap("dst_uid", other));
        BlackListActivity screen = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        RecyclerView list = screen.mRecyclerView;
        // The data is awaited first; the list is then measured and laid out by hand because no
        // window gives it a size, and only laid-out rows have child views.
        await(() -> screen.dataList.size() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        assertEquals("用户0002", ((TextView) list.getChildAt(0).findViewById(R.id.tv_nick)).getText().toString());

        click(list.getChildAt(0).findViewById(R.id.tv_remove));
        await(() -> screen.itemAdapter.getData().isEmpty());
        // After removal the server's list is empty, and removing the same user again is answered
        // with error 4000.
        assertEquals("ok:[]", call("GetBlackList", java.util.Collections.singletonMap("page", "1")));
        assertEquals("error:4000", call("RemoveBlackList", java.util.Collections.singletonMap("dst_uid", other)));
    }

    @Test
    public void youthModeIsTurnedOnAndOffWithItsPassword() throws Exception {
        String uid = logIn("13966600003");
        AgentActivity agent = Robolectric.buildActivity(AgentActivity.class).setup().get();
        // Tapping go finishes this screen and starts the first password screen, whose intent is
        // used to build it.
        click(agent.tvGo);
        assertTrue(agent.isFinishing());
        SetAgentPwdActivity first = Robolectric.buildActivity(SetAgentPwdActivity.class, next(agent)).setup().get();
        // The go button is disabled while the field is empty and enabled once 1234 is typed.
        assertFalse(first.tvGo.isEnabled());
        first.mPswEditText.setText("1234");
        assertTrue(first.tvGo.isEnabled());
        click(first.tvGo);
        Intent confirm = next(first);
        // The first password reaches the confirmation screen as the pwd extra.
        assertEquals("1234", confirm.getStringExtra("pwd"));

        SetAgentPwdTwoActivity second = Robolectric.buildActivity(SetAgentPwdTwoActivity.class, confirm).setup().get();
        second.mPswEditText.setText("4321");
        // A confirmation that differs from pwd shows the mismatch toast and leaves the server
        // field at 0.
        click(second.tvGo);
        assertEquals("两次输入的密码不一致!", toast());
        assertEquals(0, backend.profileField(uid, "Young_model"));
        second.mPswEditText.setText("1234");
        click(second.tvGo);
        await(second::isFinishing);
        // A matching confirmation sets Young_model to 1 on the server and youngModel to 1 in local
        // prefs.
        assertEquals(1, backend.profileField(uid, "Young_model"));
        assertEquals(1, SPStaticUtils.getInt(app.util.UserPrefs.youngModel, 0));

        // Turning it off needs the password that turned it on.
        SetAgentPwdTwoActivity wrong = Robolectric.buildActivity(SetAgentPwdTwoActivity.class,
                new Intent().putExtra("pwd", "9999")).setup().get();
        wrong.mPswEditText.setText("9999");
        // Even with a pwd extra equal to what is typed, 9999 is refused with 密码错误 and the server
        // keeps 1, so the check is against the password that turned the mode on.
        click(wrong.tvGo);
        await(() -> "密码错误".equals(toast()));
        assertEquals(1, backend.profileField(uid, "Young_model"));
        SetAgentPwdTwoActivity off = Robolectric.buildActivity(SetAgentPwdTwoActivity.class,
                new Intent().putExtra("pwd", "1234")).setup().get();
        off.mPswEditText.setText("1234");
        click(off.tvGo);
        await(off::isFinishing);
        // The right password moves the server field from 1 to 2.
        assertEquals(2, backend.profileField(uid, "Young_model"));
    }

    @Test
    public void logoutClearsTheSessionAndOpensLogin() throws Exception {
        String uid = logIn("13966600004");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The logout row opens a dialog; its tv_cancel button is the one that clears the token and
        // starts the login screen here.
        click(settings.findViewById(R.id.tv_logout));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.tv_cancel));
        assertEquals("", UserPrefs.getInstance().getToken());
        assertEquals(LoginQuickActivity.class.getName(), next(settings).getComponent().getClassName());
        // Signing in again with the same phone returns the same uid: logout ends the session but
        // keeps the account.
        assertEquals(uid, logIn("13966600004"));
    }

    @Test
    public void closingTheAccountTakesTheNoticeAReasonAndAnSmsCode() throws Exception {
        TestScheduler clock = new TestScheduler();
        // Every computation scheduler RxJava hands out becomes this TestScheduler, so the
        // countdown on the notice screen only moves when the test advances it.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        String phone = "13966600005";
        String uid = logIn(phone);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.findViewById(R.id.constraint_layout4));
        // The confirmation view sits in the activity's window, so it is found through the decor
        // view.
        click(settings.getWindow().getDecorView().findViewById(R.id.tv_confirm));
        Intent notice = next(settings);
        assertEquals(LogoutActivity.class.getName(), notice.getComponent().getClassName());

        LogoutActivity logout = Robolectric.buildActivity(LogoutActivity.class, notice).setup().get();
        // The button is still disabled after 19 s and enabled after 21 s, so the wait ends between
        // the two; each idle runs the main-thread updates the timer posted.
        clock.advanceTimeBy(19, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(logout.tvLogout.isEnabled());
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logout.tvLogout.isEnabled());
        click(logout.tvLogout);

        LogoutReasonActivity reason = Robolectric.buildActivity(LogoutReasonActivity.class, next(logout)).setup().get();
        click(reason.tvReason2);
        click(reason.tvLogout);
        reason.mEditPhone.setText(phone);
        click(reason.tvGetCode);
        await(() -> backend.lastSmsCode(phone) != null);
        // Picks a code sure to differ from the real one: 111111 when the real code is 000000,
        // otherwise 000000.
        reason.mEditCode.setText("000000".equals(backend.lastSmsCode(phone)) ? "111111" : "000000");
        click(reason.tvSure);
        await(() -> "验证码错误".equals(toast()));
        // After the wrong code the server still holds the token the app has stored, so the account
        // was not closed.
        assertEquals(UserPrefs.getInstance().getToken(), backend.currentToken(uid));

        reason.mEditCode.setText(backend.lastSmsCode(phone));
        click(reason.tvSure);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // tv_sure on the last dialog completes the closing and starts the login screen.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        assertEquals(LoginQuickActivity.class.getName(), next(reason).getComponent().getClassName());
        assertEquals("", UserPrefs.getInstance().getToken());
        // The server drops the token, and a new login with the same phone gets a new uid, unlike
        // after a plain logout.
        assertNull(backend.currentToken(uid));
        assertNotEquals(uid, logIn(phone));
    }

    @Test
    public void theBeautyPageStartsAndItsSwitchTurnsTheBeautyOffAndOn() {
        FaceBeautyActivity beauty = Robolectric.buildActivity(FaceBeautyActivity.class).setup().get();
        TextView preview = beauty.findViewById(R.id.tv_beauty_preview);
        // The page starts with beauty on; the first Switch found under the control view flips the
        // preview label to off and back.
        assertEquals("美颜：开", preview.getText().toString());
        Switch enable = findFirst(beauty.beautyControlView, Switch.class);
        enable.performClick();
        assertEquals("美颜：关", preview.getText().toString());
        enable.performClick();
        assertEquals("美颜：开", preview.getText().toString());
    }

    /**
     * Depth-first, pre-order search that includes the root and returns the first view of the type,
     * or null when none matches.
     */
    private static <T> T findFirst(android.view.View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = findFirst(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
