/*
 * Click listener that ignores the clicked view and asks its sign-transaction fragment to open its
 * input dialog through a static helper.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import android.view.View;

final class InputTriggerClickListener implements View.OnClickListener {
   InputTriggerClickListener(SignTxFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      SignTxFragment.triggerInputDialog(this.fragment);
   }

   final SignTxFragment fragment;
}
