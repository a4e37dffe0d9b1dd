/*
 * OkHttp interceptor that rewrites each outgoing request's cache policy from the current
 * connectivity state before passing it down the chain. When DeviceUtils reports a network, the
 * request must go to the server. Otherwise it may only be answered from the HTTP cache, and OkHttp
 * answers a cache miss with a 504 response instead of a network call.
 */
package app.network;

import app.storage.DeviceUtils;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class RequestHeaderInterceptor implements Interceptor {

    @NotNull
    @Override
    public Response intercept(@NotNull Interceptor.Chain chain) throws IOException {
        // Fails fast on a null chain, before any request is read.
        Intrinsics.checkParameterIsNotNull(chain, "chain");
        Request request = chain.request();
        Request newRequest;
        // Connectivity is checked per request, so the policy follows the network state at call
        // time.
        boolean connected = DeviceUtils.Companion.isNetworkAvailable();
        // Pick the cache policy depending on connectivity
        if (connected) {
            Request.Builder builder = request.newBuilder();
            // FORCE_NETWORK skips any cached copy, even a fresh one.
            builder.cacheControl(CacheControl.FORCE_NETWORK);
            newRequest = builder.build();
        } else {
            Request.Builder builder = request.newBuilder();
            // FORCE_CACHE forbids network use, so offline requests never reach the server.
            builder.cacheControl(CacheControl.FORCE_CACHE);
            newRequest = builder.build();
        }
        // Only the rewritten request is sent; the original request object is left as it was.
        return chain.proceed(newRequest);
    }
}
