/*
 * Signs the fragment's pending transaction once the secret arrives as a StringBuilder, then routes
 * the outcome: success goes to the fragment's onSignedOf, and any failure goes to the
 * TransactionSignListener as onSignError. Transaction, gas price and gas limit are read from
 * SignTransactionFragment when the callback fires, so later changes are not seen.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import app.storage.Logger;
import app.token.EthWalletApi;

import com.alrobex.wallet.base.repository.CrudRepository;

import java.math.BigInteger;

import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import trust.core.entity.Transaction;

public final class CreateActionCallback implements CrudRepository.Callback<StringBuilder> {
    final SignTransactionFragment fragment;

    @Override
    public void onSuccess(@Nullable StringBuilder stringBuilder) {
        BigInteger bigInteger;
        // The web3j client and the transaction are required; if either is null, checkNotNull
        // throws NullPointerException before anything is signed.
        EthWalletApi web3j = SignTransactionFragment.getWeb3j(this.fragment);
        Intrinsics.checkNotNull(web3j);
        // String.valueOf turns a null builder into the text "null" instead of throwing.
        String stringBuilder2 = String.valueOf(stringBuilder);
        Transaction transaction = SignTransactionFragment.getTransaction(this.fragment);
        Intrinsics.checkNotNull(transaction);
        String address = transaction.recipient.toString();
        Intrinsics.checkNotNullExpressionValue(address, "transaction!!.recipient.toString()");
        Transaction transaction2 = SignTransactionFragment.getTransaction(this.fragment);
        // A transaction without a value is signed as a zero-value transfer; for example, a call
        // carrying only a payload sends BigInteger.ZERO.
        if ((transaction2 != null ? transaction2.value : null) == null) {
            bigInteger = BigInteger.ZERO;
        } else {
            transaction2 = SignTransactionFragment.getTransaction(this.fragment);
            Intrinsics.checkNotNull(transaction2);
            bigInteger = transaction2.value;
        }
        BigInteger gasPrice = SignTransactionFragment.getGasPrice(this.fragment);
        BigInteger gasLimit = SignTransactionFragment.getGasLimit(this.fragment);
        transaction2 = SignTransactionFragment.getTransaction(this.fragment);
        Intrinsics.checkNotNull(transaction2);
        Triple signTransaction = web3j.signTransaction(stringBuilder2, address, bigInteger, gasPrice, gasLimit, transaction2.payload, true);
        Logger.Logger.log("createAction: " + ((Number) signTransaction.getFirst()).intValue());
        TransactionSignListener callback;
        // A first element of 1 marks success; any other code sends the second element, as error
        // text, to the listener.
        if (((Number) signTransaction.getFirst()).intValue() != 1) {
            callback = SignTransactionFragment.getCallback(this.fragment);
            if (callback != null) {
                Transaction transaction3 = SignTransactionFragment.getTransaction(this.fragment);
                Intrinsics.checkNotNull(transaction3);
                callback.onSignError(transaction3, new Exception((String) signTransaction.getSecond()));
            }
        } else {
            // The whole triple is handed on, not just one element.
            SignTransactionFragment.onSignedOf(this.fragment, signTransaction);
        }
        // The builder is emptied after either outcome, so its contents do not stay in it.
        if (stringBuilder != null) {
            StringsKt.clear(stringBuilder);
        }
    }

    @Override
    public void onError2(@NotNull Exception exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        // Reports the repository error against the current transaction; nothing is reported when
        // no listener is set.
        TransactionSignListener callback = SignTransactionFragment.getCallback(this.fragment);
        if (callback != null) {
            Transaction transaction = SignTransactionFragment.getTransaction(this.fragment);
            Intrinsics.checkNotNull(transaction);
            callback.onSignError(transaction, exception);
        }
    }

    CreateActionCallback(SignTransactionFragment signTransactionFragment) {
        this.fragment = signTransactionFragment;
    }
}
