/*
 * Slide-complete listener that calls dismiss on the presenter of the activity reached through the
 * given WalletConnectApproveRunnable once the user finishes sliding; the slider argument is not
 * read.
 */
package com.alrobex.wallet.ui.walletConnect;

import com.alrobex.wallet.custom.view.TWSlider;

import org.jetbrains.annotations.NotNull;

public final class SliderChangeListener implements TWSlider.OnSlideCompleteListener {
    final WalletConnectApproveRunnable approveRunnable;

    SliderChangeListener(WalletConnectApproveRunnable walletConnectApproveRunnable) {
        this.approveRunnable = walletConnectApproveRunnable;
    }

    @Override
    public void onSlideComplete(@NotNull TWSlider view) {
        WalletConnectDetailActivity.getPresenter(this.approveRunnable.activity).dismiss();
    }
}
