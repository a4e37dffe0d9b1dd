/*
 * Reports success to the withdraw fragment's callback on the animator frame whose value prints as
 * "1.0".
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import android.animation.ValueAnimator;

import kotlin.jvm.internal.Intrinsics;

final class AnimationEndListener2 implements ValueAnimator.AnimatorUpdateListener {
	final WithdrawFragment owner;

	AnimationEndListener2(WithdrawFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animator) {
		if(Intrinsics.areEqual(animator.getAnimatedValue().toString(), "1.0")) {
			WithdrawFragment.Callback callback = WithdrawFragment.getCallback(this.owner);
			// A missing callback makes this throw a NullPointerException rather than skip the
			// notification.
			Intrinsics.checkNotNull(callback);
			callback.onSuccess();
		}
	}
}
