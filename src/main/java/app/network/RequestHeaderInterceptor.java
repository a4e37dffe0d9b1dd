package app.network;

import app.storage.DeviceUtils;

import interceptor.B;
import interceptor.H;
import interceptor.M;
import interceptor.f_2;

import java.io.IOException;

import kotlin.e.b.l;

import org.jetbrains.annotations.NotNull;

/**
 * Connectivity is read on every request, so the choice follows the current network state.
 */
public final class RequestHeaderInterceptor implements B {

    @NotNull
    @Override
    public M a(@NotNull B.a_2 chain) throws IOException {
        l.d(chain, "chain");
        H request = chain.request();
        H newRequest;
        boolean connected = DeviceUtils.Companion.isConnected();
        // Pick the cache policy depending on connectivity
        if (connected) {
            H.a_2 builder = request.g();
            builder.a(f_2.a);
            newRequest = builder.a();
        } else {
            H.a_2 builder = request.g();
            builder.a(f_2.b);
            newRequest = builder.a();
        }
        // The rebuilt request, not the original, is passed on down the chain.
        return chain.a(newRequest);
    }
}
