/*
 * Checks, off the UI, whether a token balance can cover both a transfer and its fee, which is paid
 * in the same token. It then either rejects or submits on the main thread. It blocks on the
 * balance and fee results, subtracts the fee from the balance, and posts the decision to the main
 * looper. On failure it shows an error and resets the slider. Otherwise it hands the fragment's
 * recipient, data, gas values and token to the fragment's Submitter.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.widget.AppCompatTextView;

import app.res.ViewIds;
import app.token.TokenService;

import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.FontText;
import com.alrobex.wallet.custom.view.TWSlider;

import java.math.BigDecimal;
import java.math.BigInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.AnkoAsyncContext;
import org.jetbrains.annotations.NotNull;

final class BalanceCheckAsyncLambda extends Lambda implements Function1 {
  final AmountInputFragment fragment;
  final TokenService tokenCalculator;
  final String tokenAddress;
  final BigDecimal sendAmount;

  public final void runBalanceCheck(@NotNull AnkoAsyncContext<AmountInputFragment> receiver) {
    // get() blocks the calling thread until the balance is available, so this must not run on the
    // main thread.
    BigDecimal balance = (BigDecimal)this.tokenCalculator.getBalance(this.tokenAddress).get();
    TokenService calculator = this.tokenCalculator;
    String address = this.tokenAddress;
    BigInteger amount = this.sendAmount.toBigInteger();
    // toBigInteger drops any fraction of the send amount before estimating, so 12.7 is estimated
    // as 12.
    BigDecimal fee = (BigDecimal)calculator.estimateFee(address, amount).get();
    // The token fee is paid from the same token balance
    BigDecimal remaining = balance.subtract(fee);
    // All view changes below touch the fragment's views, so they are posted to the main looper
    // rather than run on this worker thread.
    new Handler(Looper.getMainLooper()).post(() -> {
    // Take a balance of 100 and a fee of 5, which leaves 95 remaining. Sending 96 is rejected,
    // while sending 95 passes, because equal is allowed.
    if(remaining.compareTo(this.sendAmount) < 0) {
      AmountInputFragment amountFragment = this.fragment;
      String message = amountFragment.getString(R.string.you_do_not_have_enough_token_to_pay);
      AmountInputFragment.showError(amountFragment, message);
      ((TWSlider)this.fragment.findCachedView(ViewIds.slideToAct)).reset();
   } else {
      AmountInputFragment.Submitter submitter = AmountInputFragment.getSubmitter(this.fragment);
      AppCompatTextView amountView = (FontText) this.fragment.findCachedView(ViewIds.txtTokenAmount);
      String amountText = amountView.getText().toString();
      AmountInputFragment amountFragment = this.fragment;
      // The amount submitted is the text shown in the amount view, not sendAmount.
      submitter.submit(amountText, AmountInputFragment.getRecipient(amountFragment), AmountInputFragment.getTransferData(amountFragment), AmountInputFragment.getGasPrice(this.fragment), AmountInputFragment.getGasLimit(this.fragment), AmountInputFragment.getToken(this.fragment));
   }
    });

  }

  @Override
  public Object invoke(Object receiver) {
    // Adapts the Kotlin Function1 call to runBalanceCheck and returns Unit as Kotlin expects.
    this.runBalanceCheck((AnkoAsyncContext) receiver);
    return Unit.INSTANCE;
  }

  BalanceCheckAsyncLambda(AmountInputFragment fragment, TokenService tokenCalculator, String tokenAddress, BigDecimal sendAmount) {
    super(1);
    this.fragment = fragment;
    this.tokenCalculator = tokenCalculator;
    this.tokenAddress = tokenAddress;
    this.sendAmount = sendAmount;
  }
}
