/*
 * Swaps the slider for the progress bar (8 is GONE, 0 is VISIBLE) and then starts signing
 * according to the fragment's request id.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import android.widget.LinearLayout;

import com.alrobex.wallet.custom.view.TWSlider;

import app.res.ViewIds;

public final class ProgressRunnable implements Runnable {
   final SignMessageFragment fragment;

   @Override
   public final void run() {
      TWSlider slider = (TWSlider)this.fragment.findCachedView(ViewIds.slideToAct);
      slider.setVisibility(8);
      LinearLayout progressBar = (LinearLayout)this.fragment.findCachedView(ViewIds.progressBar);
      progressBar.setVisibility(0);
      // Request id 0 signs a plain message and 1 a personal message; any other id only shows the
      // progress bar.
      switch(SignMessageFragment.getRequestId(this.fragment)) {
      case 0:
         SignMessageFragment.signPlainMsg(this.fragment);
         break;
      case 1:
         SignMessageFragment.signPersonalMsg(this.fragment);
      }

   }

   public ProgressRunnable(SignMessageFragment fragment) {
      this.fragment = fragment;
   }
}
