/*
 * Runs when a swipe-dismiss animation ends. It reports the view to the owner's callbacks, then
 * restores its alpha, its horizontal offset and the height captured before the animation.
 */
package app.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

import org.jetbrains.annotations.NotNull;

public final class ViewResetListener extends AnimatorListenerAdapter {

  final SwipeTouchListener owner;
  final ViewGroup.LayoutParams params;
  final int height;

  ViewResetListener(SwipeTouchListener owner, ViewGroup.LayoutParams params, int height) {
    this.owner = owner;
    this.params = params;
    this.height = height;
  }

  @Override public void onAnimationEnd(@NotNull Animator animation) {
    // The callback runs before the view is restored, so it sees the view in its animated state.
    owner.getMCallbacks().onDismiss(owner.getMView());
    owner.getMView().setAlpha(1);
    owner.getMView().setTranslationX(0);
    params.height = height;
    owner.getMView().setLayoutParams(params);
  }
}
