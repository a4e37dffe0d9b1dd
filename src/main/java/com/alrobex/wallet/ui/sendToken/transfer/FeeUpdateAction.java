/*
 * Refreshes the fee readout of an amount-input fragment. When run, it multiplies the fragment's
 * gas price by its gas limit, converts that wei amount to ether for the fee text, and sets the
 * unit text from the current network config's base token unit. Nothing happens unless the fragment
 * is still added, so running the action after the fragment is detached touches no views.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import com.alrobex.wallet.custom.view.FontText;

import io.reactivex.functions.Action;

import java.math.BigDecimal;

import kotlin.jvm.internal.Intrinsics;

import app.chain.util.EtherConverter;
import app.res.ViewIds;
import app.environment.NetworkConfig;

final class FeeUpdateAction implements Action {
   FeeUpdateAction(AmountInputFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      if(this.fragment.isAdded()) {
         FontText view = (FontText)this.fragment.findCachedView(ViewIds.txtFee);
         Intrinsics.checkExpressionValueIsNotNull(view, "txtFee");
         EtherConverter converter = EtherConverter.INSTANCE;
         // fee = gas price * gas limit, shown in ether
         BigDecimal fee = AmountInputFragment.getGasPrice(this.fragment).multiply(AmountInputFragment.getGasLimit(this.fragment));
         Intrinsics.checkExpressionValueIsNotNull(fee, "this.multiply(other)");
         view.setText(converter.weiDecimalToEther(fee).toPlainString());
         view = (FontText)this.fragment.findCachedView(ViewIds.txtFeeUnit);
         Intrinsics.checkExpressionValueIsNotNull(view, "txtFeeUnit");
         NetworkConfig.Companion config = NetworkConfig.companion;
         view.setText(config.getCurrent().getBaseTokenUnit());
      }

   }

   final AmountInputFragment fragment;
}
