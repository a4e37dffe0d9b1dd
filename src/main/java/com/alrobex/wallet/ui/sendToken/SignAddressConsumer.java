package com.alrobex.wallet.ui.sendToken;

import app.storage.Logger;

import core.kit.app.data.entity.TxData;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

/**
 * Chooses the next screen from the token address lookup result.
 */
final class SignAddressConsumer<T> implements Consumer<String> {

    final SendTokenPresenter presenter;

    final TxData tx;

    SignAddressConsumer(SendTokenPresenter presenter, TxData txData) {
        this.presenter = presenter;
        this.tx = txData;
    }
    @Override
    public final void accept(String tokenAdd) {
        // "0x" also arrives for any lookup error, through FallbackAddressFunction.
        if (Intrinsics.areEqual(tokenAdd, "0x")) {
            tx.setErrorCode(TxData.Result.ErrorCode.INVALID_CONTRACT_ADDRESS);
            tx.setErrorMessage(tx.getAddress());
            Logger.debug("onSignTx: " + tx);
            // A typed request other than "tx" shows token info. An empty type or "tx" falls back
            // to the plain transaction details.
            if (tx.getType().length() > 0 && !Intrinsics.areEqual(tx.getType(), "tx")) {
                presenter.getView().showTokenInfo(tx);
            } else {
                presenter.getView().showTransactionDetails(tx.getAddress(), tx.getAmount().toPlainString(), tx.getData(), tx.getGasPrice().toPlainString(), tx.getGasLimit().toPlainString());

            }
        } else {
            // Any other address leads to token selection.
            presenter.getView().showTokenSelection(tx);
        }
    }
}
