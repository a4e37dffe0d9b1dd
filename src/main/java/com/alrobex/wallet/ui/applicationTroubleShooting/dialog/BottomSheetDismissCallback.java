/*
 * Bottom-sheet callback that closes its AccountErrorDialog once the sheet is hidden, so swiping
 * the sheet away also removes the dialog.
 */
package com.alrobex.wallet.ui.applicationTroubleShooting.dialog;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class BottomSheetDismissCallback extends BottomSheetBehavior.BottomSheetCallback {
   final AccountErrorDialog dialog;

   @Override
   public void onStateChanged(@NotNull View bottomSheet, int newState) {
      Intrinsics.checkNotNullParameter(bottomSheet, "bottomSheet");
      // 5 is the hidden state
      if (newState == 5) {
         this.dialog.dismiss();
      }

   }

   @Override
   public void onSlide(@NotNull View bottomSheet, float slideOffset) {
      // Slide progress is ignored; only the parameter check runs.
      Intrinsics.checkNotNullParameter(bottomSheet, "bottomSheet");
   }

   BottomSheetDismissCallback(AccountErrorDialog dialog) {
      super();
      this.dialog = dialog;
   }
}
