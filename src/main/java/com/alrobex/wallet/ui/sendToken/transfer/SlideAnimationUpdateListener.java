/*
 * Watches a vote-screen animation and fires the vote-done callback once the animated value,
 * compared as the string "1.0", is reached.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import android.animation.ValueAnimator;

import java.util.Objects;

final class SlideAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final VoteMasternodeFragment fragment;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Intermediate frames fall through. A final value that does not print as "1.0" never
        // triggers the callback.
        if (valueAnimator.getAnimatedValue().toString().equals("1.0")) {
            VoteMasternodeFragment.VoteCallback callback = VoteMasternodeFragment.getCallback(fragment);
            // A missing callback throws NullPointerException rather than being skipped.
            Objects.requireNonNull(callback);
            callback.onVoteDone();
        }
    }

    SlideAnimationUpdateListener(VoteMasternodeFragment voteMasternodeFragment) {
        this.fragment = voteMasternodeFragment;
    }
}
