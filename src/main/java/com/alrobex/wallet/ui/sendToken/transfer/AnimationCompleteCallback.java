/*
 * Watches a value animator and, once the animated value prints as exactly "1.0", passes the stored
 * address to the confirm fragment's result listener if one is set.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import android.animation.ValueAnimator;

import kotlin.jvm.internal.Intrinsics;

final class AnimationCompleteCallback implements ValueAnimator.AnimatorUpdateListener {
	final SignConfirmFragment owner;
	final String address;

	AnimationCompleteCallback(SignConfirmFragment owner, String address) {
		super();
		this.owner = owner;
		this.address = address;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animator) {
		// This is a string match, so a Float end value of 1.0 qualifies while intermediate frames
		// such as 0.98 do not.
		if(Intrinsics.areEqual(animator.getAnimatedValue().toString(), "1.0")) {
			SignConfirmFragment.SignResultListener signResultListener = SignConfirmFragment.getResultListener(this.owner);
			if(signResultListener != null) {
				signResultListener.onResult(this.address);
			}
		}
	}
}
