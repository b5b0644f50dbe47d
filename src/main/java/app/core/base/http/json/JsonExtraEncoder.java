package app.core.base.http.json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON text to and from objects, for request fields and for answers.
 */
public final class JsonExtraEncoder {
    public static final Gson GSON = new Gson();

    private JsonExtraEncoder() {
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    public static String encode(Object value) {
        return toJson(value);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
