/*
 * Robolectric tests that drive the mine tab, profile editing, photos, voice intro, greetings,
 * follow and visitor lists and the backpack as a user would, against a Backend started per test
 * instance. The Microphone shadow makes a recording produce a real file, and `clock`, installed as
 * RxJava's computation scheduler, moves timers only when a test advances it. Helpers copy what
 * Android does between screens: next() builds the screen that was last started and remembers its
 * intent in `started`, and close() later hands the child's result back with that intent. Several
 * tests sign in as a second user to check that the first user's changes are visible from outside.
 */
package com.oblevel.app.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.garlenor.love.project.MyApp;
import com.garlenor.love.project.module.mine.LikeMineFragment;
import com.garlenor.love.project.module.mine.MineLikeActivity;
import com.garlenor.love.project.module.mine.MineLikeFragment;
import com.garlenor.love.project.module.mine.MyBackpackActivity;
import com.garlenor.love.project.module.mine.SeeMineFragment;
import com.garlenor.love.project.module.mine.UpdateNickActivity;
import com.mahua.appname.R;
import com.oblevel.app.ui.data.UserData;
import com.oblevel.app.ui.data.event.InfoUpdateEvent;
import com.oblevel.app.ui.home.MainActivity;
import com.oblevel.app.ui.home.PersonCenterActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.base.HttpCallback;
import app.base.core.http.HttpApi;
import app.ui.base.BaseActivity;
import app.util.MiscUtils;
import app.util.RongIMUtils;
import app.util.UserPrefs;
import backend.Backend;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import modules.app.core.support.config.SpConfig;

