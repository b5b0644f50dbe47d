/*
 * Runs the invite-binding and promotion-statistics screens under Robolectric, with their HTTP
 * calls answered by the backend replacement. setUp points HttpApi at the backend and clears stored
 * preferences. The helpers call, signUp and order send signed API requests and block by pumping
 * the main looper until the asynchronous callback answers. Tests change backend data directly
 * inside synchronized (backend), the same lock WalletAccess takes.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.garlenor.love.project.module.mine.BindBeforeChargeActivity;
import com.garlenor.love.project.module.mine.PopDataActivity;
import com.garlenor.love.project.module.mine.SupplyBindActivity;
import com.garlenor.love.project.module.mine.SupplyBindRecordActivity;
import com.garlenor.love.project.module.web.H5WebActivity;
import com.mahua.appname.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.base.HttpCallback;
import app.base.core.http.HttpApi;
import app.config.UrlConfig;
import app.res.ViewIds;
import app.user.prefs.UserPrefs;
import app.util.MiscUtils;

/**
 * Invite binding and promotion statistics. In package backend, as a test's own call
 * reviews an application or marks an order paid (no staff and no payment service reach it).
 */
@RunWith(RobolectricTestRunner.class)
public class InvitesTest {
    /**
     * Set anew in setUp for each test.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
        HttpApi.setBaseUrl(backend.baseUrl());
        // Clears the default SharedPreferences, so values stored by an earlier test don't carry
        // over.
        SPStaticUtils.clear();
    }

    @After
    public void tearDown() {
        // Runs any callbacks still queued by the last request, so they execute within this test
        // instead of the next.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 10 ms so the HTTP thread can answer, and the idle delivers callbacks
        // posted to the main looper; 1000 rounds make the limit. On timeout the assert fails with
        // "no answer".
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    /** Waits for a toast and returns its text (ToastUtils shows it in the toast's view). */
    private static String toast() throws InterruptedException {
        waitFor(() -> ShadowToast.getLatestToast() != null);
        Toast toast = ShadowToast.getLatestToast();
        // Reset so the next toast() call waits for a new toast instead of returning this one
        // again.
        ShadowToast.reset();
        return text(toast.getView(), TextView.class).getText().toString();
    }

    /** The first view of the type in the tree, depth first. */
    private static <T extends View> T text(View view, Class<T> type) {
        // Returns null when no view of the type exists; the loop stops at once on a view that is
        // not a group.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = text(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String shown(View root, int id) {
        // Throws if the id is missing under root or the view is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String call(String name, Map<String, String> extra) throws InterruptedException {
        // Common parameters go in first and the extras may override them; sig comes last because
        // it signs the whole map together with the method name.
        Map<String, String> params = MiscUtils.buildCommonParams(RuntimeEnvironment.getApplication());
        params.putAll(extra);
        params.put("sig", MiscUtils.signParams(params, name));
        AtomicReference<String> answer = new AtomicReference<>();
        HttpApi.post(name).params(params).execute(new HttpCallback<String>() {
            @Override
            public void onHttpSuccess(String data) {
                // String.valueOf turns a null body into "null", so even an empty success ends the
                // wait.
                answer.set(String.valueOf(data));
            }

            @Override
            public void onHttpError(String code, String msg) {
                answer.set("error " + msg);
            }
        });
        waitFor(() -> answer.get() != null);
        return answer.get();
    }

    /** Signs in with the phone and fills the profile, with the invite code when not null. */
    private String signUp(String phone, String name, String inviteCode) throws InterruptedException {
        // Cleared first because several users sign in one after another in the same process, and
        // the stored id and token are replaced only after login answers.
        UserPrefs.getInstance().setUserId("");
        UserPrefs.getInstance().setToken("");
        call("VerifyCode", Collections.singletonMap("Phone", phone));
        Map<String, String> login = new HashMap<>();
        login.put("account", phone);
        // The verification code is read back from the backend for this phone.
        login.put("code", backend.lastSmsCode(phone));
        login.put("pf", "1");
        String data = call("login", login);
        // Stored so the profile call below, and every later call, act as this user until the next
        // signUp.
        UserPrefs.getInstance().setUserId(JsonUtils.getString(data, "Uid"));
        UserPrefs.getInstance().setToken(JsonUtils.getString(data, "Token"));
        Map<String, String> fill = new HashMap<>();
        fill.put("name", name);
        fill.put("sex", "2");
        if (inviteCode != null) {
            fill.put("invite_code", inviteCode);
        }
        call("FillUserBaseData", fill);
        return JsonUtils.getString(data, "Uid");
    }

