/*
 * Sends one server call and passes its answer to an HttpCallback. execute first works out the data
 * type from the callback's class, calls onStart, then runs call on an io thread and delivers on
 * the main thread, through the bound lifecycle transformer if one is set. call builds a JSON or
 * form body from the fields inherited from HttpRequest, posts it to HttpApi.baseUrl plus the
 * call's name, and reads code, msg, data and err_ext_msg into an ApiResult. dataType walks the
 * callback's generic superclasses to find what T was bound to.
 */
package app.base.core.http.post;

import android.annotation.SuppressLint;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qiyou.libbase.http.model.ApiResult;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

import app.base.HttpCallback;
import app.base.core.http.HttpApi;
import app.base.core.http.request.HttpRequest;
import app.core.base.http.json.JsonExtraEncoder;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts the params as a form to the base URL plus the call's name, on a background thread, and
 * hands the answer to the callback on the main thread.
 */
public class PostRequest extends HttpRequest {

    public PostRequest(String name) {
        super(name);
    }

    @SuppressLint("CheckResult")
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> void execute(HttpCallback<T> callback) {
        // The type is read on the caller's thread, before onStart, because call needs it to parse
        // data; a callback with no concrete T gets Object.class.
        Type type = dataType(callback);
        callback.onStart();
        Observable<ApiResult<T>> call = Observable.fromCallable(() -> this.<T>call(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // The raw cast is needed because the transformer is typed for Object; once its lifecycle
        // ends the stream ends without a result, and then neither handler below runs, so
        // onComplete is not called either.
        if (transformer != null) {
            call = call.compose((ObservableTransformer) transformer);
        }
        call.subscribe(result -> {
            callback.onHttpSuccess(result);
            callback.onComplete();
        }, error -> {
            // Every thrown error (network, a non-2xx status, a bad JSON shape) arrives here as
            // code "-1" with the exception's message, which may be null.
            callback.onHttpError("-1", error.getMessage());
            callback.onComplete();
        });
    }

    private <T> ApiResult<T> call(Type type) throws Exception {
        RequestBody body;
        // A body set with upJson wins, and the params are then not sent at all.
        if (json != null) {
            body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), json);
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                // A null param value is sent as an empty string.
                form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
            body = form.build();
        }
        // A leading slash is stripped, so "/v1/user/bag" and "v1/user/bag" both become baseUrl +
        // "v1/user/bag", with no double slash after setBaseUrl's trailing "/".
        String path = name.startsWith("/") ? name.substring(1) : name;
        Request request = new Request.Builder().url(HttpApi.baseUrl + path).post(body).tag(tag).build();
        // try-with-resources closes the response on every path, including the non-2xx throw.
        try (Response response = HttpApi.client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new java.io.IOException("HTTP " + response.code());
            }
            JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
            JsonElement data = answer.get("data");
            T value = null;
            if (data != null && !data.isJsonNull()) {
                // When T is String and data is an object or array, its raw JSON text is kept: data
                // {"a":1} gives the String {"a":1}. A primitive goes through Gson.
                value = type == String.class && !data.isJsonPrimitive()
                        ? (T) data.toString()
                        : JsonExtraEncoder.GSON.fromJson(data, type);
            }
            // A missing "code" field makes getAsInt throw here, which ends up on the "-1" error
            // path.
            return new ApiResult<>(answer.get("code").getAsInt(), text(answer, "msg"), value, text(answer, "err_ext_msg"));
        }
    }

    /**
     * A missing or JSON-null key gives null; an object or array value makes getAsString throw.
     */
    private static String text(JsonObject answer, String key) {
        JsonElement value = answer.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /**
     * The T that the callback's class gives to HttpCallback, followed through its superclasses.
     */
    private static Type dataType(HttpCallback<?> callback) {
        // Maps each class's type variables to what its subclass passed. For MyCb extends
        // Base<User> and Base<X> extends HttpCallback<X>, the first step maps X to User, and the
        // second maps T to bound.get(X), which is User.
        Map<TypeVariable<?>, Type> bound = new HashMap<>();
        Class<?> type = callback.getClass();
        while (type != HttpCallback.class) {
            Type superType = type.getGenericSuperclass();
            type = type.getSuperclass();
            if (superType instanceof ParameterizedType) {
                Type[] arguments = ((ParameterizedType) superType).getActualTypeArguments();
                TypeVariable<?>[] variables = type.getTypeParameters();
                for (int i = 0; i < arguments.length; i++) {
                    Type argument = arguments[i];
                    bound.put(variables[i], bound.getOrDefault(argument, argument));
                }
            }
        }
        Type data = bound.get(HttpCallback.class.getTypeParameters()[0]);
        // A T that is never made concrete (a raw subclass, or a variable left open) falls back to
        // Object.class, so Gson then builds maps, lists and numbers.
        return data == null || data instanceof TypeVariable ? Object.class : data;
    }
}
