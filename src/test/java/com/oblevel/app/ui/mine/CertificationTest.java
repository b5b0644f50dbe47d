/*
 * Robolectric tests that drive the certification centre, phone binding, the real-name check and
 * the real-person photo check against a freshly started Backend, whose base URL is handed to
 * HttpApi. Each test first signs in through the app's own signed HTTP calls, which stores Uid and
 * Token in UserPrefs, and only then builds the screens. The tests then click views and assert on
 * toasts, on the intents queued in the shared ShadowApplication, and on profile fields the backend
 * reports. The waitFor, call and next helpers let a test block until the main looper has delivered
 * an answer, a toast or a finished screen.
 */
package com.oblevel.app.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.mahua.appname.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.base.HttpCallback;
import app.base.core.http.HttpApi;
import app.ui.dialog.DialogUtils;
import app.user.prefs.UserPrefs;
import app.util.MiscUtils;
import backend.Backend;

/** The certification centre, phone binding, the real-name and real-person checks. */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest {
    /**
     * A new server per test; tests read its side effects through lastSmsCode and profileField
     * instead of trusting the screens alone.
     */
    private Backend backend;
    /**
     * One queue of started intents for the whole application; each next() or
     * getNextStartedActivity() call consumes one entry, so assertNull checks that nothing more was
     * queued.
     */
    private ShadowApplication shadowApp;

    @Before
    public void setUp() {
        backend = Backend.start();
        // The base URL must be set before any HttpApi.post, and clearing SPStaticUtils keeps an
        // earlier test's stored user data from leaking in.
        HttpApi.setBaseUrl(backend.baseUrl());
        SPStaticUtils.clear();
        shadowApp = shadowOf(RuntimeEnvironment.getApplication());
    }

    /** ButterKnife takes the next click once the main looper has run: leave none pending. */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 1000 rounds of 10 ms sleep give the ten seconds; idling each round runs whatever the
        // main looper has queued, so callbacks posted there can fire between checks.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checked once more after the loop, so a condition that never holds fails the test instead
        // of returning quietly.
        assertTrue("no answer", done.getAsBoolean());
    }

    /** Waits for a toast and returns its text (ToastUtils shows it in the toast's view). */
    private static String toast() throws InterruptedException {
        waitFor(() -> ShadowToast.getLatestToast() != null);
        Toast toast = ShadowToast.getLatestToast();
        // Clearing the latest toast makes the next toast() wait for a new one; without it two
        // asserts in a row would both read the same message.
        ShadowToast.reset();
        return text(toast.getView());
    }

    /**
     * Depth-first search that returns the first TextView's text, or null if the tree has none;
     * e.g. a group holding an ImageView and then a TextView yields the TextView's text.
     */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        // The instanceof test in the loop condition ends a plain, non-text View at once with null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = text(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    private static void click(View view) {
        // Idling first lets a click from just before be fully handled, so back-to-back clicks in
        // one test are all delivered.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** Signs in (pf 1: phone and SMS code; pf 2: WeChat, no phone) through the app's HTTP layer. */
    private String logIn(String pf, String account) throws InterruptedException {
        // Clears any earlier session, so a test that signs in twice starts its second login with
        // no user.
        UserPrefs.getInstance().setUserId("");
        UserPrefs.getInstance().setToken("");
        Map<String, String> login = new HashMap<>();
        login.put("pf", pf);
        // Phone login asks for an SMS code first and reads it back from the backend; any other pf
        // sends the account as an access token instead.
        if (pf.equals("1")) {
            call("VerifyCode", Collections.singletonMap("Phone", account));
            login.put("account", account);
            login.put("code", backend.lastSmsCode(account));
        } else {
            login.put("accessToken", account);
        }
        String data = call("login", login);
        // The login answer is JSON; the stored Uid and Token make every later call and screen act
        // as this user.
        UserPrefs.getInstance().setUserId(JsonUtils.getString(data, "Uid"));
        UserPrefs.getInstance().setToken(JsonUtils.getString(data, "Token"));
        return JsonUtils.getString(data, "Uid");
    }

    /** Stores the signed-in user's data from GetUserInfo, as the app does. */
    private void refreshPrefs() throws Exception {
        // If the call failed, the text "error <code>" is not JSON and the JSONObject constructor
        // throws, failing the test.
        app.util.UserPrefs.updateFromJson(new org.json.JSONObject(call("GetUserInfo", Collections.singletonMap("fileds", ""))));
    }

    /**
     * Signs the common params plus extra under the call name; sig is added last so it is not part
     * of its own input. Blocks until the callback answers and returns the data or "error <code>".
     */
    private String call(String name, Map<String, String> extra) throws InterruptedException {
        Map<String, String> params = MiscUtils.buildCommonParams(RuntimeEnvironment.getApplication());
        params.putAll(extra);
        params.put("sig", MiscUtils.signParams(params, name));
        AtomicReference<String> answer = new AtomicReference<>();
        HttpApi.post(name).params(params).execute(new HttpCallback<String>() {
            @Override
            public void onHttpSuccess(String data) {
                // String.valueOf turns null data into the text "null", so the wait still ends.
                answer.set(String.valueOf(data));
            }

            @Override
            public void onHttpError(String code, String msg) {
                answer.set("error " + code);
            }
        });
        waitFor(() -> answer.get() != null);
        return answer.get();
    }

    /**
     * Pops the next started intent, checks it targets type, and builds that screen with the same
     * intent so its extras arrive; with nothing queued, getComponent() is called on null and the
     * test fails.
     */
    private <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowApp.getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void theCentreBindsAPhoneAndShowsItBound() throws Exception {
        String uid = logIn("2", "v-wx-centre");
        CertificationCenterActivity centre = Robolectric.buildActivity(CertificationCenterActivity.class).setup().get();
        // A WeChat account starts with no bound phone, so the award mark shows and the real-person
        // row is refused.
        assertEquals(View.VISIBLE, centre.ivAward.getVisibility());
        click(centre.findViewById(R.id.constraint_layout3));
        assertEquals("请先完成实名认证", toast());
        assertNull(shadowApp.getNextStartedActivity());

        click(centre.findViewById(R.id.constraint_layout1));
        BindPhoneActivity bind = next(BindPhoneActivity.class);
        bind.mEditPhone.setText("13779000001");
        click(bind.tvGetCode);
        assertEquals("发送成功，请注意查收", toast());
        // Picks a code that cannot match: "111111" if the real code is "000000", otherwise
        // "000000".
        bind.mEditCode.setText("000000".equals(backend.lastSmsCode("13779000001")) ? "111111" : "000000");
        click(bind.tvSure);
        assertEquals("验证码错误", toast());
        bind.mEditCode.setText(backend.lastSmsCode("13779000001"));
        click(bind.tvSure);
        assertEquals("绑定成功", toast());
        assertTrue(bind.isFinishing());
        assertEquals(1, backend.profileField(uid, "BindPhone"));

        // Calling onResume directly makes the centre redraw from the new binding.
        centre.onResume();
        assertEquals(View.VISIBLE, centre.ivPhoneDone.getVisibility());
        assertEquals(View.GONE, centre.ivAward.getVisibility());
    }

    @Test
    public void theRealNameCheckRunsUpToTheFaceLicenceRefusal() throws Exception {
        String uid = logIn("1", "13779000002");
        // Stores the profile from GetUserInfo, so the centre knows the phone is bound before the
        // real-name row is clicked.
        refreshPrefs();
        CertificationCenterActivity centre = Robolectric.buildActivity(CertificationCenterActivity.class).setup().get();
        click(centre.findViewById(R.id.constraint_layout2));
        GuestCertificationActivity check = next(GuestCertificationActivity.class);
        assertEquals("SDK初始化失败", toast());
        waitFor(() -> check.accessToken != null);

        click(check.findViewById(R.id.but_start_gather));
        assertEquals("请先同意《实名认证用户隐私协议》", toast());
        check.isCheckBox.setChecked(true);
        click(check.findViewById(R.id.but_start_gather));
        assertEquals(View.VISIBLE, check.scrollView.getVisibility());

        shadowApp.grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        check.mEtName.setText("张三");
        check.mEtIdCard.setText("110101199003071234");
        click(check.btnNext);
        assertEquals("请填写正确的身份证", toast());
        // Only the last digit differs from the number before, and only this one gets past the
        // screen's check.
        check.mEtIdCard.setText("110101199003071233");
        click(check.btnNext);
        // The server took the name and number; the face step stops at the refused licence.
        assertEquals("-1:SDK not initialized", toast());
        assertNull(shadowApp.getNextStartedActivity());
        // IDStatus stays 0 because the face step never completed.
        assertEquals(0, backend.profileField(uid, "IDStatus"));
    }

    @Test
    public void theServerRefusesARealNameCheckWithoutABoundPhone() throws Exception {
        // A WeChat account without a phone, so the server refuses the check with 请先绑定手机号.
        logIn("2", "v-wx-unbound");
        GuestCertificationActivity check = Robolectric.buildActivity(GuestCertificationActivity.class).setup().get();
        assertEquals("SDK初始化失败", toast());
        check.mEtName.setText("李四");
        check.mEtIdCard.setText("110101199003071233");
        click(check.btnNext);
        assertEquals("请先绑定手机号", toast());
    }

    @Test
    public void aRealPersonPhotoGoesUnderReview() throws Exception {
        String uid = logIn("2", "v-wx-person");
        CertificationCenterActivity centre = Robolectric.buildActivity(CertificationCenterActivity.class).setup().get();
        DialogUtils.showFaceVerifyDialog(centre);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_next));
        CertainHeadActivity head = next(CertainHeadActivity.class);
        click(head.btnNext);
        RealCertificationActivity real = next(RealCertificationActivity.class);
        click(real.findViewById(R.id.btn_next));
        // The photo screen finishes once the server has taken the photo; the head screen must be
        // finishing too.
        waitFor(real::isFinishing);

        assertTrue(head.isFinishing());
        // HumanStatus 2 is the state the centre then shows as under review, and with it the
        // real-person row opens nothing.
        assertEquals(2, backend.profileField(uid, "HumanStatus"));
        centre.onResume();
        assertEquals(View.VISIBLE, centre.tvZhenrenShz.getVisibility());
        click(centre.findViewById(R.id.constraint_layout3));
        assertNull(shadowApp.getNextStartedActivity());
    }

    @Test
    public void theRealNameGateAsksForAPhoneFirst() throws Exception {
        logIn("2", "v-wx-gate");
        Activity screen = Robolectric.buildActivity(CertificationCenterActivity.class).setup().get();
        DialogUtils.showRealNameDialog(screen);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_next));
        Dialog phone = ShadowDialog.getLatestDialog();
        assertEquals("当前账号未绑定手机号码，是否前往绑定", ((TextView) phone.findViewById(R.id.tv_content)).getText().toString());
        click(phone.findViewById(R.id.tv_confirm));
        next(BindPhoneActivity.class);

        // After a phone login and a refresh of the stored user data, the same dialog on the same
        // screen leads straight to the real-name check.
        logIn("1", "13779000003");
        refreshPrefs();
        DialogUtils.showRealNameDialog(screen);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_next));
        next(GuestCertificationActivity.class);
    }
}
