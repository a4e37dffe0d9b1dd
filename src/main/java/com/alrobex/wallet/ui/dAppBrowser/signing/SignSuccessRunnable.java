/*
 * Shows the success state for SignMessageFragment2. It logs a "Confirmed" event when Amplitude is
 * available, and, if the fragment is still added, makes the success container visible and plays
 * the Lottie animation with an AutoConfirmAnimListener attached.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import android.widget.RelativeLayout;

import app.analytics.AnalyticsEvents;
import app.res.ViewIds;

import com.airbnb.lottie.LottieAnimationView;
import com.amplitude.api.AmplitudeClient;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class SignSuccessRunnable implements Runnable {
    final SignMessageFragment2 fragment;
    /**
     * Text handed on to the animation listener through this runnable.
     */
    final String message;

    @Override
    public final void run() {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("type", "Confirmed");
            AmplitudeClient amplitude = AnalyticsEvents.INSTANCE.getAmplitude();
            if (amplitude != null) {
                amplitude.logEvent(AnalyticsEvents.INSTANCE.getTxCreate(), jSONObject);
            }
            // When the fragment is detached, the analytics event is still logged, but no view
            // changes or animation follow.
            if (this.fragment.isAdded()) {
                RelativeLayout relativeLayout = (RelativeLayout) this.fragment.findView(ViewIds.containerSignMsgSuccess);
                Intrinsics.checkNotNullExpressionValue(relativeLayout, "containerSignMsgSuccess");
                // 0 equals View.VISIBLE.
                relativeLayout.setVisibility(0);
                ((LottieAnimationView) this.fragment.findView(ViewIds.lottieView)).addAnimatorUpdateListener(new AutoConfirmAnimListener(this));
                ((LottieAnimationView) this.fragment.findView(ViewIds.lottieView)).playAnimation();
            }
        } catch (Throwable th) {
            // A JSONException from put is rethrown as is, without wrapping.
            throw sneakyThrow(th);
        }
    }

    public SignSuccessRunnable(SignMessageFragment2 signMessageFragment2, String str) {
        this.fragment = signMessageFragment2;
        this.message = str;
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
