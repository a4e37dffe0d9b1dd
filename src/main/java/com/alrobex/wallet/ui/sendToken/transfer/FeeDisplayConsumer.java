/*
 * Shows a fee that arrives in the token's smallest unit, scaled by the selected token's decimals,
 * together with the token symbol. It is skipped entirely while the fragment is not attached.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import android.widget.TextView;

import app.res.ViewIds;

import com.alrobex.wallet.custom.view.FontText;
import com.alrobex.wallet.model.pojo.token.TokenWithBalance;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;

final class FeeDisplayConsumer<T> implements Consumer<BigDecimal> {
  final AmountInputFragment fragment;

  @Override
  public final void accept(BigDecimal fee) {
    // Resolving views or strings on a detached fragment would fail, so results that arrive after
    // the fragment leaves are dropped.
    if(!this.fragment.isAdded()) {
      return;
    }

    BigDecimal ten = BigDecimal.TEN;
    TokenWithBalance token = AmountInputFragment.getToken(this.fragment);
    // When the token or its decimals are missing, decimals stays 0 and the fee is shown unscaled.
    int decimals;
    if(token != null) {
      Integer tokenDecimals = token.getDecimals();
      if(tokenDecimals != null) {
        decimals = tokenDecimals.intValue();
      } else {
        decimals = 0;
      }
    } else {
      decimals = 0;
    }

    // The fee arrives in the token's smallest unit
    BigDecimal displayFee = fee.divide(ten.pow(decimals)).stripTrailingZeros();
    TextView feeView = (FontText) this.fragment.findCachedView(ViewIds.txtFee);
    feeView.setText(displayFee.toPlainString());
    feeView = (FontText) this.fragment.findCachedView(ViewIds.txtFeeUnit);
    token = AmountInputFragment.getToken(this.fragment);
    // With no token, the unit is null and the unit view is left blank.
    String unit;
    if(token != null) {
      unit = token.getSymbol();
    } else {
      unit = null;
    }

    feeView.setText(unit);
  }

  FeeDisplayConsumer(AmountInputFragment fragment) {
    this.fragment = fragment;
  }
}
