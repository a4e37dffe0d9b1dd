/*
 * Watches an animation and, once its animated value prints as "1.0", tells the fragment's vote
 * callback that the vote succeeded; with no callback set, nothing happens.
 */
package com.alrobex.wallet.ui.tomomaster.vote;

import android.animation.ValueAnimator;

final class AnimationEndListener implements ValueAnimator.AnimatorUpdateListener {
    final VoteMasternodeFragment fragment;

    AnimationEndListener(VoteMasternodeFragment voteMasternodeFragment) {
        this.fragment = voteMasternodeFragment;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        // The check compares strings, so only a floating-point value of exactly 1.0 matches; an
        // Integer 1 would print "1" and never fire.
        if (it.getAnimatedValue().toString().equals("1.0")) {
            VoteMasternodeFragment.VoteCallback callback = this.fragment.getCallback();
            if (callback != null) {
                callback.onSuccess();
            }
        }
    }
}
