/*
 * Final result listener for a submitted WalletConnect transaction; it reaches the presenter
 * through TransactionSignCallback and that callback's SignTransactionTask. On success the
 * transaction id answers the session request under the presenter's current call id. On error the
 * request is rejected with the exception text and a formatted error message is shown. Both paths
 * refresh the session view and clear loading.
 */
package com.alrobex.wallet.ui.walletConnect;

import app.token.ResultCallback;

import com.alrobex.wallet.R;

import org.jetbrains.annotations.NotNull;
import org.walletconnect.impls.WCSession;

public final class TransactionCallback implements ResultCallback {
    final TransactionSignCallback outer;

    TransactionCallback(TransactionSignCallback transactionSignCallback) {
        this.outer = transactionSignCallback;
    }

    @Override
    public void onResult(@NotNull String txId) {
        // The call id is read when the result arrives, not when the transaction was submitted.
        WalletConnectDetailPresenter.getSession(this.outer.outer.presenter).approveRequest(WalletConnectDetailPresenter.getCallId(this.outer.outer.presenter), txId);
        this.outer.outer.presenter.getView().showMessage("", R.string.wc_action_tx_success);
        this.outer.outer.presenter.getView().showSession(WalletConnectDetailPresenter.getSession(this.outer.outer.presenter));
        this.outer.outer.presenter.getView().setLoading(false);
    }

    @Override
    public void onError(@NotNull Exception e) {
        // The exception's localized message fills the placeholder in the error string resource.
        this.outer.outer.presenter.getView().showMessage(this.outer.outer.presenter.getView().getContext().getString(R.string.error_when_generating_transaction_info, e.getLocalizedMessage()), 0);
        WCSession session = WalletConnectDetailPresenter.getSession(this.outer.outer.presenter);
        long callId = WalletConnectDetailPresenter.getCallId(this.outer.outer.presenter);
        String localizedMessage = e.getLocalizedMessage();
        // The same exception text goes to the session peer as the rejection message, with code 0.
        session.rejectRequest(callId, 0, localizedMessage);
        this.outer.outer.presenter.getView().showSession(WalletConnectDetailPresenter.getSession(this.outer.outer.presenter));
        this.outer.outer.presenter.getView().setLoading(false);
    }
}
