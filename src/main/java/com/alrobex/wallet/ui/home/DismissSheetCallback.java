/*
 * Closes a TomoBridgeDialog when its bottom sheet reaches the hidden state, for example after a
 * swipe down; slide progress is ignored.
 */
package com.alrobex.wallet.ui.home;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.jetbrains.annotations.NotNull;

public final class DismissSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    /**
     * The dialog to close, fixed at construction.
     */
    final TomoBridgeDialog sheet;

    @Override
    public void onSlide(@NotNull View bottomSheet, float slideOffset) {
        // Slide offsets are not used.
    }

    @Override
    public void onStateChanged(@NotNull View bottomSheet, int newState) {
        // 5 is the hidden state
        if (newState == 5) {
            // Only the hidden state triggers this; every other state leaves the dialog open.
            this.sheet.dismiss();
        }

    }

    DismissSheetCallback(TomoBridgeDialog sheet) {
        super();
        this.sheet = sheet;
    }
}
