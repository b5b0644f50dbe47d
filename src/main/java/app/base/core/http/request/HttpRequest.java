package app.base.core.http.request;

import java.util.LinkedHashMap;
import java.util.Map;

import app.base.HttpCallback;

import com.trello.rxlifecycle3.LifecycleTransformer;

/**
 * A request to one of the server's calls: its params, the lifecycle that cancels it and a tag.
 * The setters give back the same request, so calls can be chained.
 */
public abstract class HttpRequest {
    public final String name;
    public final Map<String, String> params = new LinkedHashMap<>();
    public String json;
    public LifecycleTransformer<Object> transformer;
    public Object tag;

    public HttpRequest(String name) {
        this.name = name;
    }

    public HttpRequest params(Map<String, String> params) {
        this.params.putAll(params);
        return this;
    }

    public HttpRequest setParams(Map<String, String> params) {
        return params(params);
    }

    public HttpRequest addParams(Map<String, String> params) {
        return params(params);
    }

    public HttpRequest putParams(Map<String, String> params) {
        return params(params);
    }

    /**
     * Params whose values are not text yet; each is sent as its String.valueOf.
     */
    public HttpRequest upMap(Map<String, Object> params) {
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            this.params.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return this;
    }

    /**
     * Sends this JSON text as the body instead of the params.
     */
    public HttpRequest upJson(String json) {
        this.json = json;
        return this;
    }

    public HttpRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public HttpRequest setTag(Object tag) {
        return tag(tag);
    }

    /**
     * The answer is dropped once this lifecycle ends, e.g. bindUntilDestroy() of a screen.
     */
    public HttpRequest bindLifecycle(LifecycleTransformer<Object> transformer) {
        this.transformer = transformer;
        return this;
    }

    public HttpRequest compose(LifecycleTransformer<Object> transformer) {
        return bindLifecycle(transformer);
    }

    public abstract <T> void execute(HttpCallback<T> callback);

    public <T> void enqueue(HttpCallback<T> callback) {
        execute(callback);
    }
}
