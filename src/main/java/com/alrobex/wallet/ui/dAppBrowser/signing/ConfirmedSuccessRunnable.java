/*
 * Runs after a cancel-order signature succeeds and first logs a "Confirmed" transaction-create
 * event to Amplitude. If the fragment is still attached, it then reveals the success container and
 * plays the Lottie animation, whose last frame triggers AutoConfirmAnimationListener. The
 * signature hash is carried in this object so that the listener can pass it on.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import android.widget.RelativeLayout;

import app.res.ViewIds;
import app.analytics.AnalyticsEvents;

import com.airbnb.lottie.LottieAnimationView;

import org.json.JSONObject;

public final class ConfirmedSuccessRunnable implements Runnable {
    final SignTomoXCancelOrderFragment fragment;
    final String hash;

    public ConfirmedSuccessRunnable(SignTomoXCancelOrderFragment signTomoXCancelOrderFragment, String str) {
        this.fragment = signTomoXCancelOrderFragment;
        this.hash = str;
    }

    @Override
    public final void run() {
        try {
            JSONObject eventProperties = new JSONObject();
            eventProperties.put("type", "Confirmed");
            com.amplitude.api.AmplitudeClient client = AnalyticsEvents.INSTANCE.getAmplitude();
            // Analytics is optional: a null client skips the event but not the UI work that
            // follows.
            if (client != null) {
                client.logEvent(AnalyticsEvents.INSTANCE.getTxCreate(), eventProperties);
            }
            // View lookups are attempted only while the fragment is attached to its activity.
            if (this.fragment.isAdded()) {
                RelativeLayout relativeLayout = (RelativeLayout) this.fragment.findCachedView(ViewIds.containerSignMsgSuccess);
                relativeLayout.setVisibility(0);
                ((LottieAnimationView) this.fragment.findCachedView(ViewIds.lottieView)).addAnimatorUpdateListener(new AutoConfirmAnimationListener(this));
                ((LottieAnimationView) this.fragment.findCachedView(ViewIds.lottieView)).playAnimation();
            }
        } catch (Throwable thrown) {
            // JSONObject.put declares the checked JSONException, which run cannot declare, so this
            // rethrows it, or any other throwable, unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked at runtime, so the original throwable escapes as it is and the
        // caller's throw is never reached.
        throw (T) thrown;
    }
}
