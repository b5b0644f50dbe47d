package app.net.log;

import app.lib.base.net.util.CharsetUtils;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public abstract class BodyLogInterceptor implements Interceptor {
    public BodyLogInterceptor() {
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);


        ResponseBody responseBody = response.body();
        BufferedSource source = responseBody.source();
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.buffer();
        Charset UTF8 = CharsetUtils.DEFAULT_CHARSET;
        MediaType contentType = responseBody.contentType();
        // A missing content type, or one that names no charset, falls back to the default charset.
        Charset charset = contentType != null ? contentType.charset(UTF8) : UTF8;
        // Reading from a clone leaves the source's buffered bytes unread, so whoever reads the
        // returned body downstream still gets all of it.
        String responseBodyOriginal = buffer.clone().readString(charset);

        if (!isReadableBody(contentType)) {
            return response;
        }
        // the result of logBody is not used; the original response is always returned
        logBody(chain, request, response, responseBodyOriginal);
        return response;
    }

    public abstract Response logBody(Interceptor.Chain chain, Request request, Response response, String responseBodyOriginal) throws IOException;


    /**
     * 返回响应body是否可读
     */
    public final boolean isReadableBody(MediaType contentType) {
        // Examples: text/html passes on its type, application/json passes on its subtype,
        // application/octet-stream and a null type both return false.
        if (null == contentType) {
            return false;
        }

        if (contentType.type() != null && contentType.type().equals("text")) {
            return true;
        }

        if (contentType.subtype() != null && contentType.subtype().equals("json")) {
            return true;
        }

        return false;
    }
}
