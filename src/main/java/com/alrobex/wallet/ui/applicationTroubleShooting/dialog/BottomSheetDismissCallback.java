package com.alrobex.wallet.ui.applicationTroubleShooting.dialog;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import kotlin.e.b.l;

import org.jetbrains.annotations.NotNull;

/**
 * Dismisses the dialog once its bottom sheet reaches the hidden state, so the dialog does not stay
 * open without a visible sheet.
 */
public final class BottomSheetDismissCallback extends BottomSheetBehavior.a_2 {
   final ErrorAccountDialog dialog;

   @Override
   public void a(@NotNull View bottomSheet, int newState) {
      l.c(bottomSheet, "bottomSheet");
      // 5 is the hidden state
      if (newState == 5) {
         this.dialog.dismiss();
      }

   }

   /**
    * Slide progress needs no handling; only the final hidden state matters.
    */
   @Override
   public void a(@NotNull View bottomSheet, float slideOffset) {
      l.c(bottomSheet, "bottomSheet");
   }

   BottomSheetDismissCallback(ErrorAccountDialog dialog) {
      super();
      this.dialog = dialog;
   }
}
