/*
 * Receives the buffer produced by a repository call and sends the presenter's prepared
 * transaction. It reads recipient, amount, gas price, gas limit and message from the presenter's
 * params. It logs a message event when the message is non-empty. It then submits through the
 * presenter's wallet API with the presenter as listener. Repository errors are logged and handed
 * to presenter.onError.
 */
package com.alrobex.wallet.ui.transactionExecute;

import java.math.BigInteger;

import app.analytics.AnalyticsEvents;
import app.storage.Logger;

import com.amplitude.api.AmplitudeClient;
import com.alrobex.wallet.base.repository.CrudRepository;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TomoExecuteCallback implements CrudRepository.Callback<StringBuilder> {
   final TomoPresenter presenter;

   @Override
   public void onError2(@NotNull Exception exception) {
      Logger.log("TomoPresenter > onFail: " + exception.getLocalizedMessage());
      presenter.onError(exception);
   }

   @Override
   public void onSuccess(@Nullable StringBuilder builder) {
      try {
         String toAddress = TomoPresenter.getParams(presenter).getToAddress();
         String amount = TomoPresenter.getParams(presenter).getAmountWei();
         String gasPrice = TomoPresenter.getParams(presenter).getGasPriceWei();
         String data = TomoPresenter.getParams(presenter).getMessage();
         String gasLimit = TomoPresenter.getParams(presenter).getGasLimitWei();
         Logger.log("TomoPresenter > onSuccess: " + gasPrice + " " + gasLimit);
         boolean hasData = false;
         // A null message throws NullPointerException here, and the catch rethrows it unchanged.
         if (data.length() > 0) {
            hasData = true;
         }

         if (hasData) {
            AmplitudeClient client = AnalyticsEvents.INSTANCE.getAmplitude();
            if (client != null) {
               client.logEvent(AnalyticsEvents.INSTANCE.getTxMsg());
            }
         }

         // The buffer's text is the first submit argument; a null builder becomes the string
         // "null" through String.valueOf. The amount and gas strings must be plain decimal
         // integers, or BigInteger throws NumberFormatException before anything is submitted.
         TomoPresenter.getWalletApi(presenter).submitTransaction(String.valueOf(builder), toAddress,
               new BigInteger(amount), new BigInteger(gasPrice), new BigInteger(gasLimit),
               TomoPresenter.encodeData(presenter, data), presenter);
         // Clear the buffer once its contents have been handed on.
         if (builder != null) {
            StringsKt.clear(builder);
         }

      } catch (Throwable throwable) {
         throw rethrow(throwable);
      }

   }

   TomoExecuteCallback(TomoPresenter presenter) {
      this.presenter = presenter;
   }

   // Rethrows any throwable, checked or not, without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
