/*
 * Repository callback that signs the fragment's transaction once the StringBuilder payload
 * arrives. On success it reads the fragment's web3j instance, transaction, gas price and gas
 * limit, and signs with zero native value. It then either shows the signed result or reports a
 * sign error to the fragment's listener. On error it forwards the exception to that same listener.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import java.math.BigInteger;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.token.EthWalletApi;
import app.storage.Logger;
import com.alrobex.wallet.base.repository.CrudRepository;

import kotlin.Triple;

import trust.core.entity.Transaction;

public final class CreateActionCallback2 implements CrudRepository.Callback<StringBuilder> {
   final SignTRC20TransactionFragment fragment;

   @Override
   public void onSuccess(@Nullable StringBuilder data) {
      EthWalletApi web3j = SignTRC20TransactionFragment.getWeb3j(this.fragment);
      // Throws NullPointerException if the fragment has no web3j instance, before any signing is
      // attempted.
      Objects.requireNonNull(web3j);

      String dataText = String.valueOf(data);
      Transaction transaction = SignTRC20TransactionFragment.getTransaction(this.fragment);
      String recipient = transaction.recipient.toString();
      // The native value sent is always zero, whatever value the transaction holds; the
      // transaction's payload is passed separately below.
      BigInteger value = BigInteger.ZERO;
      BigInteger gasPrice = SignTRC20TransactionFragment.getGasPrice(this.fragment);
      BigInteger gasLimit = SignTRC20TransactionFragment.getGasLimit(this.fragment);
      Transaction payloadTransaction = SignTRC20TransactionFragment.getTransaction(this.fragment);

      Triple result = web3j.signTransaction(dataText, recipient, value, gasPrice, gasLimit, payloadTransaction.payload, true);
      Logger.Logger.info("createAction: " + ((Number)result.getFirst()).intValue());
      // A first value of 1 means success; otherwise the second value is the error message
      if (((Number)result.getFirst()).intValue() == 1) {
         SignTRC20TransactionFragment.showSuccessOf(this.fragment, result);
      } else {
         TransactionSignListener transactionSignListener = SignTRC20TransactionFragment.getCallback(this.fragment);
         if (transactionSignListener != null) {
            Transaction failedTransaction = SignTRC20TransactionFragment.getTransaction(this.fragment);
            Objects.requireNonNull(failedTransaction);
            transactionSignListener.onSignError(failedTransaction, new Exception((String)result.getSecond()));
         }
      }

      // Clear the builder once signing is done
      if (data != null) {
         // Reached after both the success and the failure branch, but skipped if signTransaction
         // throws, since no try block surrounds it.
         data.setLength(0);
      }
   }

   @Override
   public void onError2(@NotNull Exception e) {
      // Reports the repository failure only if a listener is set; a null transaction then throws
      // NullPointerException.
      TransactionSignListener transactionSignListener = SignTRC20TransactionFragment.getCallback(this.fragment);
      if (transactionSignListener != null) {
         Transaction failedTransaction = SignTRC20TransactionFragment.getTransaction(this.fragment);
         Objects.requireNonNull(failedTransaction);
         transactionSignListener.onSignError(failedTransaction, e);
      }
   }

   CreateActionCallback2(SignTRC20TransactionFragment fragment) {
      this.fragment = fragment;
   }
}