    /** A new unpaid Alipay order of the signed-in user (DoPayOrder pay_id, DoVipOrder vip_id); its id. */
    private String order(String name, String idKey, String id) throws InterruptedException {
        Map<String, String> params = new HashMap<>();
        params.put("pf", "alipay");
        params.put(idKey, id);
        // Keeps only the value after out_trade_no=: an answer holding "...&out_trade_no=A1B2&..."
        // gives "A1B2", since \w+ stops at '&'. An answer without a match comes back unchanged.
        return call(name, params).replaceAll(".*out_trade_no=(\\w+).*", "$1");
    }

    private Map<String, String> application(String toUid, String images) {
        Map<String, String> params = new HashMap<>();
        params.put("to_uid", toUid);
        params.put("images", images);
        return params;
    }

    @Test
    public void theInvitePageOpensBindingWhereAUserFoundByIdIsAppliedForWithAScreenshot() throws Exception {
        // The applicant signs up last, so it is the signed-in user on the binding screens.
        String invitee = signUp("13779100001", "小乙", null);
        signUp("13779100002", "小甲", null);
        Intent page = new Intent(RuntimeEnvironment.getApplication(), H5WebActivity.class)
                .putExtra("load_web_url", UrlConfig.invitePageUrl);
        Activity web = Robolectric.buildActivity(H5WebActivity.class, page).setup().get();
        // Calls the page's "android" JavaScript interface by reflection, as the page's own script
        // would.
        Object js = shadowOf(text(web.getWindow().getDecorView(), WebView.class)).getJavascriptInterface("android");
        java.lang.reflect.Method toBind = js.getClass().getMethod("toBind");
        toBind.setAccessible(true);
        toBind.invoke(js);
        Intent started = shadowOf(web).getNextStartedActivity();
        assertEquals(SupplyBindActivity.class.getName(), started.getComponent().getClassName());
        // Built from the started intent, so its extras carry over.
        SupplyBindActivity bind = Robolectric.buildActivity(SupplyBindActivity.class, started).setup().get();

        TextView search = bind.findViewById(R.id.editContent);
        search.setText("99999999");
        bind.findViewById(R.id.btnSearch).performClick();
        assertEquals("请输入正确的ID", toast());
        search.setText(invitee);
        bind.findViewById(R.id.btnSearch).performClick();
        // The search answers asynchronously. Submit stays disabled while no screenshot is
        // attached.
        waitFor(() -> shown(bind.getWindow().getDecorView(), R.id.tvName).equals("小乙"));
        assertFalse(bind.findViewById(R.id.btnSubmit).isEnabled());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        RecyclerView photos = bind.findViewById(R.id.recyclerview);
        // A RecyclerView has no view holders until it is laid out, which this idle lets happen.
        shadowOf(Looper.getMainLooper()).idle();
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv).performClick();
        // The list grows from one item to two once the picked photo is added.
        waitFor(() -> photos.getAdapter().getItemCount() == 2);
        assertTrue(bind.findViewById(R.id.btnSubmit).isEnabled());
        // An ID that finds nobody drops the user found before, so that user can't be applied for.
        search.setText("99999999");
        bind.findViewById(R.id.btnSearch).performClick();
        assertEquals("请输入正确的ID", toast());
        assertEquals("", shown(bind.getWindow().getDecorView(), R.id.tvName));
        assertFalse(bind.findViewById(R.id.btnSubmit).isEnabled());
        search.setText(invitee);
        bind.findViewById(R.id.btnSearch).performClick();
        waitFor(() -> bind.findViewById(R.id.btnSubmit).isEnabled());
        // The submit button takes no second tap within 800 ms (of the device's clock).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        bind.findViewById(R.id.btnSubmit).performClick();
        assertEquals("提交成功", toast());
        // Disabled after a successful submit, so the same application can't be sent twice.
        assertFalse(bind.findViewById(R.id.btnSubmit).isEnabled());

