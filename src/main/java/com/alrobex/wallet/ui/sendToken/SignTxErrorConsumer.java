package com.alrobex.wallet.ui.sendToken;

import app.storage.Logger;

import core.kit.app.data.entity.TxData;

import io.reactivex.functions.Consumer;

/**
 * Handles any signing failure the same way, whatever the request type.
 */
final class SignTxErrorConsumer<T> implements Consumer<Throwable>  {

        final SendTokenPresenter presenter;

        final TxData tx;

        SignTxErrorConsumer(SendTokenPresenter presenter, TxData txData) {
                this.presenter = presenter;
                this.tx = txData;
        }

        @Override
        public final void accept(Throwable e) {
                Logger.error("onSignTx error: " + e);
                // The specific cause survives only as the localized message.
                tx.setErrorCode(TxData.Result.ErrorCode.UNKNOWN_ERROR);
                TxData txData = tx;
                txData.setErrorMessage(e.getLocalizedMessage());
                Logger.debug("onSignTx: " + tx);
                // Always shows token info, never the transaction details.
                presenter.getView().showTokenInfo(tx);
        }
}
