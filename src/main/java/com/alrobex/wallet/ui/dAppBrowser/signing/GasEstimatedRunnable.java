/*
 * Applies a finished gas estimate to SignTransactionFragment. It stores both values, keeps the
 * larger of the transaction's own gas limit and the estimate, then lets dismissOf refresh the
 * screen.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import app.storage.Logger;

import java.math.BigInteger;

import kotlin.jvm.internal.Intrinsics;

import trust.core.entity.Transaction;

public final class GasEstimatedRunnable implements Runnable {
    final SignTransactionFragment fragment;
    /**
     * Written into the fragment's gas price by run.
     */
    final BigInteger limit;
    /**
     * Written into the fragment's gas limit by run.
     */
    final BigInteger estimate;

    @Override
    public final void run() {
        // estimate becomes the gas limit and limit becomes the gas price, matching how the
        // constructor stores its second and third arguments.
        SignTransactionFragment.setGasLimit(this.fragment, this.estimate);
        SignTransactionFragment.setGasPrice(this.fragment, this.limit);
        Logger.AppLogger appLogger = Logger.Logger;
        Transaction transaction = SignTransactionFragment.getTransaction(this.fragment);
        Intrinsics.checkNotNull(transaction);
        // The transaction must already be set, or checkNotNull throws here, before the null check
        // below is reached.
        appLogger.log("onGasEstimated: " + transaction.gasLimit + " " + SignTransactionFragment.getGasLimit(this.fragment));
        // Raises the limit to the transaction's requested gasLimit when that is higher. For
        // example, requested 50000 with an estimate of 30000 gives 50000, while requested 21000
        // keeps 30000.
        if (SignTransactionFragment.getTransaction(this.fragment) != null) {
            Transaction transaction2 = SignTransactionFragment.getTransaction(this.fragment);
            Intrinsics.checkNotNull(transaction2);
            BigInteger valueOf = BigInteger.valueOf(transaction2.gasLimit);
            Intrinsics.checkNotNullExpressionValue(valueOf, "BigInteger.valueOf(this)");
            if (valueOf.compareTo(SignTransactionFragment.getGasLimit(this.fragment)) > 0) {
                SignTransactionFragment signTransactionFragment = this.fragment;
                transaction2 = SignTransactionFragment.getTransaction(signTransactionFragment);
                Intrinsics.checkNotNull(transaction2);
                valueOf = BigInteger.valueOf(transaction2.gasLimit);
                Intrinsics.checkNotNullExpressionValue(valueOf, "BigInteger.valueOf(this)");
                SignTransactionFragment.setGasLimit(signTransactionFragment, valueOf);
            }
        }
        // dismissOf runs TransactionViewsUpdater: it fills the sheet, arms the slider and fetches the balance.
        SignTransactionFragment.dismissOf(this.fragment);
    }

    public GasEstimatedRunnable(SignTransactionFragment signTransactionFragment, BigInteger bigInteger, BigInteger bigInteger2) {
        this.fragment = signTransactionFragment;
        this.estimate = bigInteger;
        this.limit = bigInteger2;
    }
}
