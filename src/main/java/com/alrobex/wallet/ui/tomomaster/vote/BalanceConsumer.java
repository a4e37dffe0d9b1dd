/*
 * Takes a balance as a BigInteger from a reactive stream and forwards it to the stored balance
 * callback as an exact BigDecimal.
 */
package com.alrobex.wallet.ui.tomomaster.vote;

import java.math.BigDecimal;
import java.math.BigInteger;

import io.reactivex.functions.Consumer;

final class BalanceConsumer<T> implements Consumer<BigInteger> {
    final VoteInputAmountFragment.BalanceCallback balanceCallback;

    BalanceConsumer(VoteInputAmountFragment.BalanceCallback balanceCallback) {
        this.balanceCallback = balanceCallback;
    }

    @Override
    public final void accept(BigInteger it) {
        VoteInputAmountFragment.BalanceCallback callback = this.balanceCallback;
        // A null callback means the value is dropped without error.
        if (callback != null) {
            callback.onBalance(new BigDecimal(it));
        }
    }
}
