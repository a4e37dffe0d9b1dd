/*
 * On any click, asks the fragment to run notifyAutoConfirm; the clicked view itself is not used.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
   final SignTransactionFragment fragment;

   @Override
   public final void onClick(View it) {
      this.fragment.notifyAutoConfirm();
   }

   DismissClickListener(SignTransactionFragment fragment) {
      this.fragment = fragment;
   }
}