/** The mine tab and profile editing, driven from the screens as a user would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = MineTabTest.Microphone.class)
public class MineTabTest {
    /** One ADTS frame of silent AAC (44.1 kHz, mono): what the microphone stand-in records. */
    static final byte[] SILENCE = {(byte) 0xFF, (byte) 0xF1, 0x50, 0x40, 0x02, 0x1F, (byte) 0xFC,
            0x21, 0x00, 0x49, (byte) 0x90, 0x02, 0x19, 0x00, 0x23, (byte) 0x80};

    /** The microphone, a device: ending a recording (the app resets the recorder) writes SILENCE to its file. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        /**
         * The real MediaRecorder behind this shadow; its private mFile is read by reflection to
         * find the output file.
         */
        @RealObject MediaRecorder recorder;

        @Implementation
        protected void reset() {
            File file = ReflectionHelpers.getField(recorder, "mFile");
            // Writes only when a recording is under way and an output file was set, so resetting
            // an idle or merely prepared recorder leaves no file behind.
            if (getState() == STATE_RECORDING && file != null) {
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(SILENCE);
                } catch (IOException e) {
                    // reset() cannot throw IOException, so a write failure is rethrown unchecked
                    // and fails the test.
                    throw new IllegalStateException(e);
                }
            }
            // The shadow's own reset runs after the write, because the state check above must
            // still see the recording state.
            super.reset();
        }
    }

    /**
     * JUnit makes a new instance for each test, so each test gets its own server and clock from
     * these initialisers.
     */
    private final Backend backend = Backend.start();
    /**
     * Time on this scheduler moves only through advanceTimeBy; e.g. advancing 7 seconds while
     * recording makes the screen show 7s.
     */
    private final TestScheduler clock = new TestScheduler();
    /**
     * Set by next() and passed back by close(), so close() must follow the next() that opened the
     * child.
     */
    private Intent started;

    @Before
    public void setUp() throws Exception {
        HttpApi.setBaseUrl(backend.baseUrl());
        // ButterKnife's click guard is a static that a test ending before it reopens leaves shut.
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // Every use of the computation scheduler now resolves to clock, including timers the
        // screens start themselves.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        // A static that tests move back to force a reload, so it is zeroed before each test.
        MineFragment.lastClickTime = 0;
    }

    @After
    public void tearDown() {
        // Restores the real Rx schedulers and clears the location property one test sets, so later
        // tests and classes start without them.
        RxJavaPlugins.reset();
        System.clearProperty("amap.location");
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 1000 rounds of about 10 ms each, idling the main looper between checks.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static void settle() throws InterruptedException {
        // A fixed wait of about 300 ms for steps with nothing to poll on, such as checking that a
        // cached value did not change.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Posts a signed call as the signed-in user; "ok:<data>" or "error:<code>". */
    private static String call(String name, Map<String, String> extra) throws InterruptedException {
        Map<String, String> params = MiscUtils.buildCommonParams(RuntimeEnvironment.getApplication());
        params.putAll(extra);
        params.put("sig", MiscUtils.signParams(params, name));
        AtomicReference<String> answer = new AtomicReference<>();
        HttpApi.post(name).params(params).execute(new HttpCallback<String>() {
            @Override
            public void onHttpSuccess(String data) {
                // The "ok:" prefix is three characters, which is why callers strip answers with
                // substring(3).
                answer.set("ok:" + data);
            }

            @Override
            public void onHttpError(String code, String msg) {
                answer.set("error:" + code);
            }
        });
        waitFor(() -> answer.get() != null);
        return answer.get();
    }

    private static Map<String, String> params(String... keysAndValues) {
        Map<String, String> map = new HashMap<>();
        // Reads the arguments as key, value pairs; an odd count makes keysAndValues[i + 1] run
        // past the end and throw.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** Signs in as the splash and login screens leave it (profile filled, cached); the uid. */
    private String logIn(String phone) throws InterruptedException {
        // Ends the previous user's IM session and clears the token before switching accounts.
        io.rong.imkit.RongIM.getInstance().logout();
        app.user.prefs.UserPrefs.getInstance().setToken("");
        call("VerifyCode", params("Phone", phone));
        // substring(3) drops the "ok:" prefix, leaving the login data JSON.
        String data = call("login", params("account", phone, "code", backend.lastSmsCode(phone), "pf", "1")).substring(3);
        String uid = JsonUtils.getString(data, "Uid");
        app.user.prefs.UserPrefs.getInstance().setUserId(uid);
        app.user.prefs.UserPrefs.getInstance().setToken(JsonUtils.getString(data, "Token"));
        RongIMUtils.saveRcToken(JsonUtils.getString(data, "RYToken"));
        ((MyApp) RuntimeEnvironment.getApplication()).initThirdParty();
        // phone.substring(7) of an eleven-digit number keeps the last four digits, e.g.
        // 13910100001 gives 用户0001 as asserted on the tab.
        call("FillUserBaseData", params("name", "用户" + phone.substring(7), "sex", "1", "age", "25"));
        String user = call("GetUserInfo", params("fileds", MiscUtils.requestFields)).substring(3);
        // Saves the profile through Gson into UserData in UserPrefs, the cache the screens draw
        // from.
        UserPrefs.saveUserData(new com.google.gson.Gson().fromJson(user, UserData.class));
        return uid;
    }

    /** Starts the screen that from asked for last, as Android would. */
    private Activity next(Activity from) throws Exception {
        started = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", started);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, started).setup().get();
        settle();
        return activity;
    }

    /** Waits for child to close and hands its result to parent. */
    private void close(Activity child, Activity parent) throws Exception {
        waitFor(child::isFinishing);
        // Delivers the child's result code and data with the original intent, as the parent's
        // result callback would receive them from Android.
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }

    private static void save(Activity activity) throws InterruptedException {
        // Taps the title bar's right-hand text; the activity must extend BaseActivity or the cast
        // throws.
        tap(((BaseActivity) activity).getRightTextView());
    }

    private static void tap(View view) throws InterruptedException {
        view.performClick();
        settle();
    }

    private static String text(Object in, int id) {
        View view = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static String toast() throws InterruptedException {
        settle();
        // Reads android.R.id.message from the latest toast; nothing is reset, so this is simply
        // the newest toast shown so far.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** Turns the options picker that is showing to row and taps 完成. */
    private static void pick(int row) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The wheel is found by position: the second child of the 完成 button's grandparent.
        NumberPicker wheel = (NumberPicker) ((android.view.ViewGroup) dialog.findViewById(R.id.tv_finish).getParent().getParent()).getChildAt(1);
        // The value is a row index; pick(2) on the age wheel gives 20岁 and pick(20) on the height
        // wheel gives 170cm, as the test asserts.
        wheel.setValue(row);
        dialog.findViewById(R.id.tv_finish).performClick();
        settle();
    }

    private static <T> T fragment(Activity activity, Class<T> type) {
        // Returns the first fragment of the given type and fails the test if there is none.
        for (Object f : ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The row at position of a list, laid out as on screen. */
    private static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // A RecyclerView has no child rows until it is measured and laid out; getChildAt counts
        // laid-out rows, which match list positions only while the list sits at its top.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }

    @Test
    public void theMineTabShowsTheProfileReloadsAtMostOnceAMinuteAndOpensItsScreens() throws Exception {
        String uid = logIn("13910100001");
        // With the report flag false and the youth flag set, the tab shows the youth-mode dialog
        // on start and reports the profile once it is complete.
        SPStaticUtils.put(SpConfig.REPORT_SHOWN_KEY, false);
        UserPrefs.setShowYoungModel(true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        View tab = main.get().mineFragment.getView();
        assertEquals("用户0001", text(tab, R.id.tv_nick));
        assertEquals("ID：" + uid, text(tab, R.id.tv_userid));
        Dialog youth = ShadowDialog.getLatestDialog();
        assertEquals("开启青少年模式", ((TextView) youth.findViewById(R.id.tv_set_agent)).getText().toString());
        youth.findViewById(R.id.tv_know).performClick();
        assertFalse(youth.isShowing());

        // The profile is completed elsewhere: the next resume loads it and reports it once.
        call("UpdateUserInfo", params("fields", "{\"Name\":\"新名\",\"Desc\":\"你好\",\"HeadUrl\":\"" + backend.baseUrl()
                + "a.png\",\"AudioDesc\":\"" + backend.baseUrl() + "a.aac,6\"}"));
        call("UpdateUserCoverInfo", params("type", "1", "Cover", backend.baseUrl() + "c.png"));
        assertFalse(SPStaticUtils.getBoolean(SpConfig.REPORT_SHOWN_KEY));
        main.pause().resume();
        waitFor(() -> text(tab, R.id.tv_nick).equals("新名"));
        waitFor(() -> SPStaticUtils.getBoolean(SpConfig.REPORT_SHOWN_KEY));

        // Within the minute a resume draws the cache; a minute later it loads again.
        call("UpdateUserInfo", params("fields", "{\"Name\":\"再改\"}"));
        main.pause().resume();
        settle();
        assertEquals("新名", text(tab, R.id.tv_nick));
        // Moving the stored time back 60 s makes the next resume see that a minute has passed,
        // without waiting.
        MineFragment.lastClickTime -= 60_000;
        main.pause().resume();
        waitFor(() -> text(tab, R.id.tv_nick).equals("再改"));

        SPStaticUtils.put(UserPrefs.name, "事件名");
        // Only the stored name changes; the event alone makes the tab draw it.
        EventBus.getDefault().post(new InfoUpdateEvent());
        settle();
        assertEquals("事件名", text(tab, R.id.tv_nick));

        tab.findViewById(R.id.tv_userid).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.get().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(uid, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Lets the copy click be handled fully before the next click.
        settle();
        tab.findViewById(R.id.tv12).performClick();
        Intent visitors = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(MineLikeActivity.class.getName(), visitors.getComponent().getClassName());
        assertEquals(2, visitors.getIntExtra("type", -1));
    }

    @Test
    public void eachEditedFieldIsSavedShownOnTheMineTabAndSeenByAnotherUser() throws Exception {
        String uid = logIn("13910100002");
        // tearDown clears this property again; the city picked below, 北京市, is among its values.
        System.setProperty("amap.location", "116.40,39.90,北京市,北京,010");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        main.get().mineFragment.getView().findViewById(R.id.iv_edit).performClick();
        EditUserInfoActivity edit = (EditUserInfoActivity) next(main.get());
        assertEquals(backend.inviteCode(uid), text(edit, R.id.tv_invite_code));

        edit.findViewById(R.id.ll_nick).performClick();
        Activity nick = next(edit);
        ((TextView) nick.findViewById(R.id.edit_nick)).setText("  ");
        save(nick);
        assertEquals("昵称不能为空", toast());
        assertFalse(nick.isFinishing());
        ((TextView) nick.findViewById(R.id.edit_nick)).setText("小兰");
        save(nick);
        close(nick, edit);
        assertEquals("小兰", text(edit, R.id.tv_nick));
        // A changed name waits for review, so the audit mark shows.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.iv_name_audit).getVisibility());

        edit.findViewById(R.id.constraint_layout_desc).performClick();
        Activity sign = next(edit);
        ((TextView) sign.findViewById(R.id.edit_sign)).setText("喜欢旅行");
        save(sign);
        close(sign, edit);
        assertEquals("喜欢旅行", text(edit, R.id.tv_desc));

        edit.findViewById(R.id.ll_age).performClick();
        pick(2);
        edit.findViewById(R.id.ll_married).performClick();
        pick(0);
        assertEquals("请选择身高", ((TextView) edit.findViewById(R.id.tv_height)).getHint().toString());
        edit.findViewById(R.id.ll_height).performClick();
        pick(20);
        edit.findViewById(R.id.ll_city).performClick();
        pick(0);
        // Each picker saves on 完成, so the server fields are polled instead of a save being tapped.
        waitFor(() -> "北京市".equals(backend.profileField(uid, "CityName")));
        assertEquals("20岁 未婚 170cm 北京市", text(edit, R.id.tv_age) + " " + text(edit, R.id.tv_married) + " "
                + text(edit, R.id.tv_height) + " " + text(edit, R.id.tv_city));
        waitFor(() -> "170".equals(backend.profileField(uid, "Height")));
        // Row 0 of the marriage wheel, 未婚, is stored as MaritalStatus 1.
        assertEquals("20 1", backend.profileField(uid, "Age") + " " + backend.profileField(uid, "MaritalStatus"));

        edit.finish();
        // The resumed tab reloads and shows the edited name.
        main.pause().resume();
        waitFor(() -> text(main.get().mineFragment.getView(), R.id.tv_nick).equals("小兰"));

        logIn("13910100003");
        // A second user opens the first user's page by USER_ID and sees every edited field.
        Activity page = Robolectric.buildActivity(PersonCenterActivity.class,
                new Intent().putExtra("USER_ID", uid)).setup().get();
        waitFor(() -> text(page, R.id.tv_nick).equals("小兰"));
        assertEquals("20 喜欢旅行 身高：170cm 婚姻状态：未婚", text(page, R.id.tv_age) + " " + text(page, R.id.tv_desc)
                + " " + text(page, R.id.tv_height) + " " + text(page, R.id.tv_married));
    }

    @Test
    public void theNickScreenWorksWithoutExtras() throws Exception {
        String uid = logIn("13910100004");
        Activity nick = Robolectric.buildActivity(UpdateNickActivity.class).setup().get();
        ((TextView) nick.findViewById(R.id.edit_nick)).setText("阿明");
        save(nick);
        waitFor(nick::isFinishing);
        // Even without extras the screen saves the name and finishes with result code 2.
        assertEquals(2, shadowOf(nick).getResultCode());
        assertEquals("阿明", backend.profileField(uid, "Name"));
    }

    @Test
    public void anAvatarIsUploadedAndPhotosAreAddedAndDeleted() throws Exception {
        String uid = logIn("13910100005");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        main.get().mineFragment.getView().findViewById(R.id.iv_edit).performClick();
        EditUserInfoActivity edit = (EditUserInfoActivity) next(main.get());

        edit.findViewById(R.id.ll_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        // The avatar is uploaded to the server, and HeadUrl then points at a file stored under its
        // base URL.
        waitFor(() -> String.valueOf(backend.profileField(uid, "HeadUrl")).startsWith(backend.baseUrl()));
        assertNotNull(backend.storedFile((String) backend.profileField(uid, "HeadUrl")));
        waitFor(() -> edit.findViewById(R.id.iv_audit).getVisibility() == View.VISIBLE);

        row(edit, R.id.recyclerview_photo, 0).findViewById(R.id.iv_pic).performClick();
        ImagePhotoActivity photos = (ImagePhotoActivity) next(edit);
        photos.findViewById(R.id.tv_upload).performClick();
        // imageList holds one more entry than Cover: three entries once two photos are stored.
        waitFor(() -> photos.imageList.size() == 2);
        photos.findViewById(R.id.tv_upload).performClick();
        waitFor(() -> photos.imageList.size() == 3);
        String[] covers = ((String) backend.profileField(uid, "Cover")).split(",");
        assertEquals(2, covers.length);
        assertNotNull(backend.storedFile(covers[1]));
        // The server tells the client its photos: the edit screen's strip shows them.
        waitFor(() -> edit.imgList.size() == 3);
        // A photo added here waits for review until the screen is opened again.
        row(photos, R.id.recyclerview, 0).findViewById(R.id.iv_pic).performLongClick();
        assertEquals("审核状态下不允许编辑", toast());
        photos.finish();

        row(edit, R.id.recyclerview_photo, 1).findViewById(R.id.iv_pic).performClick();
        ImagePhotoActivity again = (ImagePhotoActivity) next(edit);
        row(again, R.id.recyclerview, 0).findViewById(R.id.iv_pic).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv3).performClick();
        waitFor(() -> again.imageList.size() == 2);
        // Deleting the first photo leaves the second as the whole Cover value.
        assertEquals(covers[1], backend.profileField(uid, "Cover"));
        waitFor(() -> edit.imgList.size() == 2);
    }

    @Test
    public void aVoiceIntroIsRecordedPreviewedAndSaved() throws Exception {
        String uid = logIn("13910100006");
        EditUserInfoActivity edit = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        edit.findViewById(R.id.ll_audio).performClick();
        Activity record = next(edit);
        View button = record.findViewById(R.id.iv_state);

        tap(button);
        // Four seconds is under the five-second minimum, so stopping shows the toast and resets
        // the screen to 0s.
        clock.advanceTimeBy(4, TimeUnit.SECONDS);
        settle();
        tap(button);
        assertEquals("为了更好的展现自己，请录制5秒以上的招呼语音", toast());
        assertEquals("点击录制 0s", text(record, R.id.tv_state) + " " + text(record, R.id.tv_time));

        tap(button);
        clock.advanceTimeBy(7, TimeUnit.SECONDS);
        settle();
        tap(button);
        assertEquals("点击试听 7s", text(record, R.id.tv_state) + " " + text(record, R.id.tv_time));
        tap(button);
        assertEquals("试听中", text(record, R.id.tv_state));
        tap(button);
        assertEquals("点击试听", text(record, R.id.tv_state));

        record.findViewById(R.id.iv_record_save).performClick();
        close(record, edit);
        String[] audio = ((String) backend.profileField(uid, "AudioDesc")).split(",");
        assertEquals("7", audio[1]);
        // The stored file is exactly SILENCE, written when the app resets the recorder.
        assertEquals(SILENCE.length, backend.storedFile(audio[0]).length);
        assertEquals("审核中...", text(edit, R.id.tv_go_audio));

        // A voice greeting asks for a real-name check first.
        Activity greeting = Robolectric.buildActivity(RecordVoiceGreetActivity.class).setup().get();
        greeting.findViewById(R.id.iv_state).performClick();
        settle();
        // Tapping record opens a dialog instead of recording, and the state text stays unchanged.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("点击录制", text(greeting, R.id.tv_state));
    }

    @Test
    public void greetingsAreAddedAndDeletedWithinTheirLimits() throws Exception {
        logIn("13910100007");
        // Adds one audio greeting straight through the server before the screen opens.
        call("SetUserSetCalls", params("id", "0", "type", "audio", "content", backend.baseUrl() + "g.aac,8"));
        HeartBeatActivity heart = Robolectric.buildActivity(HeartBeatActivity.class).setup().get();
        waitFor(() -> heart.audioList.size() == 1);
        // The count covers text greetings only: it reads 0/5 although one audio greeting exists.
        assertEquals("心动招呼（0/5）", text(heart, R.id.tv_heart_count));

        heart.findViewById(R.id.iv_add_txt).performClick();
        Activity add = next(heart);
        save(add);
        assertEquals("招呼内容不能为空", toast());
        ((TextView) add.findViewById(R.id.edit_content)).setText("你好呀");
        save(add);
        close(add, heart);
        waitFor(() -> heart.textList.size() == 1);
        assertEquals("心动招呼（1/5）", text(heart, R.id.tv_heart_count));
        assertEquals("你好呀", text(row(heart, R.id.recycler_view1, 0), R.id.tv_content));

        heart.getRightTextView().performClick();
        // The right-hand text switches to 完成 in delete mode, where tapping a row asks for
        // confirmation.
        assertEquals("完成", heart.getRightTextView().getText().toString());
        row(heart, R.id.recycler_view1, 0).findViewById(R.id.constraint_layout_txt).performClick();
        ShadowDialog.getLatestDialog().findViewById(io.rong.callkit.R.id.tv_confirm).performClick();
        waitFor(() -> heart.textList.isEmpty());
        assertEquals("心动招呼（0/5）", text(heart, R.id.tv_heart_count));
        row(heart, R.id.recycler_view2, 0).findViewById(R.id.constraint_layout_audio).performClick();
        ShadowDialog.getLatestDialog().findViewById(io.rong.callkit.R.id.tv_confirm).performClick();
        waitFor(() -> heart.audioList.isEmpty());

        row(heart, R.id.recycler_view3, 0).findViewById(R.id.iv_pic).performClick();
        waitFor(() -> text(heart, R.id.tv_img_count).equals("心动图片（1/3）"));
        row(heart, R.id.recycler_view3, 0).findViewById(R.id.iv_delete).performClick();
        waitFor(() -> text(heart, R.id.tv_img_count).equals("心动图片（0/3）"));

        for (int i = 0; i < 5; i++) {
            call("SetUserSetCalls", params("id", "0", "type", "text", "content", "招呼" + i));
        }
        // A sixth text greeting is refused with code 4000; after a reload the add button is hidden
        // at five.
        assertEquals("error:4000", call("SetUserSetCalls", params("id", "0", "type", "text", "content", "多一条")));
        heart.onRetry();
        waitFor(() -> heart.textList.size() == 5);
        assertEquals(View.GONE, heart.findViewById(R.id.iv_add_txt).getVisibility());
    }

    @Test
    public void theUserSeesWhoFollowsAndWhoVisitedIt() throws Exception {
        String fan = logIn("13910100008");
        String host = logIn("13910100009");
        // The host follows the fan; the fan then visits the host's page and follows back, giving
        // the host one of each count.
        call("FollowedUser", params("toUid", fan));
        logIn("13910100008");
        call("GetHomePage", params("toUid", host));
        call("FollowedUser", params("toUid", host));
        logIn("13910100009");

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        View tab = main.get().mineFragment.getView();
        assertEquals("1 1 1 +1", text(tab, R.id.tv_me_like_num) + " " + text(tab, R.id.tv_like_me_num) + " "
                + text(tab, R.id.tv_look_me_num) + " " + text(tab, R.id.tv_seen_mine_inc));
        tab.findViewById(R.id.tv11).performClick();
        Activity lists = next(main.get());
        // Each list loads when shown: whom I follow, who follows me, and who visited (members only).
        MineLikeFragment followedList = fragment(lists, MineLikeFragment.class);
        LikeMineFragment fansList = fragment(lists, LikeMineFragment.class);
        SeeMineFragment visitors = fragment(lists, SeeMineFragment.class);
        ViewPager pager = lists.findViewById(io.rong.callkit.R.id.viewpager);
        // The pager opens on the fans page, and the followed list stays empty until page 0 is
        // shown.
        assertEquals(1, pager.getCurrentItem());
        waitFor(() -> fansList.records.size() == 1);
        assertTrue(followedList.items.isEmpty());
        pager.setCurrentItem(0);
        waitFor(() -> followedList.items.size() == 1);
        pager.setCurrentItem(2);
        waitFor(() -> visitors.getView().findViewById(R.id.tv_num1).isShown());
        for (RecyclerView list : new RecyclerView[]{followedList.mRecyclerView, fansList.mRecyclerView}) {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            assertEquals("用户0008", text(list.getChildAt(0), R.id.tv_nick));
        }
        // The visitors page shows the count and the members-only line.
        assertEquals("+1 共有1个好友查看谁看过我", text(visitors.getView(), R.id.tv_num1) + " " + text(visitors.getView(), R.id.tv_num2));
    }

    @Test
    public void theBackpackShowsTheNewUserPacksGift() throws Exception {
        logIn("13910100010");
        MyBackpackActivity bag = Robolectric.buildActivity(MyBackpackActivity.class).setup().get();
        // A new user's backpack holds one gift, a single 玫瑰.
        waitFor(() -> bag.items.size() == 1);
        assertEquals("玫瑰 x1", text(row(bag, R.id.recyclerview, 0), R.id.tv_name) + " " + text(row(bag, R.id.recyclerview, 0), R.id.tv_count));
    }
}
