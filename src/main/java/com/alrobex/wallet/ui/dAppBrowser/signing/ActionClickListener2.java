/*
 * On any click, calls the fragment's onCancelledOf and then estimateGasOf, in that order, with the
 * fragment it was built with.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import android.view.View;

final class ActionClickListener2 implements View.OnClickListener {
   final SignTransactionFragment fragment;

   @Override
   public final void onClick(View it) {
      SignTransactionFragment.onCancelledOf(this.fragment);
      SignTransactionFragment.estimateGasOf(this.fragment);
   }

   ActionClickListener2(SignTransactionFragment fragment) {
      this.fragment = fragment;
   }
}
