/*
 * After the recipient step picks an address and a token, stores the token on the presenter's
 * transaction and opens the details step for that address.
 */
package com.alrobex.wallet.ui.sendToken;

import app.candidate.model.SendTransactionViewModel;

import com.alrobex.wallet.model.pojo.token.TokenWithBalance;
import com.alrobex.wallet.ui.sendToken.transfer.AddressFragment;

import org.jetbrains.annotations.NotNull;

public final class TokenSelectListener implements AddressFragment.AddressCallback {
    final SendTokenActivity activity;

    TokenSelectListener(SendTokenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddressSelected(
            @NotNull String address, @NotNull TokenWithBalance token) {
        SendTransactionViewModel transaction;
        transaction = SendTokenActivity.getPresenter(activity).getTransaction();
        // Without a transaction the chosen token is dropped, yet the details step still opens.
        if (transaction != null) {
            transaction.setToken(token);
        }

        // The four nulls pass no amount, message, gas price or gas limit.
        activity.showTransactionDetails(address, null, null, null, null);
    }
}
