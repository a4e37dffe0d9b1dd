/*
 * Animator listener that acts only when an animation ends. It looks up the dialog's callback and
 * reports the outcome chosen by the action type given at construction. Start, cancel and repeat
 * events are ignored.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import android.animation.Animator;

import org.jetbrains.annotations.Nullable;

public final class AnimationEndListener implements Animator.AnimatorListener {
   final int actionType;
   final AutoSignDialog fragment;

   @Override
   public void onAnimationStart(@Nullable Animator animation) {
   }

   @Override
   public void onAnimationEnd(@Nullable Animator animation) {
      // Type 1 reports onTimeout, 2 onSigned and 3 onRejected. Any other value does nothing, and a
      // null callback is skipped in every case.
      switch(this.actionType) {
      case 1:
         AutoSignDialog.Callback callback = AutoSignDialog.getCallback(this.fragment);
         if(callback != null) {
            callback.onTimeout();
         }
         break;
      case 2:
         callback = AutoSignDialog.getCallback(this.fragment);
         if(callback != null) {
            callback.onSigned();
         }
         break;
      case 3:
         callback = AutoSignDialog.getCallback(this.fragment);
         if(callback != null) {
            callback.onRejected();
         }
      }

   }

   @Override
   public void onAnimationCancel(@Nullable Animator animation) {
   }

   @Override
   public void onAnimationRepeat(@Nullable Animator animation) {
   }

   AnimationEndListener(AutoSignDialog fragment, int actionType) {
      this.fragment = fragment;
      this.actionType = actionType;
   }
}
