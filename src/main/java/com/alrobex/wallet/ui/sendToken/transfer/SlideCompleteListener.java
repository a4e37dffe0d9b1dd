/*
 * When the vote slider is slid to the end, submits the vote on the fragment held by the
 * balance-and-fee consumer that installed this listener.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import com.alrobex.wallet.custom.view.TWSlider;

import org.jetbrains.annotations.NotNull;

public final class SlideCompleteListener implements TWSlider.OnSlideCompleteListener {
    final TomoBalanceAndFeeConsumer consumer;

    SlideCompleteListener(TomoBalanceAndFeeConsumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public void onSlideComplete(@NotNull TWSlider tWSlider) {
        VoteMasternodeFragment.submitVote(consumer.fragment);
    }
}
