package com.alrobex.wallet.ui.dAppBrowser;

import org.jetbrains.annotations.NotNull;

import trust.web3.Web3View;

/**
 * Dismisses the dialog first, then calls the stored callback; the arity 1 matches the single
 * dialog argument.
 */
final class CancelDialogAction extends kotlin.e.b.n implements kotlin.e.a.l {
   final Web3View.a_2.a_3 dialogCallback;

   CancelDialogAction(Web3View.a_2.a_3 dialogCallback) {
      super(1);
      this.dialogCallback = dialogCallback;
   }

   @Override
   public Object invoke(Object dialog) {
      this.dismissAndCancel((b.a.a.c_2)dialog);
      return kotlin.w.a;
   }

   public final void dismissAndCancel(@NotNull b.a.a.c_2 dialog) {
      dialog.dismiss();
      this.dialogCallback.a();
   }
}
