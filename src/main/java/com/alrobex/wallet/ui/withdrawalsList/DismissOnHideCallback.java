/*
 * Bottom sheet callback that dismisses the menu dialog once the sheet reaches STATE_HIDDEN, so
 * hiding the sheet also closes the dialog.
 */
package com.alrobex.wallet.ui.withdrawalsList;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.jetbrains.annotations.NotNull;

public final class DismissOnHideCallback extends BottomSheetBehavior.BottomSheetCallback {
    final WithdrawalMenuDialog dialog;

    DismissOnHideCallback(WithdrawalMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStateChanged(@NotNull View bottomSheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            dialog.dismiss();
        }
    }

    /**
     * Slide progress needs no handling; only the final hidden state matters.
     */
    @Override
    public void onSlide(@NotNull View bottomSheet, float slideOffset) {
    }
}
