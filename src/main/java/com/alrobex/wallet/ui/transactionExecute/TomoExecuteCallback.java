package com.alrobex.wallet.ui.transactionExecute;

import java.math.BigInteger;

import app.wallet.core.data.analytics.AnalyticsManager;
import app.storage.Logger;

import com.amplitude.api.AmplitudeClient;
import com.alrobex.wallet.base.repository.BaseRepository;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Submits the params as a transaction once the buffer is delivered, then empties the buffer.
 */
public final class TomoExecuteCallback implements BaseRepository.Callback<StringBuilder> {
   final TomoPresenter presenter;

   @Override
   public void onFail(@NotNull Exception exception) {
      Logger.log("TomoPresenter > onFail: " + exception.getLocalizedMessage());
   }

   @Override
   public void onSuccess(@Nullable StringBuilder builder) {
      try {
         String toAddress = TomoPresenter.getParams(presenter).getToAddress();
         String amount = TomoPresenter.getParams(presenter).getAmount();
         String gasPrice = TomoPresenter.getParams(presenter).getGasPrice();
         String data = TomoPresenter.getParams(presenter).getData();
         String gasLimit = TomoPresenter.getParams(presenter).getGasLimit();
         Logger.log("TomoPresenter > onSuccess: " + gasPrice + " " + gasLimit);
         boolean hasData = false;
         // A null data string throws here; only non-empty data sends the analytics event.
         if (data.length() > 0) {
            hasData = true;
         }

         if (hasData) {
            AmplitudeClient client = AnalyticsManager.Companion.getImportPrivatekey();
            if (client != null) {
               client.b(AnalyticsManager.Companion.getTxMsg());
            }
         }

         // Amount, gas price and gas limit must be whole numbers; "1.5" throws
         // NumberFormatException.
         TomoPresenter.getWalletApi(presenter).submitTransaction(String.valueOf(builder), toAddress,
               new BigInteger(amount), new BigInteger(gasPrice), new BigInteger(gasLimit),
               TomoPresenter.encodeData(presenter, data), presenter);
         // Clear the buffer once its contents have been handed on.
         if (builder != null) {
            StringsKt.clear(builder);
         }

      } catch (Throwable throwable) {
         // A parse failure reaches the caller unchanged, and the buffer is then left uncleared.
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
