/*
 * Answers a web view's HTTP authentication request with a MaterialDialog. The dialog's message
 * names the requesting host, and its custom view is the username-and-password layout. Sign in
 * passes that view and the callback to LoginSubmitListener, and Cancel passes the callback to
 * CancelDialogAction.
 */
package com.alrobex.wallet.ui.dAppBrowser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.customview.DialogCustomViewExtKt;
import com.alrobex.wallet.R;

import trust.web3.Web3View;

final class HttpAuthDialogHandler implements Web3View.HttpAuthenticationListener {
   final DAppBrowserActivity activity;

   HttpAuthDialogHandler(DAppBrowserActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onHttpAuthRequest(String host, String realm, Web3View.HttpAuthenticationListener.Callback callback) {
      Context context = (Context)this.activity;
      // With a null parent the layout's root layout parameters are not applied here; the view gets
      // a parent only when customView adds it to the dialog.
      View view = LayoutInflater.from(context).inflate(R.layout.item_username_and_password, (ViewGroup)null);
      MaterialDialog dialog = new MaterialDialog(context, MaterialDialog.getDEFAULT_BEHAVIOR());
      dialog.title(null, "Sign in");
      StringBuilder message = new StringBuilder();
      message.append(host);
      message.append(" requires a username and password");
      dialog.message(null, message.toString(), null);
      DialogCustomViewExtKt.customView(dialog, null, view, false, false, false, false);
      dialog.positiveButton(null, "Sign in", new LoginSubmitListener(view, callback));
      dialog.negativeButton(null, "Cancel", new CancelDialogAction(callback));
      dialog.show();
   }
}
