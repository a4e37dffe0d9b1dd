/*
 * Stand-in for com.ihsanbal.logging.LoggingInterceptor (ihsanbal LoggingInterceptor, which no registry
 * serves here), with the Builder members the app calls: an OkHttp interceptor that adds the configured
 * headers to every request and, when loggable, logs request and response at the configured level.
 */
package com.ihsanbal.logging;

import android.util.Log;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LoggingInterceptor implements Interceptor {
    private final Builder builder;

    private LoggingInterceptor(Builder builder) {
        this.builder = builder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder();
        for (Map.Entry<String, String> header : builder.headers.entrySet()) {
            requestBuilder.addHeader(header.getKey(), header.getValue());
        }
        Request request = requestBuilder.build();
        if (!builder.loggable || builder.level == Level.NONE) {
            return chain.proceed(request);
        }
        log(builder.requestTag, request.method() + " " + request.url()
                + (builder.level == Level.BASIC ? "" : "\n" + request.headers()));
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        long ms = (System.nanoTime() - start) / 1_000_000;
        log(builder.responseTag, response.code() + " " + request.url() + " (" + ms + " ms)"
                + (builder.level == Level.BASIC ? "" : "\n" + response.headers()));
        return response;
    }

    private void log(String tag, String message) {
        Log.println(builder.type, tag, message);
    }

    public static class Builder {
        private final Map<String, String> headers = new LinkedHashMap<>();
        private boolean loggable;
        private Level level = Level.BASIC;
        private int type = Log.INFO;
        private String requestTag = "LoggingI";
        private String responseTag = "LoggingI";

        public Builder loggable(boolean isDebug) {
            this.loggable = isDebug;
            return this;
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        /** Log priority, as android.util.Log's constants (4 = INFO). */
        public Builder log(int type) {
            this.type = type;
            return this;
        }

        public Builder request(String tag) {
            this.requestTag = tag;
            return this;
        }

        public Builder response(String tag) {
            this.responseTag = tag;
            return this;
        }

        /** Only changes how Android Studio 3 shows long lines; nothing to do off the device. */
        public Builder enableAndroidStudio_v3_LogsHack(boolean useHack) {
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