        bind.findViewById(R.id.btnRecord).performClick();
        SupplyBindRecordActivity records = Robolectric.buildActivity(SupplyBindRecordActivity.class,
                shadowOf(bind).getNextStartedActivity()).setup().get();
        ViewPager pager = records.findViewById(ViewIds.view_pager);
        pager.setCurrentItem(1);
        // Page 1 lists applications under review; its row appears only after the list request
        // answers.
        View underReview = pager.getChildAt(1);
        waitFor(() -> text(underReview, RecyclerView.class).findViewById(R.id.tvName) != null);
        assertEquals("小乙", shown(underReview, R.id.tvName));
        assertEquals("ID：" + invitee, shown(underReview, R.id.tvId));
    }

    @Test
    public void paymentsMadeBeforeAPassedBindAreListedForReissue() throws Exception {
        // The payer places two orders, but only the first is marked paid (60 s ago, before the
        // review), so exactly one row is expected.
        String payer = signUp("13779100021", "小己", null);
        String paid = order("DoPayOrder", "pay_id", "1");
        order("DoPayOrder", "pay_id", "2");
        signUp("13779100022", "小庚", null);
        call("ApplyInviteBind", application(payer, backend.baseUrl() + "files/proof.jpg"));
        synchronized (backend) {
            assertTrue(backend.invites.markPaid(paid, System.currentTimeMillis() / 1000 - 60));
            // Passes the newest application, the one just submitted for the payer.
            backend.invites.review(backend.invites.applications.get(backend.invites.applications.size() - 1), true, "");
        }

        BindBeforeChargeActivity list = Robolectric.buildActivity(BindBeforeChargeActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        waitFor(() -> rows.findViewById(R.id.tvMoney) != null);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("小己", shown(rows, R.id.tvName));
        assertEquals("6元", shown(rows, R.id.tvMoney));
        assertEquals("待补发", shown(rows, R.id.tvStatue));
    }

    @Test
    public void promotionStatisticsCountThePaidOrdersOfDirectAndIndirectInvitees() throws Exception {
        String promoter = signUp("13779100031", "小辛", null);
        // The direct invitee uses the promoter's code and the next user uses the direct invitee's
        // code, which forms a two-level chain.
        String direct = signUp("13779100032", "小壬", backend.inviteCode(promoter));
        String coins = order("DoPayOrder", "pay_id", "2");
        // This order is never marked paid and must not count.
        order("DoPayOrder", "pay_id", "3");
        signUp("13779100033", "小癸", backend.inviteCode(direct));
        String vip = order("DoVipOrder", "vip_id", "1");
        synchronized (backend) {
            long now = System.currentTimeMillis() / 1000;
            assertTrue(backend.invites.markPaid(coins, now));
            assertTrue(backend.invites.markPaid(vip, now));
        }
        // The promoter signs in again, so the statistics screen shows the promoter's figures.
        signUp("13779100031", "小辛", null);

        PopDataActivity stats = Robolectric.buildActivity(PopDataActivity.class).setup().get();
        ViewPager pager = stats.findViewById(ViewIds.viewPager);
        View today = pager.getChildAt(0);
        // The sum is filled only after the answer arrives.
        waitFor(() -> shown(today, R.id.tvSum).length() > 0);
        assertEquals("直接推广用户1人", shown(today, R.id.tvDirectPerson));
        assertEquals("30元", shown(today, R.id.tvDirectPay));
        assertEquals("30钻石", shown(today, R.id.tvDirectPayDemon));
        assertEquals("间接推广用户1人", shown(today, R.id.tvIndirectPerson));
        assertEquals("30元", shown(today, R.id.tvIndirectPayVip));
        assertEquals("15钻石", shown(today, R.id.tvIndirectPayVipDiamond));
        // 30 direct diamonds plus 15 indirect diamonds give 45.
        assertEquals("45", shown(today, R.id.tvSum));

        // Both orders were paid now, so yesterday's page shows no invitees and a sum of 0.
        pager.setCurrentItem(1);
        View yesterday = pager.getChildAt(1);
        waitFor(() -> shown(yesterday, R.id.tvSum).length() > 0);
        assertEquals("直接推广用户0人", shown(yesterday, R.id.tvDirectPerson));
        assertEquals("0", shown(yesterday, R.id.tvSum));
    }
}
