/*
 * Handles the sign button of the message-signing screen. It picks the request code matching the
 * host's signing type, calls the access gate with it, and, only when that returns true, passes the
 * type to the presenter's selectSigningType.
 */
package com.alrobex.wallet.ui.walletConnect;

import android.view.View;

import app.navigation.AccessGateNavigator;
import app.storage.TouchListener;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.Nullable;

public final class SignTypeClickListener implements TouchListener.ButtonClickListener {
    final SignMessageRunnable host;

    SignTypeClickListener(SignMessageRunnable host) {
        this.host = host;
    }

    @Override
    public void onClick(@Nullable View view) {
        // Each signing type is confirmed under its own request code
        var requestCode = 0;
        switch (this.host.type) {
            case PLAIN: {
                requestCode = WalletConnectDetailActivity.getPlainSignRequestCode(this.host.activity);
                break;
            }

            case EIP712: {
                requestCode = WalletConnectDetailActivity.getTypedSignRequestCode(this.host.activity);
                break;
            }

            case PERSONAL: {
                requestCode = WalletConnectDetailActivity.getPersonalSignRequestCode(this.host.activity);
                break;
            }

            // This branch is reached only for a SigningType constant without a case above. A null
            // type instead throws NullPointerException from the switch itself.
            default:
                throw new NoWhenBranchMatchedException();
        }

        // The same type that chose the request code is forwarded to the presenter.
        if (AccessGateNavigator.Companion.requestAccessForResult(this.host.activity, requestCode)) {
            WalletConnectDetailActivity.getPresenter(this.host.activity).selectSigningType(this.host.type);
        }
    }
}
