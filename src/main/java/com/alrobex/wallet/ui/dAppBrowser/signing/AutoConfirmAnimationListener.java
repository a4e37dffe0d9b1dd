/*
 * Reports a confirmed message signature once the success animation finishes.
 * ConfirmedSuccessRunnable attaches this listener to the Lottie view, and on the final frame it
 * hands the message, the hash and the auto-confirm switch state to the fragment's sign callback.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import android.animation.ValueAnimator;
import android.widget.Switch;

import app.res.ViewIds;

import kotlin.jvm.internal.Intrinsics;

import trust.core.entity.Message;

final class AutoConfirmAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final ConfirmedSuccessRunnable successRunnable;

    AutoConfirmAnimationListener(ConfirmedSuccessRunnable confirmedSuccessRunnable) {
        this.successRunnable = confirmedSuccessRunnable;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Only the frame whose animated value prints as "1.0", the end of the animation's
        // progress, does any work; every earlier frame is ignored.
        if (Intrinsics.areEqual((Object) valueAnimator.getAnimatedValue().toString(), (Object) "1.0")) {
            MessageSignListener callback = SignTomoXCancelOrderFragment.getCallback(this.successRunnable.fragment);
            // The callback and the message must both be present here; checkNotNull throws a
            // NullPointerException if either is missing.
            Intrinsics.checkNotNull(callback);
            Message message = SignTomoXCancelOrderFragment.getMessage(this.successRunnable.fragment);
            Intrinsics.checkNotNull(message);
            String str = this.successRunnable.hash;
            Switch autoConfirmSwitch = (Switch) this.successRunnable.fragment.findCachedView(ViewIds.switcherAutoConfirm);
            callback.onSignSuccess(message, str, 1, autoConfirmSwitch.isChecked());
        }
    }
}
