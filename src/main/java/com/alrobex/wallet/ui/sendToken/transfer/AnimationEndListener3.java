/*
 * Watches an animator's updates and, when the animated value prints as "1.0", passes the stored
 * message to the sign callback of the given SignTxFragment.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import android.animation.ValueAnimator;

final class AnimationEndListener3 implements ValueAnimator.AnimatorUpdateListener {
    final SignTxFragment fragment;
    final String message;

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        // Notify the callback once the animation reaches its end value
        if (it.getAnimatedValue().toString().equals("1.0")) {
            SignTxFragment.SignCallback callback = SignTxFragment.getCallback(this.fragment);
            if (callback != null) {
                callback.onSigned(this.message);
            }
        }
    }

    AnimationEndListener3(SignTxFragment signTxFragment, String str) {
        this.fragment = signTxFragment;
        this.message = str;
    }
}
