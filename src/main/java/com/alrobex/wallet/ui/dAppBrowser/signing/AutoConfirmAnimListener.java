/*
 * Reports a successful signature once an animation reaches its end value. It acts only on the
 * frame whose animated value prints as "1.0". It then reads four things: the callback, message and
 * request code from the holder's fragment, the signed string from the holder, and the auto-confirm
 * switch state. All four go to onSignSuccess.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import android.animation.ValueAnimator;
import android.widget.Switch;
import kotlin.jvm.internal.Intrinsics;

import app.res.ViewIds;
import trust.core.entity.Message;

final class AutoConfirmAnimListener implements ValueAnimator.AnimatorUpdateListener {
    AutoConfirmAnimListener(SignSuccessRunnable holder) {
        this.holder = holder;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // Report the result once the animation has finished
        if (Intrinsics.areEqual((Object) animator.getAnimatedValue().toString(), (Object) "1.0")) {
            MessageSignListener callback = SignMessageFragment2.getCallback(this.holder.fragment);
            // checkNotNull throws if the fragment has no callback or message when the last frame
            // arrives.
            Intrinsics.checkNotNull(callback);
            Message message = SignMessageFragment2.getMessage(this.holder.fragment);
            Intrinsics.checkNotNull(message);
            SignSuccessRunnable runnable = this.holder;
            String signedMessage = runnable.message;
            int requestCode = SignMessageFragment2.getRequestCode(runnable.fragment);
            // The switch is looked up at report time, so a change made during the animation is
            // still seen.
            Switch autoConfirm = (Switch) this.holder.fragment.findView(ViewIds.switcherAutoConfirm);
            callback.onSignSuccess(message, signedMessage, requestCode, autoConfirm.isChecked());
        }
    }

    final SignSuccessRunnable holder;
}
