/*
 * Checks that the native-coin balance covers the gas for a send. It stores the balance on the
 * fragment, compares it with gas limit times gas price, and either shows an error naming the
 * network's base unit and resets the slider, or logs the gas values and submits the transfer
 * through the fragment's Submitter.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import androidx.appcompat.widget.AppCompatTextView;

import app.res.ViewIds;
import app.environment.NetworkConfig;
import app.storage.Logger;

import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.FontText;
import com.alrobex.wallet.custom.view.TWSlider;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Arrays;

final class NativeFeeCheckConsumer<T> implements Consumer<BigInteger> {
  final AmountInputFragment fragment;

  @Override
  public final void accept(BigInteger balance) {
    AmountInputFragment amountFragment = this.fragment;
    // The balance is saved before the check, so the fragment keeps the latest value even when the
    // send is refused.
    AmountInputFragment.setTomoBalance(amountFragment, new BigDecimal(balance));
    BigDecimal fee = AmountInputFragment.getGasLimit(this.fragment).multiply(AmountInputFragment.getGasPrice(this.fragment));
    // toBigInteger drops any fraction of the product. For example, a limit of 21000 at a price of
    // 250 gives 5250000.
    BigInteger feeValue = fee.toBigInteger();
    Logger.Companion logger = Logger.Companion;
    StringBuilder message = new StringBuilder();
    message.append("AmountInputFragment > checkNativeTokenFeeBeforeSend > 407: ");
    message.append(feeValue);
    logger.debug(message.toString());
    // A balance exactly equal to the fee is accepted, and only a smaller one is refused.
    if(balance.compareTo(feeValue) < 0) {
      amountFragment = this.fragment;
      String text = amountFragment.getString(R.string.you_do_not_have_enough_tomo_to_pay_the_gas);
      // The network's base token unit fills the format argument of the error string.
      Object[] args = new Object[]{NetworkConfig.Companion.getProvider().getBaseTokenUnit()};
      text = String.format(text, Arrays.copyOf(args, args.length));
      AmountInputFragment.showError(amountFragment, text);
      ((TWSlider)this.fragment.findCachedView(ViewIds.slideToAct)).reset();
   } else {
      Logger.Companion detailLogger = Logger.Companion;
      StringBuilder details = new StringBuilder();
      details.append("AmountInputFragment > checkFeeBeforeSend > 467: ");
      details.append(AmountInputFragment.getGasPrice(this.fragment));
      details.append(" ");
      details.append(AmountInputFragment.getGasLimit(this.fragment));
      detailLogger.debug(details.toString());
      AmountInputFragment.Submitter submitter = AmountInputFragment.getSubmitter(this.fragment);
      AppCompatTextView amountView = (FontText) this.fragment.findCachedView(ViewIds.txtTokenAmount);
      String amountText = amountView.getText().toString();
      amountFragment = this.fragment;
      // The amount submitted is the text currently shown in the amount view.
      submitter.submit(amountText, AmountInputFragment.getRecipient(amountFragment), AmountInputFragment.getTransferData(amountFragment), AmountInputFragment.getGasPrice(this.fragment), AmountInputFragment.getGasLimit(this.fragment), AmountInputFragment.getToken(this.fragment));
   }

  }

  NativeFeeCheckConsumer(AmountInputFragment fragment) {
    this.fragment = fragment;
  }
}
