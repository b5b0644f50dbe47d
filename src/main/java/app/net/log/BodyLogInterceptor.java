package app.net.log;

import app.lib.base.net.util.CharsetUtils;

import java.io.IOException;
import java.nio.charset.Charset;

import o.a0;
import o.c0;
import o.d0;
import o.u;
import o.v;

import p.f_2;
import p.h_2;

/**
 * The whole response body is buffered and decoded before readability is checked, so non-text
 * bodies are buffered too.
 */
public abstract class BodyLogInterceptor implements u {
    public BodyLogInterceptor() {
    }

    @Override
    public c0 a(u.a chain) throws IOException {
        a0 request = chain.T();
        c0 response = chain.c(request);


        d0 responseBody = response.a();
        h_2 source = responseBody.F();
        source.V(Long.MAX_VALUE); // Buffer the entire body.
        f_2 buffer = source.e();
        Charset UTF8 = CharsetUtils.DEFAULT_CHARSET;
        v contentType = responseBody.u();
        // Without a content type the default charset is used.
        Charset charset = contentType != null ? contentType.b(UTF8) : UTF8;
        // A clone is read so the buffered bytes stay available for the next reader of the body.
        String responseBodyOriginal = buffer.clone().I(charset);

        if (!isReadableBody(contentType)) {
            return response;
        }
        // the result of logBody is not used; the original response is always returned
        logBody(chain, request, response, responseBodyOriginal);
        return response;
    }

    public abstract c0 logBody(u.a chain, a0 request, c0 response, String responseBodyOriginal) throws IOException;


    /**
     * 返回响应body是否可读
     */
    public final boolean isReadableBody(v contentType) {
        // A missing content type counts as unreadable. Both comparisons use equals, so they are
        // case-sensitive.
        if (null == contentType) {
            return false;
        }

        if (contentType.f() != null && contentType.f().equals("text")) {
            return true;
        }

        if (contentType.e() != null && contentType.e().equals("json")) {
            return true;
        }

        return false;
    }
}
