package com.alrobex.wallet.ui.dAppBrowser;

import org.jetbrains.annotations.NotNull;

import app.res.ViewIds;

import trust.core.entity.Transaction;
import trust.web3.Web3View;

/**
 * Dismisses the dialog, then hands the same transaction object back to the web view.
 */
final class TransactionDialogRetryAction extends kotlin.e.b.n implements kotlin.e.a.l {
   final DAppBrowserActivity activity;
   final Transaction transaction;

   TransactionDialogRetryAction(DAppBrowserActivity activity, Transaction transaction) {
      super(1);
      this.activity = activity;
      this.transaction = transaction;
   }

   @Override
   public Object invoke(Object dialog) {
      this.dismissAndRetry((b.a.a.c_2)dialog);
      return kotlin.w.a;
   }

   public final void dismissAndRetry(@NotNull b.a.a.c_2 dialog) {
      dialog.dismiss();
      ((Web3View)this.activity.findView(ViewIds.web3View)).a(this.transaction);
   }
}
