/*
 * Robolectric tests that drive the sign-in paths as a user would, against the in-process backend:
 * the splash consent dialog, phone login with an SMS code, one-tap login, WeChat answers, the
 * profile form, phone binding, and an expired or displaced session. `setUp` resets the static
 * prefs to a fresh install, and `tearDown` clears any DialogX dialog left showing. `waitFor` spins
 * the main looper for up to ten seconds, and `started` and `open` build on it to follow activity
 * starts. `call` and `logIn` prepare accounts through signed requests without going through the
 * screens.
 */
package com.oblevel.app.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.blankj.utilcode.util.JsonUtils;
import com.garlenor.love.project.MyApp;
import com.mahua.appname.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.garlenor.love.project.module.web.H5WebActivity;
import com.mahua.appname.R;
import com.oblevel.app.ui.home.MainActivity;
import com.oblevel.app.ui.mine.BindPhoneActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import app.base.HttpCallback;
import app.base.core.http.HttpApi;
import app.config.UrlConfig;
import app.user.prefs.UserPrefs;
import app.util.MiscUtils;
import app.util.RongIMUtils;
import backend.Backend;

/** The sign-in jobs and the session-expiry paths, driven as a user would. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * The tests read SMS codes, tokens and stored profiles from this backend, and change its state
     * directly with calls such as expire and ban.
     */
    private final Backend backend = Backend.start();

    @Before
    public void setUp() {
        // Every request the app makes goes to the local backend; this must be set before any
        // screen is built.
        HttpApi.setBaseUrl(backend.baseUrl());
        // The prefs outlive a test (their holders are static): each test starts as a fresh install.
        app.util.UserPrefs.setFirstOpen(true);
        UserPrefs.getInstance().setToken("");
        UserPrefs.getInstance().setUserId("");
        RongIMUtils.saveRcToken("");
    }

    /** A DialogX dialog left showing would lay itself out again in the next test's sandbox. */
    @After
    public void tearDown() {
        com.kongzue.dialogx.interfaces.BaseDialog.cleanAll();
        // Runs anything the cleanup posted, so that it happens inside this test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewUserGoesFromTheSplashThroughPhoneLoginAndTheFormToTheMainScreen() throws Exception {
        // On a fresh install the splash shows the consent dialog. Its first clickable span opens
        // the user terms page in the web screen.
        Robolectric.buildActivity(SplashActivity.class).setup();
        TextView terms = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        Spanned text = (Spanned) terms.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(terms);
        assertEquals(UrlConfig.userPageUrl, started(H5WebActivity.class).getStringExtra("load_web_url"));
        // Confirming the consent dialog leads to the quick-login screen.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));

        ActivityController<LoginQuickActivity> quick =
                Robolectric.buildActivity(LoginQuickActivity.class, started(LoginQuickActivity.class)).setup();
        click(quick.get().findViewById(R.id.tv_phone_login));
        // The phone-login button shows a dialog, and confirming it opens the phone login screen.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        Activity phone = open(LoginByPhoneActivity.class);
        // A finished screen is destroyed, as the system does, so that it takes no more events.
        quick.destroy();
        type(phone, R.id.edit_phone, "17650000001");
        click(phone.findViewById(R.id.tv_get_code));
        // Waits until the backend has recorded a code for the number, then types that code.
        waitFor(() -> backend.lastSmsCode("17650000001"));
        type(phone, R.id.edit_code, backend.lastSmsCode("17650000001"));
        click(phone.findViewById(R.id.tv_login));

        // A new account is sent to the profile form instead of the main screen.
        ComplementInfoActivity form = open(ComplementInfoActivity.class);
        // Waits until the form has filled in a nickname.
        waitFor(() -> form.mEtNick.length() > 0 ? "" : null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(form.ivHead);
        // Choosing male asks for confirmation; the backend's Sex field later reads "1".
        click(form.mConstraintLayoutMale);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        click(form.btnLogin);

        open(MainActivity.class);
        // The main screen shows the new-user gift message once sign-up is complete.
        waitFor(() -> shown("恭喜您！\n获得新人专享礼包"));
        String uid = UserPrefs.getInstance().getUserId();
        assertEquals("1", backend.profileField(uid, "Sex"));
        assertEquals(form.mEtNick.getText().toString(), backend.profileField(uid, "Name"));
        String head = (String) backend.profileField(uid, "HeadUrl");
        // The stored head URL ends with the local avatar file's name, and the file exists on the
        // backend.
        assertTrue(head.endsWith(new java.io.File(form.localAvatarPath).getName()));
        assertNotNull(backend.storedFile(head));
    }

    @Test
    public void aReturningUserGoesFromTheSplashToTheMainScreen() throws Exception {
        // A filled profile and a cleared first-open flag mark a returning user. The splash then
        // hides its toolbar, shows no dialog and goes straight to the main screen.
        logIn("17650000002", true);
        app.util.UserPrefs.setFirstOpen(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(android.view.View.GONE, splash.getToolbar().getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
        started(MainActivity.class);
    }

    @Test
    public void phoneLoginRefusesAShortPhoneAWrongCodeAndAnExpiredOne() throws Exception {
        LoginByPhoneActivity phone = Robolectric.buildActivity(LoginByPhoneActivity.class).setup().get();
        // A seven-digit number is refused with a toast before any code is sent.
        type(phone, R.id.edit_phone, "1765000");
        click(phone.tvGetCode);
        assertEquals("请输入正确的手机号码", toast());
        type(phone, R.id.edit_phone, "17650000003");
        click(phone.tvGetCode);
        String code = waitFor(() -> backend.lastSmsCode("17650000003"));
        // The login button stays disabled while no code has been typed.
        assertFalse(phone.tvLogin.isEnabled());

        // A wrong code is refused, and the loading dialog closes after the error.
        type(phone, R.id.edit_code, wrong(code));
        click(phone.tvLogin);
        waitFor(() -> "验证码错误".equals(toast()) ? "" : null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // After the backend expires the code, the right code is refused as expired, and no screen
        // is started.
        backend.expireSmsCode("17650000003");
        type(phone, R.id.edit_code, code);
        click(phone.tvLogin);
        waitFor(() -> "验证码已过期，请重新获取".equals(toast()) ? "" : null);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void oneTapLoginSignsARegisteredUserInWithTheDevicesNumber() throws Exception {
        logIn("17650000004", true);
        // Keeps the registered account but drops its token, so only the one-tap path can sign it
        // in again.
        UserPrefs.getInstance().setToken("");
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // The device's line number is set to the registered phone before the verification SDK
        // starts.
        shadowOf(phone).setLine1Number("17650000004");
        JVerificationInterface.init(RuntimeEnvironment.getApplication());
        ActivityController<LoginQuickActivity> quick = Robolectric.buildActivity(LoginQuickActivity.class).setup();
        started(MainActivity.class);
        quick.destroy();
        // The token stored after one-tap login matches the one the backend currently holds for the
        // user.
        assertEquals(backend.currentToken(UserPrefs.getInstance().getUserId()), UserPrefs.getInstance().getToken());
    }

    @Test
    public void aWechatAnswerSignsInANewOrReturningAccountButNotABannedOneOrACancelledAnswer() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        ActivityController<LoginQuickActivity> quick =
                Robolectric.buildActivity(LoginQuickActivity.class, started(LoginQuickActivity.class)).setup();
        // Ticks the protocol box before tapping WeChat login.
        click(quick.get().tvProtocol);
        click(quick.get().findViewById(R.id.tv_wechat_login));
        // A cancelled answer starts no screen and leaves the token empty.
        wechatAnswers(quick, BaseResp.ErrCode.ERR_USER_CANCEL, "wx-17650000005");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("", UserPrefs.getInstance().getToken());
        // An OK answer for a code the backend hasn't seen creates an account and opens the profile
        // form.
        wechatAnswers(quick, BaseResp.ErrCode.ERR_OK, "wx-17650000005");
        started(ComplementInfoActivity.class);
        quick.destroy();

        Activity blank = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> form = new HashMap<>();
        form.put("name", "老用户");
        form.put("sex", "2");
        // Fills the new account's profile directly, so that the next OK answer with the same code
        // signs in a returning user and opens the main screen.
        call(blank, "FillUserBaseData", form);
        quick = Robolectric.buildActivity(LoginQuickActivity.class).setup();
        wechatAnswers(quick, BaseResp.ErrCode.ERR_OK, "wx-17650000005");
        started(MainActivity.class);
        quick.destroy();

        // Bans the account with a reason; the next answer shows that reason in a dialog.
        backend.ban(UserPrefs.getInstance().getUserId(), "您的账号因违规已被封禁");
        quick = Robolectric.buildActivity(LoginQuickActivity.class).setup();
        wechatAnswers(quick, BaseResp.ErrCode.ERR_OK, "wx-17650000005");
        TextView reason = waitFor(() -> shown("您的账号因违规已被封禁"));
        click(((View) reason.getParent()).findViewById(R.id.tv_confirm));
        // Confirming the ban dialog only shows a toast, and no screen is started.
        assertEquals("客服暂不可用", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * WeChat's part: its answer to the sign-in request, sent through the SDK's channel to the app's
     * entry, which opens over the login screen and closes.
     */
    private static void wechatAnswers(ActivityController<?> login, int errCode, String code) throws Exception {
        // Builds the sign-in answer the way the SDK sends it: the error code and the auth code
        // packed into a bundle together with the SDK's token key.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        // Addressed to this app's package, with the app id in the content, so that the app's entry
        // accepts it.
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.content = "weixin://sendresp?appid=" + MyApp.WX_APP_ID;
        args.bundle = bundle;
        // Sending starts the entry activity. The login screen is paused while the entry opens over
        // it, and resumed once the entry has handled the answer and finished.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        login.pause();
        ActivityController<WXEntryActivity> entry =
                Robolectric.buildActivity(WXEntryActivity.class, started(WXEntryActivity.class)).create();
        assertTrue(entry.get().isFinishing());
        login.resume();
        entry.destroy();
    }

    @Test
    public void theFormRefusesAnEmptyNameAMissingGenderAndAnUnknownInviteCode() throws Exception {
        logIn("17650000006", false);
        ComplementInfoActivity form = Robolectric.buildActivity(ComplementInfoActivity.class).setup().get();
        waitFor(() -> form.mEtNick.length() > 0 ? "" : null);
        // The missing gender is reported first, even though the nickname is already filled.
        click(form.btnLogin);
        assertEquals("请选择性别", toast());
        click(form.mConstraintLayoutFemale);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // A name of only a space is refused as empty.
        form.mEtNick.setText(" ");
        click(form.btnLogin);
        assertEquals("昵称不能为空", toast());
        form.mEtNick.setText("小红");
        // The backend refuses an invite code it doesn't know.
        form.mEtInviteCode.setText("NOSUCH");
        click(form.btnLogin);
        waitFor(() -> "邀请码不存在".equals(toast()) ? "" : null);

        // Points requests at an unreachable port. The test waits until the upload message is gone,
        // then checks that Sex stayed "0" and that the form stayed open.
        HttpApi.setBaseUrl("http://127.0.0.1:1/");
        click(form.btnLogin);
        waitFor(() -> shown("上传中，请稍等...") == null ? "" : null);
        assertEquals("0", backend.profileField(UserPrefs.getInstance().getUserId(), "Sex"));
        assertFalse(form.isFinishing());
    }

    @Test
    public void bindPhoneRefusesAWrongCodeAndBindsWithTheRightOne() throws Exception {
        String uid = logIn("17650000007", true);
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        type(bind, R.id.edit_phone, "17650000008");
        click(bind.tvGetCode);
        String code = waitFor(() -> backend.lastSmsCode("17650000008"));
        // Waits until the countdown shows "60s", so that the send-code request has returned before
        // the codes are tried.
        waitFor(() -> "60s".contentEquals(bind.tvGetCode.getText()) ? "" : null);
        type(bind, R.id.edit_code, wrong(code));
        click(bind.tvSure);
        waitFor(() -> "验证码错误".equals(toast()) ? "" : null);
        type(bind, R.id.edit_code, code);
        click(bind.tvSure);
        // The right code finishes the screen with a toast, and the backend marks the phone as
        // bound.
        waitFor(() -> bind.isFinishing() ? "" : null);
        assertEquals("绑定成功", toast());
        assertEquals(1, backend.profileField(uid, "BindPhone"));
    }

    @Test
    public void anExpiredSessionReturnsToLoginAndALoginElsewhereAsksFirst() throws Exception {
        String uid = logIn("17650000009", true);
        BindPhoneActivity screen = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        // With the token expired, the request answers 4211. The app then opens quick login,
        // finishes the current screen and clears the token.
        backend.expireToken(uid);
        assertEquals("4211", call(screen, "GetUserInfo", new HashMap<>()));
        started(LoginQuickActivity.class);
        assertTrue(screen.isFinishing());
        assertEquals("", UserPrefs.getInstance().getToken());

        logIn("17650000010", true);
        String oldToken = UserPrefs.getInstance().getToken();
        // A second login for the same phone issues a new token. Putting the old one back leaves
        // this device holding a displaced session, which the backend answers with 4005.
        logIn("17650000010", true);
        UserPrefs.getInstance().setToken(oldToken);
        BindPhoneActivity other = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        assertEquals("4005", call(other, "GetUserInfo", new HashMap<>()));
        // For this answer the app first shows a dialog and keeps the screen open; only the confirm
        // leads back to login and clears the token.
        TextView message = waitFor(() -> shown("您的账号已在其它设备登录"));
        assertFalse(other.isFinishing());
        click(((View) message.getParent()).findViewById(R.id.tv_confirm));
        started(LoginQuickActivity.class);
        assertTrue(other.isFinishing());
        assertEquals("", UserPrefs.getInstance().getToken());
    }

    // ---- helpers ----

    /** Runs the main looper until check answers non-null, for at most ten seconds. */
    private static <T> T waitFor(Callable<T> check) throws Exception {
        // Idles before each check, so that work posted by the previous round has run; there are
        // 1000 rounds of 10 ms. On timeout it throws instead of returning null.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = check.call();
            if (value != null) {
                return value;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** Waits for the next activity started, checks that it is a type one, and answers its intent. */
    private static Intent started(Class<?> type) throws Exception {
        // Each call takes the next started activity off the queue, so two calls in a row expect
        // two starts.
        Intent next = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    private static <T extends Activity> T open(Class<T> type) throws Exception {
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    /** A tap, then the main looper run (ButterKnife drops a second tap in the same frame). */
    private static void click(View view) {
        // The assertion fails when no click listener handled the tap.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String wrong(String code) {
        // Returns "111111" only when the code is "000000", so the result always differs from the
        // code.
        return code.equals("000000") ? "111111" : "000000";
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String toast() {
        // Falls back to the plain toast text when the latest toast has no custom view.
        if (ShadowToast.getLatestToast() == null || ShadowToast.getLatestToast().getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** The showing view, in any window (DialogX dialogs are views over the activity), with this text. */
    private static TextView shown(String text) {
        // Searches every window's root view, because the text may sit in a dialog's window or in a
        // view added over the activity.
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            TextView found = find(root, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static TextView find(View view, String text) {
        // Skips views that are hidden or detached, together with everything under them, so that a
        // dismissed dialog's text is not found.
        if (view.getVisibility() != View.VISIBLE || !view.isAttachedToWindow()) {
            return null;
        }
        // `contentEquals` also matches styled or spanned text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Posts a signed call; answers its data as text, or its error code. */
    private static String call(Activity activity, String name, Map<String, String> extra) throws Exception {
        Map<String, String> params = MiscUtils.buildCommonParams(activity);
        params.putAll(extra);
        params.put("sig", MiscUtils.signParams(params, name));
        AtomicReference<String> answer = new AtomicReference<>();
        HttpApi.post(name).params(params).execute(new HttpCallback<String>() {
            @Override
            public void onHttpSuccess(String data) {
                // Null data becomes "null", so a successful call never reads as a timeout.
                answer.set(String.valueOf(data));
            }

            @Override
            public void onHttpError(String code, String msg) {
                // An error answers its bare code, which the tests compare with codes such as
                // "4211".
                answer.set(code);
            }
        });
        // Throws after ten seconds if neither callback fires.
        return waitFor(answer::get);
    }

    /** Logs in by phone and SMS code through the app's HTTP layer, as the app stores it; optionally fills the profile. */
    private String logIn(String phone, boolean filled) throws Exception {
        Activity blank = Robolectric.buildActivity(Activity.class).setup().get();
        // Clears the session, so that a second login with the same phone issues a fresh token.
        UserPrefs.getInstance().setUserId("");
        UserPrefs.getInstance().setToken("");
        call(blank, "VerifyCode", java.util.Collections.singletonMap("Phone", phone));
        Map<String, String> login = new HashMap<>();
        login.put("account", phone);
        login.put("code", backend.lastSmsCode(phone));
        login.put("pf", "1");
        String data = call(blank, "login", login);
        UserPrefs.getInstance().setUserId(JsonUtils.getString(data, "Uid"));
        UserPrefs.getInstance().setToken(JsonUtils.getString(data, "Token"));
        // Stores the IM token as well, so the app's IM setup uses this account.
        RongIMUtils.saveRcToken(JsonUtils.getString(data, "RYToken"));
        if (filled) {
            Map<String, String> form = new HashMap<>();
            // The name is "用户" plus the last four digits of an eleven-digit phone (the characters
            // from index 7 on).
            form.put("name", "用户" + phone.substring(7));
            form.put("sex", "2");
            call(blank, "FillUserBaseData", form);
        }
        // Finishes the helper activity once its parameters are no longer needed.
        blank.finish();
        return JsonUtils.getString(data, "Uid");
    }
}
