/*
 * Sends a token transfer once the repository yields its buffer. It reads the recipient, amount,
 * gas price and gas limit from the TokenPresenter params. It resolves the token contract address
 * from the params' token. It then calls transferToken from the active wallet with the presenter as
 * listener. Repository errors go to the view's showError.
 */
package com.alrobex.wallet.ui.transactionExecute;

import java.math.BigDecimal;
import java.math.BigInteger;

import app.token.TokenService;
import app.storage.Logger;
import app.storage.AppSettings;

import com.alrobex.wallet.base.repository.CrudRepository;
import com.alrobex.wallet.model.pojo.token.TokenWithBalance;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Trc20TransferCallback implements CrudRepository.Callback<StringBuilder> {
   final TokenPresenter presenter;

   @Override
   public void onError2(@NotNull Exception exception) {
      presenter.getView().showError(exception);
   }

   @Override
   public void onSuccess(@Nullable StringBuilder builder) {
      String toAddress = TokenPresenter.getParams(presenter).getToAddress();
      BigDecimal amount = new BigDecimal(TokenPresenter.getParams(presenter).getAmountWei());
      // Amount and gas price pass through BigDecimal and are truncated by toBigInteger, while the
      // gas limit goes straight to BigInteger, so a fractional limit throws NumberFormatException.
      BigDecimal gasPrice = new BigDecimal(TokenPresenter.getParams(presenter).getGasPriceWei());
      BigInteger gasLimit = new BigInteger(TokenPresenter.getParams(presenter).getGasLimitWei());
      Logger.log("TokenPresenter > executeTRC20Transaction: " + amount + " " + gasPrice + " " + gasLimit);
      TokenService tokenService = TokenPresenter.getTokenService(presenter);
      TokenWithBalance token = TokenPresenter.getParams(presenter).getToken();
      String tokenAddress = null;
      if (token != null) {
         tokenAddress = token.getTokenAddress();
      }

      // Throws NullPointerException when the params hold no token or the token has no address,
      // before any transfer is attempted.
      Intrinsics.checkNotNull(tokenAddress);
      AppSettings preferences = AppSettings.Companion.getInstance(presenter.getView().getContext());
      String fromAddress = preferences.getActiveWallet();
      // A null builder becomes the string "null" here.
      String key = String.valueOf(builder);
      BigInteger amountValue = amount.toBigInteger();
      BigInteger gasPriceValue = gasPrice.toBigInteger();
      tokenService.transferToken(tokenAddress, fromAddress, toAddress, key, amountValue, gasPriceValue, gasLimit, presenter);
      // Clear the buffer once its contents have been handed on.
      if (builder != null) {
         StringsKt.clear(builder);
      }

   }

   Trc20TransferCallback(TokenPresenter presenter) {
      this.presenter = presenter;
   }
}
