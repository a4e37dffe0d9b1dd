/*
 * Header fragment callback that passes every URL the header reports straight to the activity's
 * static loadUrl, without checking or changing it.
 */
package com.alrobex.wallet.ui.dAppBrowser;

import org.jetbrains.annotations.NotNull;

import com.alrobex.wallet.ui.dAppBrowser.signing.DAppHeaderFragment;

public final class UrlSelectionListener implements DAppHeaderFragment.Callback {
   final DAppBrowserActivity activity;

   UrlSelectionListener(DAppBrowserActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onUrlChange(@NotNull String url) {
      DAppBrowserActivity.loadUrl(this.activity, url);
   }
}
