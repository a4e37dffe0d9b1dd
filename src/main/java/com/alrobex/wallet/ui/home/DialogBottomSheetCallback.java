/*
 * Watches the address detail bottom sheet and dismisses the fragment when the sheet reaches state
 * 5. Slide offsets are ignored, and every other state leaves the dialog open.
 */
package com.alrobex.wallet.ui.home;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.jetbrains.annotations.NotNull;

public final class DialogBottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
   final AddressDetailFragment $dialog;

   DialogBottomSheetCallback(AddressDetailFragment dialog) {
      this.$dialog = dialog;
   }

   @Override
   public void onStateChanged(@NotNull View bottomSheet, int newState) {
      // 5 is the hidden state
      if (newState == 5) {
         this.$dialog.dismiss();
      }

   }

   @Override
   public void onSlide(@NotNull View bottomSheet, float slideOffset) {
   }
}
