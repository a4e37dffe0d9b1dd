/*
 * When a TWSlider slide completes, writes one fixed info log line and then hands control to
 * SignTxFragment.onSlide for the fragment captured at construction.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import app.storage.Logger;
import com.alrobex.wallet.custom.view.TWSlider;

import org.jetbrains.annotations.NotNull;

public final class CancelSliderListener implements TWSlider.OnSlideCompleteListener {
    final SignTxFragment fragment;

    CancelSliderListener(SignTxFragment signTxFragment) {
        this.fragment = signTxFragment;
    }

    @Override
    public void onSlideComplete(@NotNull TWSlider view) {
        Logger.instance.info("Yeah Yeah");
        SignTxFragment.onSlide(this.fragment);
    }
}
