/*
 * Reports a signed TRC20 transaction to the sign callback once the success animation finishes,
 * passing the fragment's transaction and the result string held in the triple.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import android.animation.ValueAnimator;

import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;

import trust.core.entity.Transaction;

final class TransactionAnimationListener2 implements ValueAnimator.AnimatorUpdateListener {
    final SignTRC20TransactionFragment fragment;
    final Triple signResult;

    TransactionAnimationListener2(SignTRC20TransactionFragment signTRC20TransactionFragment, Triple triple) {
        this.fragment = signTRC20TransactionFragment;
        this.signResult = triple;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Only the frame whose animated value prints as "1.0" acts, and every earlier frame is
        // ignored.
        if (Intrinsics.areEqual((Object) valueAnimator.getAnimatedValue().toString(), (Object) "1.0")) {
            TransactionSignListener callback = SignTRC20TransactionFragment.getCallback(this.fragment);
            if (callback != null) {
                Transaction transaction = SignTRC20TransactionFragment.getTransaction(this.fragment);
                // The transaction must still be set on the fragment, or checkNotNull throws a
                // NullPointerException.
                Intrinsics.checkNotNull(transaction);
                // The triple's second element is cast to String and sent as the result, and false
                // is passed as the final flag.
                callback.onSignSuccess(transaction, (String) this.signResult.getSecond(), false);
            }
        }
    }
}
