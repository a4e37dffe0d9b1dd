/*
 * Fallback used when fetching the balance fails. It treats the balance as zero, runs the same gas
 * check as GasBalanceChecker against zero, and returns zero as the stream's value.
 */
package com.alrobex.wallet.ui.tomomaster.withdraw;

import java.math.BigDecimal;
import java.math.BigInteger;

import org.jetbrains.annotations.NotNull;

import app.storage.AppConstants;
import io.reactivex.functions.Function;

final class GasBalanceErrorHandler<T, R> implements Function<Throwable, BigInteger> {
    final WithdrawFragment withdrawFragment;

    GasBalanceErrorHandler(WithdrawFragment fragment) {
        this.withdrawFragment = fragment;
    }

    @Override // io.reactivex.functions.Function
    public final BigInteger apply(@NotNull Throwable throwable) {
        BigInteger zero = BigInteger.ZERO;
        // Zero is below the required amount whenever that amount is positive, so the error shows.
        // Only a required amount of 0 or less, for example with a zero gas limit, lets
        // checkPermission run.
        if (zero.compareTo(AppConstants.INSTANCE.getMaxGasLimit().multiply(new BigDecimal(this.withdrawFragment.getWalletAddress())).toBigInteger()) < 0) {
            WithdrawFragment fragment = this.withdrawFragment;
            fragment.showError(new Exception(fragment.getString(com.alrobex.wallet.R.string.you_do_not_have_enough_tomo_to_pay_the_gas, app.environment.NetworkConfig.Companion.getProvider().getBaseTokenUnit())));
        } else {
            this.withdrawFragment.checkPermission();
        }
        // Returns zero whichever branch ran.
        return zero;
    }
}
