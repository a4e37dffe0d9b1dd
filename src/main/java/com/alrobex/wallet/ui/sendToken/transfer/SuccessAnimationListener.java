/*
 * Tells the sign-confirm fragment's completion listener that the success animation has finished,
 * detected as the frame whose value prints as "1.0".
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import android.animation.ValueAnimator;

import kotlin.jvm.internal.Intrinsics;

final class SuccessAnimationListener implements ValueAnimator.AnimatorUpdateListener {
	final SuccessAnimationRunnable owner;

	SuccessAnimationListener(SuccessAnimationRunnable owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animator) {
		if(Intrinsics.areEqual(animator.getAnimatedValue().toString(), "1.0")) {
			SignConfirmFragment.SignCompleteListener signCompleteListener = SignConfirmFragment.getCompleteListener(this.owner.owner);
			// Throws a NullPointerException if no completion listener is set.
			Intrinsics.checkNotNull(signCompleteListener);
			signCompleteListener.onComplete();
		}
	}
}
