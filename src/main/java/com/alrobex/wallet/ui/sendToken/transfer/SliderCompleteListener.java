/*
 * When the slide-to-act control completes, submits through CandidateProposeFragment. It reaches
 * the fragment through the BalanceConsumer that registered this listener.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import com.alrobex.wallet.custom.view.TWSlider;

import org.jetbrains.annotations.NotNull;

public final class SliderCompleteListener implements TWSlider.OnSlideCompleteListener {
    final BalanceConsumer presenter;

    SliderCompleteListener(BalanceConsumer balanceConsumer) {
        this.presenter = balanceConsumer;
    }

    @Override
    public void onSlideComplete(@NotNull TWSlider view) {
        CandidateProposeFragment.runSubmit(this.presenter.presenter);
    }
}
