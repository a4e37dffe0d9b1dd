/*
 * Logs page load start and finish for the web view, recording only whether a favicon is missing.
 * At start that comes from the favicon argument; at finish it comes from the activity's web3 view,
 * not the view argument. Neither handler changes any state, and the url arguments are not logged.
 */
package com.alrobex.wallet.ui.dAppBrowser;

import android.graphics.Bitmap;
import android.webkit.WebView;

import org.jetbrains.annotations.Nullable;

import app.res.ViewIds;
import app.storage.Logger;

import trust.web3.Web3View;

public final class PageLoadListener implements Web3View.PageLoadListener {
   final DAppBrowserActivity activity;

   PageLoadListener(DAppBrowserActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onPageFinished(@Nullable WebView view, @Nullable String url) {
      Logger.AppLogger logger = Logger.Logger;
      StringBuilder builder = new StringBuilder();
      builder.append("onPageFinished: ");
      // Read from the activity's own web view, so the result is the same whichever WebView
      // reported the finish.
      WebView web3View = (Web3View)this.activity.findView(ViewIds.web3View);
      String noFavicon;
      if(web3View.getFavicon() == null) {
         noFavicon = "true";
      } else {
         noFavicon = "false";
      }

      builder.append(noFavicon);
      logger.log(builder.toString());
   }

   @Override
   public void onPageStarted(@Nullable WebView view, @Nullable String url, @Nullable Bitmap favicon) {
      Logger.AppLogger logger = Logger.Logger;
      StringBuilder builder = new StringBuilder();
      builder.append("onPageStarted: ");
      String noFavicon;
      if(favicon == null) {
         noFavicon = "true";
      } else {
         noFavicon = "false";
      }

      builder.append(noFavicon);
      logger.log(builder.toString());
   }
}
