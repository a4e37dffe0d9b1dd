package com.alrobex.wallet.ui.walletConnect;

import app.token.WalletService;
import app.storage.Logger;

import com.alrobex.wallet.R;
import com.alrobex.wallet.base.repository.CrudRepository;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Receives the private key from the repository and signs the stored message according to signType.
 * It then approves the session call or reports the failure.
 */
public final class SignMessageCallback implements CrudRepository.Callback<StringBuilder> {
    final String message;
    final WalletConnectPresenter presenter;
    final SigningType signType;

    SignMessageCallback(String message, WalletConnectPresenter presenter, SigningType signType) {
        this.message = message;
        this.presenter = presenter;
        this.signType = signType;
    }

    @Override
    public void onSuccess(@Nullable StringBuilder sb) {
        kotlin.t result;
        try {
            // PERSONAL uses signData, EIP712 uses signTransfer, and PLAIN uses signPlainMessage
            // with its defaults. A null signType throws NullPointerException here, which the catch
            // below handles.
            switch (this.signType) {
                case PERSONAL:
                    result = WalletConnectPresenter.getEthService(this.presenter).signData(String.valueOf(sb), this.message);
                    break;
                case EIP712:
                    result = WalletConnectPresenter.getEthService(this.presenter).signTransfer(String.valueOf(sb), this.message);
                    break;
                case PLAIN:
                    result = WalletService.DefaultImpls.signPlainMessage(WalletConnectPresenter.getEthService(this.presenter), String.valueOf(sb), this.message, false, 4, null);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            Logger.info("WalletConnectDetailPresenter > signCurrentMsg > 127: " + result);
            // An empty signature neither approves nor rejects the call. It only logs, and loading
            // is still cleared.
            if (((CharSequence) result.f()).length() > 0) {
                WalletConnectPresenter.getSession(this.presenter).approveRequest(WalletConnectPresenter.getCallId(this.presenter), result.f());
                WalletConnectView.DefaultImpls.showMessage$default(this.presenter.getView(), null, R.string.wc_action_msg_success, 1, null);
                this.presenter.getView().showSession(WalletConnectPresenter.getSession(this.presenter));
            } else {
                Logger.error("WalletConnectDetailPresenter > signCurrentMsg > 130: NULL");
            }
            this.presenter.getView().setLoading(false);
        } catch (Throwable t) {
            WalletConnectView view = this.presenter.getView();
            String localizedMessage = t.getLocalizedMessage();
            WalletConnectView.DefaultImpls.showMessage$default(view, localizedMessage, 0, 2, null);
            Logger.error("WalletConnectDetailPresenter > onFail > 162: " + t.getLocalizedMessage());
            this.presenter.getView().setLoading(false);
        }
    }

    @Override
    public void onError2(@NotNull Exception exception) {
        WalletConnectView view = this.presenter.getView();
        String localizedMessage = exception.getLocalizedMessage();
        WalletConnectView.DefaultImpls.showMessage$default(view, localizedMessage, 0, 2, null);
        Logger.error("WalletConnectDetailPresenter > onFail > 162: " + exception.getLocalizedMessage());
        this.presenter.getView().setLoading(false);
    }
}
