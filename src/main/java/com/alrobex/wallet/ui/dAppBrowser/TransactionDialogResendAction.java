/*
 * Kotlin function object for a transaction dialog button. invoke dismisses the MaterialDialog,
 * then tells the web view that signing of the stored transaction was cancelled, and returns Unit.
 * It behaves exactly like TransactionDialogRetryAction: neither class sends the transaction again.
 */
package com.alrobex.wallet.ui.dAppBrowser;

import org.jetbrains.annotations.NotNull;

import app.res.ViewIds;

import trust.core.entity.Transaction;
import trust.web3.Web3View;

final class TransactionDialogResendAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<com.afollestad.materialdialogs.MaterialDialog, kotlin.Unit> {
   final DAppBrowserActivity activity;
   final Transaction transaction;

   TransactionDialogResendAction(DAppBrowserActivity activity, Transaction transaction) {
      super(1);
      this.activity = activity;
      this.transaction = transaction;
   }

   @Override
   public kotlin.Unit invoke(com.afollestad.materialdialogs.MaterialDialog dialog) {
      this.dismissAndResend(dialog);
      return kotlin.Unit.INSTANCE;
   }

   public final void dismissAndResend(@NotNull com.afollestad.materialdialogs.MaterialDialog dialog) {
      dialog.dismiss();
      ((Web3View)this.activity.findView(ViewIds.web3View)).onSignCancel(this.transaction);
   }
}
