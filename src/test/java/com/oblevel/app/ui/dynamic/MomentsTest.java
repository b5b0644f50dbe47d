/*
 * Drives the moments features end to end: users sign in over real HTTP calls to a local Backend,
 * and then the publish screen, the discovery feed, a user's moments page and the video player run
 * under Robolectric, with both the views and what the server reports afterwards checked. call
 * signs a request, posts it and blocks in await until a callback has stored an answer, idling the
 * main looper meanwhile. logIn puts the uid and token into the shared UserPrefs, so the calls and
 * screens that follow run as that user until the next logIn. row lays a RecyclerView out at a
 * fixed size so that its holders exist before a moment's row is looked up by its text.
 */
package com.oblevel.app.ui.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.garlenor.love.project.module.mine.VideoPlayActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mahua.appname.R;
import com.oblevel.app.ui.data.DynamicData;
import com.oblevel.app.ui.data.HomePageData;
import com.oblevel.app.ui.home.MainActivity;
import com.oblevel.app.ui.home.PersonCenterActivity;
import com.oblevel.app.ui.mine.ReportActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.base.HttpCallback;
import app.base.core.http.HttpApi;
import app.core.base.http.json.JsonExtraEncoder;
import app.ui.dialog.RechargeDialogFragment;
import app.user.prefs.UserPrefs;
import app.util.AppConstants;
import app.util.MiscUtils;
import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MomentsTest {
    /**
     * JUnit builds a new MomentsTest for each test method, so this initializer runs once per test.
     */
    private final Backend backend = Backend.start();

    @Before
    public void setUp() throws Exception {
        // Points the app's HTTP client at the backend's URL, so every HttpApi call made in the
        // test reaches it.
        HttpApi.setBaseUrl(backend.baseUrl());
        // Granting storage and camera up front lets screens that check these permissions go on
        // without a runtime prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // ButterKnife's click guard is a static that a test ending before it reopens leaves shut.
        java.lang.reflect.Field open = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        // The field is private, so it must be made accessible before the write, and the write
        // passes null as the target because the field is static.
        open.setAccessible(true);
        open.setBoolean(null, true);
    }

    @After
    public void tearDown() {
        // Sets the shared static level back to 2 after every test, so the next test starts from
        // that value whatever this one left in it.
        AppConstants.level = 2;
    }

    /**
     * Polls up to 1000 times, each time idling the main looper so that posted callbacks run and
     * then sleeping 10 ms, which gives about ten seconds of sleep in all. The condition is checked
     * once more after the loop, so a timeout fails with "timed out" instead of returning quietly.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Posts a signed call as the signed-in user and returns its data, or "error:<code>". */
    private static String call(String name, Map<String, String> extra) throws InterruptedException {
        // The common parameters come first and the extras are added over them, so an extra key
        // replaces a common one of the same name.
        Map<String, String> params = MiscUtils.buildCommonParams(RuntimeEnvironment.getApplication());
        params.putAll(extra);
        // The signature is computed last, over the full map, so it covers every parameter that is
        // sent.
        params.put("sig", MiscUtils.signParams(params, name));
        AtomicReference<String> answer = new AtomicReference<>();
        HttpApi.post(name).params(params).execute(new HttpCallback<String>() {
            @Override
            public void onHttpSuccess(String data) {
                // String.valueOf turns a null data into "null", so the answer is still non-null
                // and the wait in await ends.
                answer.set(String.valueOf(data));
            }

            @Override
            public void onHttpError(String code, String msg) {
                answer.set("error:" + code);
            }
        });
        // Blocks until one of the two callbacks has fired.
        await(() -> answer.get() != null);
        return answer.get();
    }

    /** Signs in with an SMS code and fills the profile (sex "1" a man, "2" a woman); returns the uid. */
    private String logIn(String phone, String sex) throws InterruptedException {
        // Clearing the uid and token first keeps VerifyCode and login from going out as whichever
        // user was signed in before.
        UserPrefs.getInstance().setUserId("");
        UserPrefs.getInstance().setToken("");
        call("VerifyCode", Collections.singletonMap("Phone", phone));
        Map<String, String> params = new HashMap<>();
        params.put("account", phone);
        // The code comes from the backend's record of the SMS it sent to this phone after
        // VerifyCode.
        params.put("code", backend.lastSmsCode(phone));
        params.put("pf", "1");
        String data = call("login", params);
        // Storing the uid and token from the login answer makes FillUserBaseData, and every later
        // call, run as this user.
        UserPrefs.getInstance().setUserId(JsonUtils.getString(data, "Uid"));
        UserPrefs.getInstance().setToken(JsonUtils.getString(data, "Token"));
        params.clear();
        // substring(7) keeps the digits after the first seven, so the phone "13977700011" gives
        // the name "用户0011".
        params.put("name", "用户" + phone.substring(7));
        params.put("sex", sex);
        params.put("age", "25");
        call("FillUserBaseData", params);
        // The sex is also stored locally under app.util.UserPrefs.sex, apart from the server
        // profile.
        SPStaticUtils.put(app.util.UserPrefs.sex, sex);
        return JsonUtils.getString(data, "Uid");
    }

    /** The user's moments, newest first, as the server lists them. */
    private static JsonArray momentsOf(String uid) throws InterruptedException {
        Map<String, String> params = new HashMap<>();
        params.put("to_uid", uid);
        params.put("last_index", "0");
        // The moments come back as the "list" array inside the data object.
        return JsonParser.parseString(call("GetHomeMoments", params)).getAsJsonObject().getAsJsonArray("list");
    }

    private static String publishText(String text) throws InterruptedException {
        Map<String, String> params = new HashMap<>();
        params.put("text", text);
        // An empty images value publishes a text-only moment.
        params.put("images", "");
        return call("SendMoments", params);
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // An activity started from a non-activity context is recorded on the application rather
        // than on the activity, so the application's queue is checked when the activity's own
        // queue is empty.
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void layOut(View view) {
        // Measures and lays the view out at a fixed 720 by 1280, so a RecyclerView creates and
        // binds its visible holders without a real window.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }

    /** The shown row of the moment with this text. */
    private static View row(RecyclerView list, String text) {
        // Without the item animator, layOut makes the rows match the current adapter data at once.
        // The loop finds the position whose moment text matches and asks for the holder there. The
        // result is null when the moment is not in the data yet or its row lies outside the
        // laid-out area, which the callers' waits treat as not shown yet.
        list.setItemAnimator(null);
        layOut(list);
        java.util.List<?> items = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof DynamicData.DynamicListBean && text.equals(((DynamicData.DynamicListBean) items.get(i)).getText())) {
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                return holder == null ? null : holder.itemView;
            }
        }
        return null;
    }

    private static String likes(RecyclerView list, String text) {
        // Reads the like count from the row's like text; it throws when the row is not shown.
        return ((TextView) row(list, text).findViewById(R.id.tv_dianzan)).getText().toString();
    }

    /** Taps the add tile: the picker's photo is uploaded and put in the grid. */
    private static void addPhoto(PublishActivity publish) throws InterruptedException {
        // The last child of the grid is the add tile. items counts that tile, so the wait ends
        // once imagePaths has reached the item count taken before the tap. For example, a first
        // photo starts from 1 item (the tile alone) and ends when imagePaths holds 1 path, and a
        // second starts from 2 items and ends at 2 paths.
        int before = publish.items.size();
        layOut(publish.recyclerView);
        click(publish.recyclerView.getChildAt(publish.recyclerView.getChildCount() - 1).findViewById(R.id.iv));
        await(() -> publish.imagePaths.size() == before);
    }

    @Test
    public void aMomentIsPublishedWithTwoPhotosOrWithAPhotoAndNoText() throws Exception {
        String uid = logIn("13977700011", "1");
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class).setup().get();
        // Text of spaces only leaves the publish button disabled.
        publish.mEtContent.setText("   ");
        assertFalse(publish.ivPublish.isEnabled());
        publish.mEtContent.setText("周末去爬山");
        addPhoto(publish);
        addPhoto(publish);
        // Two photos plus the add tile make three grid items.
        assertEquals(3, publish.items.size());
        click(publish.ivPublish);
        // The screen finishes once the server has accepted the moment, so after this wait the
        // moment is stored.
        await(publish::isFinishing);

        JsonObject moment = momentsOf(uid).get(0).getAsJsonObject();
        assertEquals("周末去爬山", moment.get("text").getAsString());
        // The images come as one comma-separated string, and each name can be looked up in the
        // backend's file store.
        String[] images = moment.get("images").getAsString().split(",");
        assertEquals(2, images.length);
        assertNotNull(backend.storedFile(images[0]));
        // The profile's moments strip shows them.
        String page = call("GetHomePage", Collections.singletonMap("toUid", uid));
        // call hands back the data as a string, which JsonUtils reads here.
        assertEquals(moment.get("images").getAsString(), JsonUtils.getString(page, "moments_images"));

        PublishActivity photoOnly = Robolectric.buildActivity(PublishActivity.class).setup().get();
        addPhoto(photoOnly);
        assertTrue(photoOnly.ivPublish.isEnabled());
        click(photoOnly.ivPublish);
        await(photoOnly::isFinishing);
        // Moments are listed newest first, so index 0 is the photo-only moment, stored with an
        // empty text.
        assertEquals("", momentsOf(uid).get(0).getAsJsonObject().get("text").getAsString());
    }

    /** Whether a dialog with this title shows. */
    private static boolean dialogShows(String title) {
        // ShadowDialog keeps every dialog shown since its last reset, including dismissed ones, so
        // isShowing is checked along with the title in R.id.tv_title.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView view = dialog.findViewById(R.id.tv_title);
            if (dialog.isShowing() && view != null && title.equals(view.getText().toString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aWomanWithoutHerRealNameVerifiedIsSentToVerifyIt() throws Exception {
        String uid = logIn("13977700012", "2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping ll_city switches to the discovery tab, whose publish icon is tapped next.
        click(main.findViewById(R.id.ll_city));
        click(main.discoveryFragment.ivPublish);
        assertTrue(dialogShows("实名认证"));
        // A null here means no activity was started: she stays where she is and only the dialog
        // shows.
        assertEquals(null, next(main));

        // The server refuses her moment too (4061).
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class).setup().get();
        publish.mEtContent.setText("你好");
        // The reset drops the dialog raised on the discovery tab, so the wait below passes only on
        // a dialog raised after the publish tap.
        ShadowDialog.reset();
        click(publish.ivPublish);
        await(() -> dialogShows("实名认证"));
        assertFalse(publish.isFinishing());
        // Nothing was stored for her.
        assertEquals(0, momentsOf(uid).size());
    }

    @Test
    public void theNewestFeedShowsAMomentThatAnotherUserLikesGreetsAndOpens() throws Exception {
        String author = logIn("13977700013", "1");
        // Adding the author's uid makes the text unique, so row finds this moment and not one from
        // another test.
        String text = "新鲜的动态 " + author;
        publishText(text);
        logIn("13977700014", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DiscoveryFragment discovery = main.discoveryFragment;
        click(main.findViewById(R.id.ll_city));
        // ll_city opens the discovery tab on pager page 1, and the latest-tab icon then moves the
        // pager to page 2.
        assertEquals(1, discovery.mViewPager.getCurrentItem());
        click(discovery.ivTabLatest);
        assertEquals(2, discovery.mViewPager.getCurrentItem());
        DynamicFragment newest = null;
        // The feed fragment is picked by its "position" argument, not by its index in the fragment
        // list.
        for (Fragment f : discovery.getChildFragmentManager().getFragments()) {
            if (f.getArguments().getInt("position") == 2) {
                newest = (DynamicFragment) f;
            }
        }
        RecyclerView list = newest.mRecyclerView;
        await(() -> row(list, text) != null);

        // Tapping the like icon likes the moment and tapping the count text then unlikes it; the
        // server's likes go to 1 and back to 0 to match.
        click(row(list, text).findViewById(R.id.iv_dianzan));
        await(() -> likes(list, text).equals("1"));
        assertEquals(1, momentsOf(author).get(0).getAsJsonObject().get("likes").getAsInt());
        click(row(list, text).findViewById(R.id.tv_dianzan));
        await(() -> likes(list, text).equals("0"));
        assertEquals(0, momentsOf(author).get(0).getAsJsonObject().get("likes").getAsInt());

        // A man without coins can't pay for the greeting (4013): the recharge dialog opens.
        click(row(list, text).findViewById(R.id.iv_conversation));
        // newest is assigned in the loop, so it is not effectively final; the lambda below needs
        // this final copy.
        DynamicFragment feed = newest;
        await(() -> !feed.getChildFragmentManager().getFragments().isEmpty());
        assertTrue(feed.getChildFragmentManager().getFragments().get(0) instanceof RechargeDialogFragment);

        // Tapping the row itself opens the author's profile, with the uid in USER_ID.
        click(row(list, text));
        Intent profile = next(main);
        assertEquals(PersonCenterActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(author, profile.getStringExtra("USER_ID"));
        click(discovery.ivPublish);
        assertEquals(PublishActivity.class.getName(), next(main).getComponent().getClassName());
    }

    /** The user's page of moments, as PersonCenterActivity opens it with the profile it loaded. */
    private DynamicPersonActivity personPage(String uid) throws InterruptedException {
        // Fetches the same GetHomePage data the profile screen has, decodes it into HomePageData
        // with the app's Gson, passes it as the "data" extra, and then waits until the page has
        // loaded at least one item.
        HomePageData data = JsonExtraEncoder.GSON.fromJson(call("GetHomePage", Collections.singletonMap("toUid", uid)), HomePageData.class);
        Intent intent = new Intent().putExtra("data", data);
        DynamicPersonActivity page = Robolectric.buildActivity(DynamicPersonActivity.class, intent).setup().get();
        await(() -> !page.items.isEmpty());
        return page;
    }

    @Test
    public void aUsersMomentsPageLikesReportsBlocksAndLetsTheAuthorDelete() throws Exception {
        String author = logIn("13977700015", "1");
        String text = "我的动态 " + author;
        publishText(text);
        logIn("13977700016", "1");
        DynamicPersonActivity page = personPage(author);
        click(row(page.mRecyclerView, text).findViewById(R.id.iv_dianzan));
        await(() -> likes(page.mRecyclerView, text).equals("1"));

        click(row(page.mRecyclerView, text).findViewById(R.id.iv_more));
        // The more icon opens a popup window, and its report button starts ReportActivity for the
        // author.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_report));
        Intent report = next(page);
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(author, report.getStringExtra("USER_ID"));
        click(row(page.mRecyclerView, text).findViewById(R.id.iv_more));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_black));
        // Polls GetBlackList until the author's uid shows up. The InterruptedException that call
        // throws is wrapped, since a BooleanSupplier cannot throw a checked exception.
        await(() -> {
            try {
                return call("GetBlackList", Collections.singletonMap("page", "1")).contains(author);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });

        // Signing in as the author again shows her own page, where the popup offers delete.
        logIn("13977700015", "1");
        DynamicPersonActivity mine = personPage(author);
        click(row(mine.mRecyclerView, text).findViewById(R.id.iv_more));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_delete));
        // Deleting empties the adapter, and the server then lists no moments for the author.
        await(() -> mine.adapter.getData().isEmpty());
        assertEquals(0, momentsOf(author).size());
    }

    @Test
    public void aVideoPlaysFromTheAppsRawVideoUntilBack() {
        VideoPlayActivity video = Robolectric.buildActivity(VideoPlayActivity.class).setup().get();
        VideoView view = video.findViewById(R.id.video_view);
        // The expected URI is built from the package and the raw resource id, so it has to match
        // what the screen passes to its VideoView.
        assertEquals("android.resource://com.mahua.appname/raw/" + R.raw.video_play, shadowOf(view).getVideoURIString());
        assertTrue(view.isPlaying());
        click(video.findViewById(R.id.iv_back));
        // The back icon finishes the player.
        assertTrue(video.isFinishing());
    }
}
