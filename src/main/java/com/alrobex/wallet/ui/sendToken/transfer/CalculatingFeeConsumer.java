/*
 * Runs with the subscription's Disposable, so it can act as an on-subscribe hook. It shows the
 * "calculating" text in the fee view until a fee result replaces it.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import android.widget.TextView;

import app.res.ViewIds;

import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.FontText;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class CalculatingFeeConsumer<T> implements Consumer<Disposable> {
  final AmountInputFragment fragment;

  @Override
  public final void accept(Disposable disposable) {
    TextView feeView = (FontText) this.fragment.findCachedView(ViewIds.txtFee);
    feeView.setText(this.fragment.getString(R.string.calculating));
  }

  CalculatingFeeConsumer(AmountInputFragment fragment) {
    this.fragment = fragment;
  }
}
