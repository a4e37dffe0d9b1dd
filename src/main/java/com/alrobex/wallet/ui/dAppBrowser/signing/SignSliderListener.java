/*
 * Slide-to-confirm listener for the TomoX cancel-order sheet. Completing the slide forwards to the
 * fragment's static onSlideComplete, and the slider argument itself is not used.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import com.alrobex.wallet.custom.view.TWSlider;

import org.jetbrains.annotations.NotNull;

public final class SignSliderListener implements TWSlider.OnSlideCompleteListener {
    final SignTomoXCancelOrderFragment fragment;

    SignSliderListener(SignTomoXCancelOrderFragment signTomoXCancelOrderFragment) {
        this.fragment = signTomoXCancelOrderFragment;
    }

    @Override
    public void onSlideComplete(@NotNull TWSlider tWSlider) {
        SignTomoXCancelOrderFragment.onSlideComplete(this.fragment);
    }
}
