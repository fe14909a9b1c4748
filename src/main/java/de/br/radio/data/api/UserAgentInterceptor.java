package de.br.radio.data.api;

import http.InterceptorChain;

import okhttp3.p;
import okhttp3.x;

import requests.RequestBuilder;

/** Sets the configured User-Agent header on every outgoing request. */
public final class UserAgentInterceptor implements p {
    public final AppApiConfig info;

    public UserAgentInterceptor(AppApiConfig appApiConfig) {
        this.info = appApiConfig;
    }

    @Override
    public final x a(InterceptorChain chain) {
        // Builds a new request from the incoming one with the configured header. Only that copy
        // goes on down the chain.
        RequestBuilder builder = chain.request.newBuilder();
        builder.header("User-Agent", info.userAgent);
        return chain.proceed(builder.build());
    }
}
