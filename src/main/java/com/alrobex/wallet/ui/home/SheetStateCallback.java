/*
 * Bottom-sheet callback that closes the action sheet dialog once the sheet reaches the hidden
 * state, so no empty dialog remains on screen.
 */
package com.alrobex.wallet.ui.home;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.jetbrains.annotations.NotNull;

public final class SheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
    final ActionSheetDialog dialog;

    @Override
    public void onStateChanged(@NotNull View bottomSheet, int newState) {
        // 5 is the hidden state
        if (newState == 5) {
            this.dialog.dismiss();
        }

    }

    /**
     * Slide progress is not needed, since only the final state matters.
     */
    @Override
    public void onSlide(@NotNull View bottomSheet, float slideOffset) {
    }

    SheetStateCallback(ActionSheetDialog dialog) {
        this.dialog = dialog;
    }
}
