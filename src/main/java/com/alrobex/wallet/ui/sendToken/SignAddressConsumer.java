package com.alrobex.wallet.ui.sendToken;

import app.storage.Logger;

import app.candidate.model.RawTransactionViewModel;
import app.candidate.model.RawTransactionViewModel.Companion.ValidationStatus;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

/**
 * Chooses the next screen from the token address lookup result.
 */
final class SignAddressConsumer<T> implements Consumer<String> {

    final SendTokenPresenter presenter;

    final RawTransactionViewModel tx;

    SignAddressConsumer(SendTokenPresenter presenter, RawTransactionViewModel txData) {
        this.presenter = presenter;
        this.tx = txData;
    }
    @Override
    public final void accept(String tokenAdd) {
        // "0x" also arrives for any lookup error, through FallbackAddressFunction.
        if (Intrinsics.areEqual(tokenAdd, "0x")) {
            tx.setValidStatus(ValidationStatus.INVALID_CONTRACT_ADDRESS);
            tx.setErrorContent(tx.getAddress());
            Logger.debug("onSignTx: " + tx);
            // A request naming a function shows the error. An empty method or "tx" falls back to
            // the plain transaction details.
            if (tx.getMethod().length() > 0 && !Intrinsics.areEqual(tx.getMethod(), "tx")) {
                presenter.getView().showTransactionError(tx);
            } else {
                presenter.getView().showTransactionDetails(tx.getAddress(), tx.getAmount().toPlainString(), tx.getMessage(), tx.getGasPrice().toPlainString(), tx.getGasLimit().toPlainString());

            }
        } else {
            // A contract address leads to the contract-call signing step.
            presenter.getView().showTokenInfo(tx);
        }
    }
}
