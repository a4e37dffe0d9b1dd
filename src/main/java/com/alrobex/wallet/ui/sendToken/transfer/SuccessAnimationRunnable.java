/*
 * Shows the sign-message success container and plays the Lottie animation, registering
 * SuccessAnimationListener first so the final frame reaches the completion listener.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import android.widget.RelativeLayout;

import app.res.ViewIds;

import com.airbnb.lottie.LottieAnimationView;

public final class SuccessAnimationRunnable implements Runnable {
	final SignConfirmFragment owner;

	public SuccessAnimationRunnable(SignConfirmFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void run() {
		RelativeLayout rl = (RelativeLayout) this.owner.findViewCached(ViewIds.containerSignMsgSuccess);
		// 0 is View.VISIBLE.
		rl.setVisibility(0);
		((LottieAnimationView) this.owner.findViewCached(ViewIds.lottieView)).addAnimatorUpdateListener(new SuccessAnimationListener(this));
		((LottieAnimationView) this.owner.findViewCached(ViewIds.lottieView)).playAnimation();
	}
}
