/*
 * Kotlin function object used as the Cancel button action of the HTTP sign-in dialog. invoke casts
 * its argument to MaterialDialog, dismisses it, then cancels the pending authentication through
 * the stored callback and returns Unit.
 */
package com.alrobex.wallet.ui.dAppBrowser;

import com.afollestad.materialdialogs.MaterialDialog;
import org.jetbrains.annotations.NotNull;

import trust.web3.Web3View;

final class CancelDialogAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
   final Web3View.HttpAuthenticationListener.Callback dialogCallback;

   CancelDialogAction(Web3View.HttpAuthenticationListener.Callback dialogCallback) {
      super(1);
      this.dialogCallback = dialogCallback;
   }

   @Override
   public Object invoke(Object dialog) {
      this.dismissAndCancel((MaterialDialog)dialog);
      return kotlin.Unit.INSTANCE;
   }

   public final void dismissAndCancel(@NotNull MaterialDialog dialog) {
      dialog.dismiss();
      this.dialogCallback.cancel();
   }
}
