/*
 * Completes a dApp transaction once a repository returns the signed data as a StringBuilder. On
 * success the wallet API's signTransaction receives that text, the recipient, the value, the
 * stored gas price and limit, and the payload. It returns a Triple whose first item is a status
 * and whose second is a string handed to the view's onSignTransactionDone. A status of 1 also
 * sends an analytics event with type Auto. Without a wallet API the view gets null. The builder is
 * emptied afterwards, and any throwable is rethrown unchanged.
 */
package com.alrobex.wallet.ui.dAppBrowser;

import java.math.BigInteger;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

import app.token.EthWalletApi;
import app.analytics.AnalyticsEvents;
import com.alrobex.wallet.base.repository.CrudRepository;

import trust.core.entity.Transaction;

public final class SignedTransactionCallback implements CrudRepository.Callback<StringBuilder> {
   final Transaction transaction;
   final BigInteger gasLimit;
   final BigInteger gasPrice;
   final DAppTransactionPresenter presenter;

   SignedTransactionCallback(DAppTransactionPresenter presenter, Transaction transaction, BigInteger gasPrice, BigInteger gasLimit) {
      this.presenter = presenter;
      this.transaction = transaction;
      this.gasPrice = gasPrice;
      this.gasLimit = gasLimit;
   }

   /**
    * On error the view is told the signing failed.
    */
   @Override
   public void onError2(@NotNull Exception exception) {
      this.presenter.getView().onSignTransactionError(this.transaction, exception.getLocalizedMessage());
   }

   @Override
   public void onSuccess(@Nullable StringBuilder signed) {
      try {
         EthWalletApi walletApi = DAppTransactionPresenter.getWalletApi(this.presenter);
         kotlin.Triple<Integer, String, Object> result;
         if(walletApi != null) {
            // String.valueOf turns a null builder into the text null instead of failing.
            String rawTransaction = String.valueOf(signed);
            String recipient = this.transaction.recipient.toString();
            BigInteger value;
            // A transaction without a value is sent as zero.
            if(this.transaction.value == null) {
               value = BigInteger.ZERO;
            } else {
               value = this.transaction.value;
            }

            result = walletApi.signTransaction(rawTransaction, recipient, value, this.gasPrice, this.gasLimit, this.transaction.payload, true);
         } else {
            result = null;
         }

         // A status of 1 means the transaction was signed automatically.
         if(result != null && ((Number)result.getFirst()).intValue() == 1) {
            JSONObject properties = new JSONObject();
            properties.put("type", "Auto");
            com.amplitude.api.AmplitudeClient client = AnalyticsEvents.INSTANCE.getAmplitude();
            if(client != null) {
               client.logEvent(AnalyticsEvents.INSTANCE.getTxSuccess(), properties);
            }

            this.presenter.getView().onSignTransactionDone(this.transaction, (String)result.getSecond());
         } else {
            String hash;
            if(result != null) {
               hash = (String)result.getSecond();
            } else {
               hash = null;
            }

            this.presenter.getView().onSignTransactionDone(this.transaction, hash);
         }

         // Kotlin's clear sets the builder's length to zero, emptying the buffer the caller passed
         // in. It runs only after the view has been notified.
         if(signed != null) {
            StringsKt.clear(signed);
         }
      } catch (Throwable thrown) {
         // sneakyThrow never returns; the throw only satisfies the compiler that the method ends
         // here.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows the original throwable unchanged, including checked ones such as JSONException.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
