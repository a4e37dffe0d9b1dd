/*
 * Sends a native transfer once the repository yields its buffer. It takes the recipient and amount
 * from the TokenPresenter params. It uses a gas price of 0.25 gwei converted to wei and a gas
 * limit of 500000. It calls the token service's transfer from the active wallet with the presenter
 * as listener. Repository errors go straight to the view's showError.
 */
package com.alrobex.wallet.ui.transactionExecute;

import java.math.BigDecimal;
import java.math.BigInteger;

import app.token.TokenService;
import app.chain.util.EtherConverter;
import app.storage.AppSettings;

import com.alrobex.wallet.base.repository.CrudRepository;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TomoTransferCallback implements CrudRepository.Callback<StringBuilder> {
   final TokenPresenter presenter;

   @Override
   public void onError2(@NotNull Exception exception) {
      presenter.getView().showError(exception);
   }

   @Override
   public void onSuccess(@Nullable StringBuilder builder) {
      String toAddress = TokenPresenter.getParams(presenter).getToAddress();
      // The amount string goes through BigDecimal and later toBigInteger, which truncates, so
      // "1.9" would be sent as 1; a non-numeric string throws NumberFormatException.
      BigDecimal amount = new BigDecimal(TokenPresenter.getParams(presenter).getAmountWei());
      // Gas price and limit are fixed here instead of taken from the params.
      BigDecimal gasPrice = new BigDecimal(EtherConverter.gweiToWei(new BigDecimal("0.25")));
      BigInteger gasLimit = (new BigDecimal("500000")).toBigInteger();
      TokenService tokenService = TokenPresenter.getTokenService(presenter);
      AppSettings preferences = AppSettings.Companion.getInstance(presenter.getView().getContext());
      String fromAddress = preferences.getActiveWallet();
      String key = String.valueOf(builder);
      BigInteger amountValue = amount.toBigInteger();
      BigInteger gasPriceValue = gasPrice.toBigInteger();
      tokenService.transfer(fromAddress, toAddress, key, amountValue, gasPriceValue, gasLimit, presenter);
      // Clear the buffer once its contents have been handed on.
      if (builder != null) {
         StringsKt.clear(builder);
      }

   }

   TomoTransferCallback(TokenPresenter presenter) {
      this.presenter = presenter;
   }
}
