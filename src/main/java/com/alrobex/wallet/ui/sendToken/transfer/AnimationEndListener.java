/*
 * Update listener that calls the SignFragment listener's onComplete when the animated value
 * reaches the end. The fragment's listener must be set by that point, or checkNotNull throws.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import android.animation.ValueAnimator;

import kotlin.jvm.internal.Intrinsics;

final class AnimationEndListener implements ValueAnimator.AnimatorUpdateListener {
  final SignFragment fragment;

  @Override
  public final void onAnimationUpdate(ValueAnimator animator) {
    // Notify once the animation reaches its final value
    if(Intrinsics.areEqual(animator.getAnimatedValue().toString(), "1.0")) {
      SignFragment.Listener listener = SignFragment.getListener(this.fragment);
      Intrinsics.checkNotNull(listener);
      listener.onComplete();
    }

  }

  AnimationEndListener(SignFragment fragment) {
    this.fragment = fragment;
  }
}
