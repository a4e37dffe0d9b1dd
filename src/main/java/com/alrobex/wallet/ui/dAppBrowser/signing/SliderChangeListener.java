/*
 * Slide-complete listener for the TRC20 signing sheet that holds only the fragment reference.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import com.alrobex.wallet.custom.view.TWSlider;

import org.jetbrains.annotations.NotNull;

public final class SliderChangeListener implements TWSlider.OnSlideCompleteListener {
    final SignTRC20TransactionFragment fragment;

    SliderChangeListener(SignTRC20TransactionFragment signTRC20TransactionFragment) {
        this.fragment = signTRC20TransactionFragment;
    }

    @Override
    public void onSlideComplete(@NotNull TWSlider tWSlider) {
        // Each completed slide runs two steps in order, showTokenInfo and then
        // checkPermissionStatic; the slider argument is not read.
        SignTRC20TransactionFragment.showTokenInfo(this.fragment);
        SignTRC20TransactionFragment.checkPermissionStatic(this.fragment);
    }
}
