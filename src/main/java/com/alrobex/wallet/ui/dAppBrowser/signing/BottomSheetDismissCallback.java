/*
 * Bottom-sheet callback that dismisses the token info dialog when the sheet becomes hidden. Other
 * states and slide progress are ignored, so dragging without hiding leaves the dialog open.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.jetbrains.annotations.NotNull;

public final class BottomSheetDismissCallback extends BottomSheetBehavior.BottomSheetCallback {
   final TokenInfoDialog dialog;

   @Override
   public void onStateChanged(@NotNull View bottomSheet, int newState) {
      // State 5 is the hidden state
      if(newState == 5) {
         this.dialog.dismiss();
      }

   }

   @Override
   public void onSlide(@NotNull View bottomSheet, float slideOffset) {
   }

   BottomSheetDismissCallback(TokenInfoDialog dialog) {
      this.dialog = dialog;
   }
}
