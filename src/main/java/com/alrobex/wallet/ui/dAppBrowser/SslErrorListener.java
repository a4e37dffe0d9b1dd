/*
 * Forwards SSL errors from the web view, together with their handler, to the activity's static
 * handleSslError. The handler is passed on untouched.
 */
package com.alrobex.wallet.ui.dAppBrowser;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;

import trust.web3.Web3View;

final class SslErrorListener implements Web3View.SslErrorListener {
   final DAppBrowserActivity activity;

   SslErrorListener(DAppBrowserActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onSslError(SslErrorHandler handler, SslError error) {
      DAppBrowserActivity target = this.activity;
      DAppBrowserActivity.handleSslError(target, handler, error);
   }
}
