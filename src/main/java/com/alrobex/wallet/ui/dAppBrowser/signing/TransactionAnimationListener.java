/*
 * Waits for the transaction-success animation to reach its final frame. It then reports the signed
 * transaction to SignTransactionFragment's listener, with the triple's second element and the
 * auto-confirm switch state.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import android.animation.ValueAnimator;
import android.widget.Switch;

import app.res.ViewIds;

import kotlin.jvm.internal.Intrinsics;

import trust.core.entity.Transaction;

final class TransactionAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final TransactionSuccessRunnable task;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Intrinsics.checkNotNullExpressionValue(valueAnimator, "it");
        // Only a value printing as "1.0" counts; every earlier frame returns at once.
        if (Intrinsics.areEqual((Object) valueAnimator.getAnimatedValue().toString(), (Object) "1.0")) {
            TransactionSignListener callback = SignTransactionFragment.getCallback(this.task.fragment);
            // No listener means no report; the transaction must still be set, or checkNotNull
            // throws.
            if (callback != null) {
                Transaction transaction = SignTransactionFragment.getTransaction(this.task.fragment);
                Intrinsics.checkNotNull(transaction);
                // The triple's second element is passed as signHex.
                String str = (String) this.task.result.getSecond();
                Switch switchR = (Switch) this.task.fragment.findViewCached(ViewIds.switcherAutoConfirm);
                Intrinsics.checkNotNullExpressionValue(switchR, "switcherAutoConfirm");
                callback.onSignSuccess(transaction, str, switchR.isChecked());
            }
        }
    }

    TransactionAnimationListener(TransactionSuccessRunnable transactionSuccessRunnable) {
        this.task = transactionSuccessRunnable;
    }
}
