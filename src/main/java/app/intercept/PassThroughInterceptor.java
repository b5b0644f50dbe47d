/*
 * Forwards each request unchanged to the next interceptor and returns its response, adding nothing
 * to the chain.
 */
package app.intercept;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 空拦截器（直接放行原始请求）
 */
public class PassThroughInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
