package com.alrobex.wallet.ui.dAppBrowser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alrobex.wallet.R;

import trust.web3.Web3View;

/**
 * Shows a sign-in dialog for an HTTP auth request; the realm is not used and the message names
 * only the host.
 */
final class HttpAuthDialogHandler implements Web3View.a_2 {
   final DAppBrowserActivity activity;

   HttpAuthDialogHandler(DAppBrowserActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void a(String host, String realm, Web3View.a_2.a_3 callback) {
      Context context = (Context)this.activity;
      View view = LayoutInflater.from(context).inflate(R.layout.item_username_and_password, (ViewGroup)null);
      b.a.a.c_2 dialog = new b.a.a.c_2(context, null, 2, null);
      b.a.a.c_2.a(dialog, null, "Sign in", 1, null);
      StringBuilder message = new StringBuilder();
      message.append(host);
      message.append(" requires a username and password");
      b.a.a.c_2.a(dialog, null, message.toString(), null, 5, null);
      b.a.a.d.b_2.a(dialog, null, view, false, false, false, false, 49, null);
      // The submit listener gets the same inflated view that forms the dialog body.
      b.a.a.c_2.c(dialog, null, "Sign in", new LoginSubmitListener(view, callback), 1, null);
      b.a.a.c_2.b(dialog, null, "Cancel", new CancelDialogAction(callback), 1, null);
      dialog.show();
   }
}
