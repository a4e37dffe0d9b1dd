/*
 * Puts the whole usable balance into the vote amount input. The balance goes through the
 * fragment's available-amount calculation and is converted from wei to ether. It is then stored
 * both as text and as the amount, and the unit margin is refreshed.
 */
package com.alrobex.wallet.ui.tomomaster.vote;

import app.chain.util.EtherConverter;

import java.math.BigDecimal;

import org.jetbrains.annotations.NotNull;

public final class BalanceFieldUpdater implements VoteInputAmountFragment.BalanceCallback {
    final VoteFragment fragment;

    BalanceFieldUpdater(VoteFragment voteFragment) {
        this.fragment = voteFragment;
    }

    @Override
    public void onBalance(@NotNull BigDecimal balance) {
        BigDecimal actualBalance = this.fragment.calculateActualAvailableAmount(balance);
        // toPlainString avoids scientific notation, so 1E+3 shows as 1000.
        this.fragment.setAmountText(EtherConverter.INSTANCE.weiDecimalToEther(actualBalance).toPlainString());
        this.fragment.setAmount(EtherConverter.INSTANCE.weiDecimalToEther(actualBalance));
        this.fragment.updateTokenUnitMargin();
    }
}
