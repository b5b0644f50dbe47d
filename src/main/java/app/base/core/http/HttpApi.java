package app.base.core.http;

import java.util.concurrent.TimeUnit;

import app.base.core.http.post.PostRequest;
import app.intercept.LoginExpireInterceptor;
import app.intercept.PassThroughInterceptor;
import app.user.prefs.UserPrefs;

import com.blankj.utilcode.util.ObjectUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The app's server calls. The base URL is a setting: the start and the tests point it at the
 * server that they run on this machine.
 */
public final class HttpApi {
    public static String baseUrl = "http://127.0.0.1:8090/";

    public static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(new PassThroughInterceptor())
            .addInterceptor(new LoginExpireInterceptor())
            .addInterceptor(chain -> {
                // The session token goes with every call, for the calls that are not signed.
                String token = UserPrefs.getInstance().getToken();
                Request request = chain.request();
                return chain.proceed(ObjectUtils.isEmpty(token) ? request
                        : request.newBuilder().header("Authorization", token).build());
            })
            .build();

    private HttpApi() {
    }

    public static void setBaseUrl(String url) {
        baseUrl = url.endsWith("/") ? url : url + "/";
    }

    /**
     * A request to the call of this name, e.g. "GetUserInfo" or "/v1/user/bag".
     */
    public static PostRequest post(String name) {
        return new PostRequest(name);
    }
}
