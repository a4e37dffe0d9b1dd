/*
 * Watches an animator and calls onSuccess on the CandidateProposeFragment callback when the
 * animated value prints as "1.0".
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import android.animation.ValueAnimator;

import java.util.Objects;

final class ProgressAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final CandidateProposeFragment presenter;

    @Override
    public final void onAnimationUpdate(ValueAnimator anim) {
        // Notify the callback once the animation reaches its end value
        if (anim.getAnimatedValue().toString().equals("1.0")) {
            CandidateProposeFragment.Callback callback = CandidateProposeFragment.getCallback(this.presenter);
            // A missing callback throws NullPointerException here instead of being skipped, so the
            // fragment's callback must be set before the animation ends.
            Objects.requireNonNull(callback);
            callback.onSuccess();
        }
    }

    ProgressAnimationListener(CandidateProposeFragment cp) {
        this.presenter = cp;
    }
}
