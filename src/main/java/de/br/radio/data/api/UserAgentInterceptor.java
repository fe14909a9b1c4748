/*
 * OkHttp interceptor that copies each request, sets a User-Agent read from the config on every
 * call, and passes the copy down the chain.
 */
package de.br.radio.data.api;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Sets the configured User-Agent header on every outgoing request. */
public final class UserAgentInterceptor implements Interceptor {
    public final AppApiConfig info;

    public UserAgentInterceptor(AppApiConfig appApiConfig) {
        this.info = appApiConfig;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        Request.Builder builder = chain.request().newBuilder();
        // header() replaces any User-Agent already present instead of adding a second one.
        builder.header("User-Agent", info.userAgent);
        return chain.proceed(builder.build());
    }
}
