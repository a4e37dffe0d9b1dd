/*
 * Receives WebView chrome events for the dApp browser and forwards them to the activity. Console
 * messages go to the app logger. Load progress drives the activity's loading flag and progress
 * bar. A received icon is saved by the activity under a file name built from the page URL. A new
 * title is logged, refreshes the header fragment and is recorded in history through the presenter.
 */
package com.alrobex.wallet.ui.dAppBrowser;

import android.graphics.Bitmap;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import java.util.Objects;

import org.jetbrains.annotations.Nullable;

import app.res.ViewIds;
import app.storage.Logger;
import com.alrobex.wallet.ui.dAppBrowser.signing.DAppHeaderFragment;

import trust.web3.Web3View;

public final class BrowserChromeClient extends WebChromeClient {
   final DAppBrowserActivity activity;

   BrowserChromeClient(DAppBrowserActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean onConsoleMessage(@Nullable ConsoleMessage consoleMessage) {
      StringBuilder builder = new StringBuilder();
      builder.append("DAppBrowserActivity > onConsoleMessage: ");
      String text;
      if(consoleMessage != null) {
         text = consoleMessage.message();
      } else {
         text = null;
      }

      builder.append(text);
      // Returning true marks the console message as handled, so WebView does not also log it
      // itself. A null message is logged as the text null.
      Logger.Logger.log(builder.toString());
      return true;
   }

   @Override
   public void onProgressChanged(@Nullable WebView view, int progress) {
      // Below 100 the bar is shown (0 is View.VISIBLE) and set to the progress, so 45 shows the
      // bar at 45. At 100 the loading flag is cleared and the bar is hidden (8 is View.GONE).
      if(progress < 100) {
         DAppBrowserActivity.setLoading(this.activity, true);
         ProgressBar bar = (ProgressBar)this.activity.findView(ViewIds.loadingView);
         bar.setVisibility(0);
         bar = (ProgressBar)this.activity.findView(ViewIds.loadingView);
         bar.setProgress(progress);
      } else {
         DAppBrowserActivity.setLoading(this.activity, false);
         ProgressBar bar = (ProgressBar)this.activity.findView(ViewIds.loadingView);
         bar.setVisibility(8);
      }

      super.onProgressChanged(view, progress);
   }

   @Override
   public void onReceivedIcon(@Nullable WebView view, @Nullable Bitmap icon) {
      super.onReceivedIcon(view, icon);
      if(icon != null) {
         WebView web3View = (Web3View)this.activity.findView(ViewIds.web3View);
         String url = web3View.getUrl();
         // File name derived from the page url without scheme, slashes and dots.
         String fileName = url.replace("/", "-").replace(".", "-").replace("http:", "").replace("https:", "") + ".jpg";
         // Slashes and dots become dashes before the scheme is stripped. A URL with scheme https,
         // host a.b and path /c therefore gives --a-b-c.jpg.
         DAppBrowserActivity.saveIcon(this.activity, icon, fileName);
      }

   }

   @Override
   public void onReceivedTitle(@Nullable WebView view, @Nullable String title) {
      Logger.AppLogger logger = Logger.Logger;
      StringBuilder builder = new StringBuilder();
      String url;
      Bitmap favicon;
      if(view != null) {
         url = view.getUrl();
      } else {
         url = null;
      }

      builder.append("onReceivedTitle: ");
      builder.append(title);
      builder.append(' ');
      builder.append(url);
      builder.append(' ');
      if(view != null) {
         favicon = view.getFavicon();
      } else {
         favicon = null;
      }

      builder.append(favicon == null);
      logger.log(builder.toString());
      DAppHeaderFragment header = DAppBrowserActivity.getHeaderFragment(this.activity);
      if(header != null) {
         header.updateTitleAndUrl();
      }

      header = DAppBrowserActivity.getHeaderFragment(this.activity);
      if(header != null) {
         header.refreshBrowserState();
      }

      DAppBrowserPresenter presenter = DAppBrowserActivity.getPresenter(this.activity);
      if(presenter != null) {
         if(view != null) {
            url = view.getUrl();
         } else {
            url = null;
         }

         // If the view is null or has no URL, this throws NullPointerException after the header
         // has already been refreshed, and no history entry is written.
         Objects.requireNonNull(url);
         presenter.performHistory(url, "", title);
      }

   }
}
