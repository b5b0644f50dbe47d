package app.intercept;

import java.io.IOException;

import o.c0;
import o.u;

/**
 * 空拦截器（直接放行原始请求）
 */
public class PassThroughInterceptor implements u {
    @Override
    public c0 a(u.a chain) throws IOException {
        // Adds no behavior, so the result or IOException from chain returns unchanged.
        return chain.c(chain.T());
    }
}
