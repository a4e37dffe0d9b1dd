/*
 * Toggles the transaction screen between showing its slider and showing its progress bar.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import android.view.View;
import android.widget.LinearLayout;

import com.alrobex.wallet.custom.view.TWSlider;

import app.res.ViewIds;

public final class SlideToggleRunnable implements Runnable {
   final SignTransactionFragment fragment;

   @Override
   public final void run() {
      View slider = (TWSlider)this.fragment.findViewCached(ViewIds.slideToAct);
      // Visibility 0 is VISIBLE and 8 is GONE. A visible slider is hidden and the progress bar
      // shown; otherwise the slider comes back and the progress bar is hidden.
      if(slider.getVisibility() == 0) {
         slider = (TWSlider)this.fragment.findViewCached(ViewIds.slideToAct);
         slider.setVisibility(8);
         LinearLayout progressBar = (LinearLayout)this.fragment.findViewCached(ViewIds.progressBar);
         progressBar.setVisibility(0);
      } else {
         slider = (TWSlider)this.fragment.findViewCached(ViewIds.slideToAct);
         slider.setVisibility(0);
         LinearLayout progressBar = (LinearLayout)this.fragment.findViewCached(ViewIds.progressBar);
         progressBar.setVisibility(8);
         ((TWSlider)this.fragment.findViewCached(ViewIds.slideToAct)).reset();
      }

   }

   public SlideToggleRunnable(SignTransactionFragment fragment) {
      this.fragment = fragment;
   }
}
