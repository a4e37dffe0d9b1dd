/*
 * Animator update listener that tells the withdraw fragment's callback about success once the
 * animation reaches its final value.
 */
package com.alrobex.wallet.ui.tomomaster.withdraw;

import android.animation.ValueAnimator;

import java.util.Objects;

final class AnimationEndListener implements ValueAnimator.AnimatorUpdateListener {
    final WithdrawFragment withdrawFragment;

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator it) {
        // the animated value reaches 1.0 when the animation ends
        if ("1.0".equals(it.getAnimatedValue().toString())) {
            WithdrawFragment.WithdrawCallback callback = this.withdrawFragment.getCallback();
            // Throws NullPointerException if the fragment has no callback set at that moment.
            Objects.requireNonNull(callback);
            callback.onActionSuccess();
        }
    }

    AnimationEndListener(WithdrawFragment fragment) {
        this.withdrawFragment = fragment;
    }
}
