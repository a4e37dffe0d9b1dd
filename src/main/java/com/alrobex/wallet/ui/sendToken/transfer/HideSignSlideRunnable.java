/*
 * Hides the sign screen's slider by setting it to View.GONE (8). It is packaged as a Runnable so
 * it can be posted or scheduled.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import app.res.ViewIds;

import com.alrobex.wallet.custom.view.TWSlider;

final class HideSignSlideRunnable implements Runnable {
  final SignFragment fragment;

  @Override
  public final void run() {
    TWSlider slider = (TWSlider) this.fragment.findCachedView(ViewIds.slideToAct);
    slider.setVisibility(8);
  }

  HideSignSlideRunnable(SignFragment fragment) {
    this.fragment = fragment;
  }
}
