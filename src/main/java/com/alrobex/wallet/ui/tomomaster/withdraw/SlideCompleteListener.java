/*
 * Reacts to a finished slide by toggling the fragment's slider and then sending the transaction.
 * It reaches the fragment through the BalanceConsumer that registered it.
 */
package com.alrobex.wallet.ui.tomomaster.withdraw;

import com.alrobex.wallet.custom.view.TWSlider;

import org.jetbrains.annotations.NotNull;

public final class SlideCompleteListener implements TWSlider.OnSlideCompleteListener {
    final BalanceConsumer balanceConsumer;

    @Override // com.alrobex.wallet.custom.view.TWSlider.OnSlideCompleteListener
    public void onSlideComplete(@NotNull TWSlider view) {
        this.balanceConsumer.withdrawFragment.toggleSlider();
        this.balanceConsumer.withdrawFragment.sendTransaction();
    }

    SlideCompleteListener(BalanceConsumer consumer) {
        this.balanceConsumer = consumer;
    }
}
