/*
 * Checks a chosen vote amount once the wallet balance arrives. If the amount is above the usable
 * balance or below the fragment's minimum, it shows an input error. Otherwise it hands the
 * displayed token text and the exact amount to the fragment's amount listener.
 */
package com.alrobex.wallet.ui.tomomaster.vote;

import app.res.ViewIds;

import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.FontText;

import java.math.BigDecimal;

import org.jetbrains.annotations.NotNull;

public final class BalanceAmountValidator implements VoteInputAmountFragment.BalanceCallback {
    final VoteFragment fragment;
    final BigDecimal amount;

    BalanceAmountValidator(VoteFragment voteFragment, BigDecimal bigDecimal) {
        this.fragment = voteFragment;
        this.amount = bigDecimal;
    }

    @Override
    public void onBalance(@NotNull BigDecimal balance) {
        // The comparison uses the value returned by calculateActualAvailableAmount, not the raw
        // balance.
        BigDecimal actualBalance = this.fragment.calculateActualAvailableAmount(balance);
        String message;
        if (this.amount.compareTo(actualBalance) > 0) {
            message = this.fragment.getString(R.string.insufficient_amount);
            this.fragment.showInputError(message);
        } else if (this.amount.compareTo(new BigDecimal(this.fragment.getMinAmount())) < 0) {
            message = this.fragment.getString(R.string.insufficient_amount);
            this.fragment.showInputError(message);
        } else {
            VoteInputAmountFragment.AmountListener listener = this.fragment.getListener();
            // With no listener set, a valid amount produces no visible result.
            if (listener != null) {
                FontText txtTokenAmount = (FontText) this.fragment.findViewById(ViewIds.txtTokenAmount);
                listener.onAmountSelected(txtTokenAmount.getText().toString(), this.amount);
            }
        }
    }
}
