/*
 * Receives the wallet secret and submits the transaction described by the signing screen's
 * transaction data. The send runs on the io scheduler and is observed on the main thread. The
 * start, hash and error handlers each hold this callback so they can reach the fragment.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

public final class SuccessCallback implements com.alrobex.wallet.base.repository.CrudRepository.Callback<java.lang.StringBuilder> {

    @Override
    public void onSuccess(@org.jetbrains.annotations.Nullable java.lang.StringBuilder result) {
        app.token.ClientBuilder clientBuilder = new app.token.ClientBuilder();
        clientBuilder.setNetworkProvider(app.environment.NetworkConfig.Companion.getProvider());
        final app.token.EthWalletApi walletApi = clientBuilder.buildWalletManager();
        // The call data is built from the transaction data's function name and parameters, and it
        // is passed as the last argument to sendTransaction.
        final java.lang.String encodeFunctionCall = walletApi.encodeFunctionCall(com.alrobex.wallet.ui.sendToken.transfer.SignTxFragment.getTxData(fragment).getFunctionName(), com.alrobex.wallet.ui.sendToken.transfer.SignTxFragment.getTxData(fragment).getParams());
        app.token.ClientBuilder clientBuilder2 = new app.token.ClientBuilder();
        clientBuilder2.setNetworkProvider(app.environment.NetworkConfig.Companion.getProvider());
        final app.token.EthWalletApi walletApi2 = clientBuilder2.buildWalletManager();
        // onErrorReturn sits after doOnSuccess, so its "0x" fallback reaches only the empty
        // subscribe and never the hash handler. It also keeps errors away from subscribe, which
        // has no error consumer. toBigInteger drops fractions; for example, 12.7 becomes 12.
        walletApi2.sendTransaction(java.lang.String.valueOf(result), com.alrobex.wallet.ui.sendToken.transfer.SignTxFragment.getTxData(fragment).getRecipient(), app.chain.util.EtherConverter.INSTANCE.etherToWei(com.alrobex.wallet.ui.sendToken.transfer.SignTxFragment.getTxData(fragment).getAmount()).toBigInteger(), com.alrobex.wallet.ui.sendToken.transfer.SignTxFragment.getTxData(fragment).getGasPrice().toBigInteger(), com.alrobex.wallet.ui.sendToken.transfer.SignTxFragment.getTxData(fragment).getGasLimit().toBigInteger(), encodeFunctionCall).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doOnSubscribe(new com.alrobex.wallet.ui.sendToken.transfer.TransactionStartConsumer(this)).doOnSuccess(new com.alrobex.wallet.ui.sendToken.transfer.TransactionHashConsumer(this)).onErrorReturn(new com.alrobex.wallet.ui.sendToken.transfer.TransactionErrorFallback(this)).subscribe();
        // String.valueOf copied the secret into an immutable String before the send was set up, so
        // emptying the builder here does not change the pending request. A null result skips the
        // clear.
        if (result != null) {
            kotlin.text.StringsKt.clear(result);
        }
    }

    /**
     * An error reading the secret is shown as a submit error, and the slider comes back.
     */
    @Override
    public void onError2(@org.jetbrains.annotations.NotNull() java.lang.Exception exception) {
        com.alrobex.wallet.ui.sendToken.transfer.SignTxFragment.onSubmitError(fragment, exception);
    }

    SuccessCallback(com.alrobex.wallet.ui.sendToken.transfer.SignTxFragment fragment) {
        this.fragment = fragment;
    }

    final com.alrobex.wallet.ui.sendToken.transfer.SignTxFragment fragment;
}
