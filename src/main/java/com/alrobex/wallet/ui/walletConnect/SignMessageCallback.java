/*
 * Signs the presenter's pending WalletConnect message with the secret text delivered to onSuccess.
 * It chooses personal, EIP-712 or plain signing by the SigningType given at construction. A
 * non-empty signature, taken from the third element of the returned Triple, approves the session
 * request under the presenter's current call id and refreshes the session view. Repository errors
 * and signing errors are both shown to the user and logged, and both clear the loading indicator.
 */
package com.alrobex.wallet.ui.walletConnect;

import app.token.WalletService;
import app.storage.Logger;

import com.alrobex.wallet.R;
import com.alrobex.wallet.base.repository.CrudRepository;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SignMessageCallback implements CrudRepository.Callback<StringBuilder> {
    final String message;
    final WalletConnectDetailPresenter presenter;
    final SigningType signType;

    SignMessageCallback(String message, WalletConnectDetailPresenter presenter, SigningType signType) {
        this.message = message;
        this.presenter = presenter;
        this.signType = signType;
    }

    @Override
    public void onSuccess(@Nullable StringBuilder sb) {
        kotlin.Triple<String, String, String> result;
        try {
            switch (this.signType) {
                case PERSONAL:
                    // String.valueOf turns a null builder into the text null instead of throwing.
                    result = WalletConnectDetailPresenter.getEthService(this.presenter).signData(String.valueOf(sb), this.message);
                    break;
                case EIP712:
                    result = WalletConnectDetailPresenter.getEthService(this.presenter).signTransfer(String.valueOf(sb), this.message);
                    break;
                case PLAIN:
                    result = WalletConnectDetailPresenter.getEthService(this.presenter).signPlainMessage(String.valueOf(sb), this.message, false);
                    break;
                default:
                    // A null signType never gets this far: the switch throws NullPointerException,
                    // which the catch below reports like a signing error.
                    throw new NoWhenBranchMatchedException();
            }
            Logger.info("WalletConnectDetailPresenter > signCurrentMsg > 127: " + result);
            // With an empty signature only an error is logged; the request is neither approved nor
            // rejected here, though loading is still cleared below.
            if (((CharSequence) result.getThird()).length() > 0) {
                WalletConnectDetailPresenter.getSession(this.presenter).approveRequest(WalletConnectDetailPresenter.getCallId(this.presenter), result.getThird());
                this.presenter.getView().showMessage("", R.string.wc_action_msg_success);
                this.presenter.getView().showSession(WalletConnectDetailPresenter.getSession(this.presenter));
            } else {
                Logger.error("WalletConnectDetailPresenter > signCurrentMsg > 130: NULL");
            }
            this.presenter.getView().setLoading(false);
        } catch (Throwable t) {
            WalletConnectView view = this.presenter.getView();
            String localizedMessage = t.getLocalizedMessage();
            view.showMessage(localizedMessage, 0);
            Logger.error("WalletConnectDetailPresenter > onFail > 162: " + t.getLocalizedMessage());
            this.presenter.getView().setLoading(false);
        }
    }

    @Override
    public void onError2(@NotNull Exception exception) {
        WalletConnectView view = this.presenter.getView();
        String localizedMessage = exception.getLocalizedMessage();
        view.showMessage(localizedMessage, 0);
        Logger.error("WalletConnectDetailPresenter > onFail > 162: " + exception.getLocalizedMessage());
        this.presenter.getView().setLoading(false);
    }
}
