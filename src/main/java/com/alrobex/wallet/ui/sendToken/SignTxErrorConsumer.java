/*
 * Error handler for the signing request. It marks the raw transaction as UNKNOWN_ERROR, stores the
 * error's localized message as the error content, and asks the presenter's view to show the
 * transaction error.
 */
package com.alrobex.wallet.ui.sendToken;

import app.storage.Logger;

import app.candidate.model.RawTransactionViewModel;
import app.candidate.model.RawTransactionViewModel.Companion.ValidationStatus;

import io.reactivex.functions.Consumer;

final class SignTxErrorConsumer<T> implements Consumer<Throwable>  {

        final SendTokenPresenter presenter;

        final RawTransactionViewModel tx;

        SignTxErrorConsumer(SendTokenPresenter presenter, RawTransactionViewModel txData) {
                this.presenter = presenter;
                this.tx = txData;
        }

        @Override
        public final void accept(Throwable e) {
                Logger.error("onSignTx error: " + e);
                tx.setValidStatus(ValidationStatus.UNKNOWN_ERROR);
                RawTransactionViewModel txData = tx;
                // getLocalizedMessage can return null, so the error content may be null for an
                // exception built without a message.
                txData.setErrorContent(e.getLocalizedMessage());
                Logger.debug("onSignTx: " + tx);
                // Always shows the error dialog, never the transaction details.
                presenter.getView().showTransactionError(tx);
        }
}
