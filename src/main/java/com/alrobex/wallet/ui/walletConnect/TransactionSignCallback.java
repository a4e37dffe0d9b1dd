/*
 * Second stage of transaction signing. It receives the key from the wallet repository, submits the
 * transaction with the values SignTransactionTask resolved, and hands the outcome to a
 * TransactionCallback. Failures before submission, whether the repository reports an error or
 * submitTransaction throws, log the error, clear loading and reject the session request with
 * TRANSACTION FAILED.
 */
package com.alrobex.wallet.ui.walletConnect;

import app.token.EthWalletApi;
import app.storage.Logger;

import com.alrobex.wallet.base.repository.CrudRepository;

import java.math.BigInteger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TransactionSignCallback implements CrudRepository.Callback<StringBuilder> {
    /**
     * These values are set once in the constructor and passed unchanged to submitTransaction.
     */
    final String data;
    final BigInteger gasLimit;
    final BigInteger gasPrice;
    final SignTransactionTask outer;
    final String to;
    final BigInteger value;

    @Override
    public void onSuccess(@Nullable StringBuilder sb) {
        try {
            EthWalletApi web3j = WalletConnectDetailPresenter.getWeb3j(this.outer.presenter);
            // String.valueOf turns the builder into text; a null builder becomes the text null
            // instead of throwing.
            String privateKey = String.valueOf(sb);
            String to = this.to;
            BigInteger value = this.value;
            BigInteger gasPrice = this.gasPrice;
            // Only errors thrown while making this call are caught below; results and errors
            // reported later go to TransactionCallback.
            web3j.submitTransaction(privateKey, to, value, gasPrice, this.gasLimit, this.data, new TransactionCallback(this));
        } catch (Throwable t) {
            // This path logs, clears loading and rejects the WalletConnect call.
            Logger.error("WalletConnectDetailPresenter > onFail > 162: " + t.getLocalizedMessage());
            this.outer.presenter.getView().setLoading(false);
            WalletConnectDetailPresenter.getSession(this.outer.presenter).rejectRequest(WalletConnectDetailPresenter.getCallId(this.outer.presenter), 0, "TRANSACTION FAILED");
        }
    }

    @Override
    public void onError2(@NotNull Exception exception) {
        // Unlike TransactionCallback.onError, no message is shown to the user here.
        Logger.error("WalletConnectDetailPresenter > onFail > 162: " + exception.getLocalizedMessage());
        this.outer.presenter.getView().setLoading(false);
        WalletConnectDetailPresenter.getSession(this.outer.presenter).rejectRequest(WalletConnectDetailPresenter.getCallId(this.outer.presenter), 0, "TRANSACTION FAILED");
    }

    TransactionSignCallback(SignTransactionTask signTransactionTask, String to, BigInteger value, BigInteger gasPrice, BigInteger gasLimit, String data) {
        this.outer = signTransactionTask;
        this.to = to;
        this.value = value;
        this.gasPrice = gasPrice;
        this.gasLimit = gasLimit;
        this.data = data;
    }
}
