/*
 * When the user completes the slide gesture, it toggles the fragment's slider and only then starts
 * the permission check and signing.
 */
package com.alrobex.wallet.ui.tomomaster.vote;

import com.alrobex.wallet.custom.view.TWSlider;

import org.jetbrains.annotations.NotNull;

public final class SliderListener implements TWSlider.OnSlideCompleteListener {
    final VoteMasternodeFragment fragment;

    SliderListener(VoteMasternodeFragment voteMasternodeFragment) {
        this.fragment = voteMasternodeFragment;
    }

    @Override
    public void onSlideComplete(@NotNull TWSlider view) {
        this.fragment.toggleSlider();
        this.fragment.checkPermissionAndSign();
    }
}
