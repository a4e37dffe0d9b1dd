/*
 * Watches the message-success animation frame by frame. Only on the frame whose animated value
 * prints as "1.0" does it report success to SignMessageFragment's listener, with the message,
 * signature, request id and auto-confirm switch state.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import android.animation.ValueAnimator;
import android.widget.Switch;

import app.res.ViewIds;

import kotlin.jvm.internal.Intrinsics;

import trust.core.entity.Message;

final class SignMsgAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final MessageSuccessRunnable runnable;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Intrinsics.checkNotNullExpressionValue(valueAnimator, "it");
        // Comparing the string form matches a final value of 1.0f exactly; other frames, such as
        // 0.5, return without any action.
        if (Intrinsics.areEqual((Object) valueAnimator.getAnimatedValue().toString(), (Object) "1.0")) {
            MessageSignListener callback = SignMessageFragment.getCallback(this.runnable.fragment);
            // Unlike the transaction variant, a missing listener or message throws
            // NullPointerException here.
            Intrinsics.checkNotNull(callback);
            Message message = SignMessageFragment.getMessage(this.runnable.fragment);
            Intrinsics.checkNotNull(message);
            MessageSuccessRunnable messageSuccessRunnable = this.runnable;
            String str = messageSuccessRunnable.message;
            int requestId = SignMessageFragment.getRequestId(messageSuccessRunnable.fragment);
            Switch switchR = (Switch) this.runnable.fragment.findCachedView(ViewIds.switcherAutoConfirm);
            Intrinsics.checkNotNullExpressionValue(switchR, "switcherAutoConfirm");
            callback.onSignSuccess(message, str, requestId, switchR.isChecked());
        }
    }

    SignMsgAnimationListener(MessageSuccessRunnable messageSuccessRunnable) {
        this.runnable = messageSuccessRunnable;
    }
}
