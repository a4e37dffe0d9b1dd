package com.alrobex.wallet.ui.dAppBrowser;

import org.jetbrains.annotations.NotNull;

import app.res.ViewIds;

import trust.core.entity.Transaction;
import trust.web3.Web3View;

/**
 * Same steps as the retry action: dismiss first, then pass the unchanged transaction to the web
 * view.
 */
final class TransactionDialogResendAction extends kotlin.e.b.n implements kotlin.e.a.l {
   final DAppBrowserActivity activity;
   final Transaction transaction;

   TransactionDialogResendAction(DAppBrowserActivity activity, Transaction transaction) {
      super(1);
      this.activity = activity;
      this.transaction = transaction;
   }

   @Override
   public Object invoke(Object dialog) {
      this.dismissAndResend((b.a.a.c_2)dialog);
      return kotlin.w.a;
   }

   public final void dismissAndResend(@NotNull b.a.a.c_2 dialog) {
      dialog.dismiss();
      ((Web3View)this.activity.findView(ViewIds.web3View)).a(this.transaction);
   }
}
