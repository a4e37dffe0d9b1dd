/*
 * Bottom sheet callback for RewardDetailDialog that ignores slide progress and dismisses the
 * dialog once the sheet reports the hidden state, so hiding the sheet also closes the dialog.
 */
package com.alrobex.wallet.ui.masterNodeDetail;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.jetbrains.annotations.NotNull;

public final class RewardSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    final RewardDetailDialog dialog;

    RewardSheetCallback(RewardDetailDialog rewardDetailDialog) {
        this.dialog = rewardDetailDialog;
    }

    @Override
    public void onSlide(@NotNull View view, float f) {
    }

    @Override
    public void onStateChanged(@NotNull View view, int i) {
        // 5 is the hidden state of the sheet
        if (i == 5) {
            this.dialog.dismiss();
        }
    }
}
