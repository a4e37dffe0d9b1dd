/*
 * Slider listener for the message-signing screen: completing the slide only triggers the
 * fragment's checkSignPermission, and the slider view passed in is not used.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import com.alrobex.wallet.custom.view.TWSlider;

import org.jetbrains.annotations.NotNull;

public final class SlideCompleteHandler implements TWSlider.OnSlideCompleteListener {
   final SignMessageFragment fragment;

   SlideCompleteHandler(SignMessageFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onSlideComplete(@NotNull TWSlider view) {
      SignMessageFragment.checkSignPermission(this.fragment);
   }
}
