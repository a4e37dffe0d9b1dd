/*
 * Slide-to-confirm listener that starts SignFragment's signing once the slider completes.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import com.alrobex.wallet.custom.view.TWSlider;

import org.jetbrains.annotations.NotNull;

public final class SlideListener implements TWSlider.OnSlideCompleteListener {
  final SignFragment fragment;

  @Override
  public void onSlideComplete(@NotNull TWSlider view) {
    SignFragment.confirmSign(this.fragment);
  }

  SlideListener(SignFragment fragment) {
    this.fragment = fragment;
  }
}
