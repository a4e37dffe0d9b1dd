/*
 * Gates a withdraw on gas. Given a wei balance, it either shows a not-enough-gas error naming the
 * network's base token unit or moves on to the fragment's permission check.
 */
package com.alrobex.wallet.ui.tomomaster.withdraw;

import com.alrobex.wallet.R;

import java.math.BigDecimal;
import java.math.BigInteger;

import app.storage.AppConstants;
import io.reactivex.functions.Consumer;

final class GasBalanceChecker<T> implements Consumer<BigInteger> {
    final WithdrawFragment withdrawFragment;

    GasBalanceChecker(WithdrawFragment fragment) {
        this.withdrawFragment = fragment;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(BigInteger balance) {
        // The required amount is the max gas limit times getWalletAddress() as a BigDecimal,
        // truncated to an integer. Only a balance strictly below it fails, so a balance equal to
        // it passes.
        if (balance.compareTo(AppConstants.INSTANCE.getMaxGasLimit().multiply(new BigDecimal(this.withdrawFragment.getWalletAddress())).toBigInteger()) < 0) {
            WithdrawFragment fragment = this.withdrawFragment;
            fragment.showError(new Exception(fragment.getString(R.string.you_do_not_have_enough_tomo_to_pay_the_gas, app.environment.NetworkConfig.Companion.getProvider().getBaseTokenUnit())));
            // Returns without calling checkPermission, so the flow stops at the error.
            return;
        }
        this.withdrawFragment.checkPermission();
    }
}
