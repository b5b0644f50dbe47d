/*
 * Runs the HTTP client against a local backend under Robolectric. setUp points HttpApi at the
 * backend's base URL. call signs and posts one request and pumps the main looper until the answer
 * arrives. logIn takes the SMS code the backend recorded and stores the uid and token that login
 * returns. The tests check that a value written by one signed call is read back by another, and
 * that a file uploaded with the token from UploadApi is served at the URL that FileUploader
 * reports.
 */
package app.base.core.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.blankj.utilcode.util.JsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.base.HttpCallback;
import app.biz.lib.net.upload.UploadApi;
import app.ui.callback.MessageActionListener;
import app.user.prefs.UserPrefs;
import app.util.FileUploader;
import app.util.MiscUtils;
import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class HttpApiTest {
    private Activity activity;

    @Before
    public void setUp() {
        // This must be set before any HttpApi.post, so every call in the test goes to the backend
        // that Backend.start returns.
        HttpApi.setBaseUrl(Backend.start().baseUrl());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Runs the main looper until the callback has answered, for at most ten seconds. */
    private static <T> T await(AtomicReference<T> answer) throws InterruptedException {
        // 1000 rounds of 10 ms give the ten-second limit. Each round drains the main looper's
        // queued work so that callbacks posted there can set the answer.
        for (int i = 0; i < 1000 && answer.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer", answer.get());
        return answer.get();
    }

    /** Posts a signed call and returns "ok:<data>" or "error:<code>". */
    private String call(String name, Map<String, String> extra) throws InterruptedException {
        Map<String, String> params = MiscUtils.buildCommonParams(activity);
        params.putAll(extra);
        // Signed last, after the common params and the extras, so the extras are covered by the
        // signature.
        params.put("sig", MiscUtils.signParams(params, name));
        AtomicReference<String> answer = new AtomicReference<>();
        HttpApi.post(name).params(params).execute(new HttpCallback<String>() {
            @Override
            public void onHttpSuccess(String data) {
                answer.set("ok:" + data);
            }

            @Override
            public void onHttpError(String code, String msg) {
                answer.set("error:" + code);
            }
        });
        return await(answer);
    }

    private void logIn(String phone) throws InterruptedException {
        // Cleared first so that VerifyCode and login go out without an earlier test's session.
        UserPrefs.getInstance().setUserId("");
        UserPrefs.getInstance().setToken("");
        call("VerifyCode", Collections.singletonMap("Phone", phone));
        Map<String, String> login = new java.util.HashMap<>();
        login.put("account", phone);
        // The backend keeps the code it would have sent by SMS, so login can use it without a real
        // phone.
        login.put("code", Backend.start().lastSmsCode(phone));
        login.put("pf", "1");
        // substring(3) drops the "ok:" prefix, leaving the JSON that holds Uid and Token.
        String data = call("login", login).substring(3);
        UserPrefs.getInstance().setUserId(JsonUtils.getString(data, "Uid"));
        UserPrefs.getInstance().setToken(JsonUtils.getString(data, "Token"));
    }

    @Test
    public void aSignedCallGetsWhatTheServerKeptFromAnEarlierOne() throws Exception {
        logIn("13800000001");
        // "ok:null" means UpdateUserInfo succeeded and returned no data.
        assertEquals("ok:null", call("UpdateUserInfo", Collections.singletonMap("fields", "{\"Name\":\"小明\"}")));
        String user = call("GetUserInfo", Collections.singletonMap("fileds", "Name,Sex"));
        assertEquals("小明", JsonUtils.getString(user.substring(3), "Name"));
    }

    @Test
    public void anUploadedFileIsServedAtTheUrlThatTheUploadAnswers() throws Exception {
        // This phone differs from the first test's, so each test logs in to its own account.
        logIn("13800000003");
        File file = File.createTempFile("avatar", ".png");
        byte[] bytes = {1, 2, 3, 4, 5};
        Files.write(file.toPath(), bytes);
        AtomicReference<String> token = new AtomicReference<>();
        UploadApi.upload(activity, "3", file, null, new HttpCallback<String>() {
            @Override
            public void onHttpSuccess(String data) {
                token.set(data);
            }

            @Override
            public void onHttpError(String code, String msg) {
                token.set("error " + code);
            }
        });
        AtomicReference<String> url = new AtomicReference<>();
        // await(token) waits until UploadApi answers; the data it returns is the token that
        // FileUploader needs.
        FileUploader.uploadWhenReady(activity, await(token), file, new MessageActionListener() {
            @Override
            public void onFailure(int status, String message) {
                url.set("failed " + message);
            }

            @Override
            public void onProgress(long completed, long total, String percent) {
            }

            @Override
            public void onComplete(int code, String data, String message) {
                // Code 0 yields the served URL. Any other result stores text that is no URL, so
                // opening it below fails the test.
                url.set(code == 0 ? data : "code " + code);
            }
        });
        // Reads the served file back and compares it byte for byte with what was written.
        try (InputStream served = new URL(await(url)).openStream()) {
            assertArrayEquals(bytes, served.readAllBytes());
        }
    }
}
