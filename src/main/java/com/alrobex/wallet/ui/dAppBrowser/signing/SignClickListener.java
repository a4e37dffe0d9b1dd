/*
 * On click, tells the fragment's transaction listener to change its loading state, passing the
 * fragment's current auto-confirm flag; nothing happens when no listener is set.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import android.view.View;

final class SignClickListener implements View.OnClickListener {
   final SignTransactionFragment fragment;

   @Override
   public final void onClick(View it) {
      TransactionSignListener listener = SignTransactionFragment.getCallback(this.fragment);
      if(listener != null) {
         boolean autoConfirm = SignTransactionFragment.isAutoConfirm(this.fragment);
         listener.onLoadingChanged(autoConfirm);
      }

   }

   SignClickListener(SignTransactionFragment fragment) {
      this.fragment = fragment;
   }
}
