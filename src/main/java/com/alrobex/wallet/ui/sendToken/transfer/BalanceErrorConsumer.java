/*
 * Reports a failed balance lookup by toasting the error's localized message. It then resets the
 * vote slider so the user can try again.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import app.res.ViewIds;
import app.storage.Toaster;

import com.alrobex.wallet.custom.view.TWSlider;

import io.reactivex.functions.Consumer;

final class BalanceErrorConsumer<T> implements Consumer<Throwable> {
  final VoteMasternodeFragment fragment;

  @Override
  public final void accept(Throwable e) {
    String message = e.getLocalizedMessage();
    Toaster.show(message);
    ((TWSlider)this.fragment.findCachedView(ViewIds.slideToAct)).reset();
  }

  BalanceErrorConsumer(VoteMasternodeFragment fragment) {
    this.fragment = fragment;
  }
}
