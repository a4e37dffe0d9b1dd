/*
 * Answers the amount step's callbacks. Reset returns to the recipient step with an empty address,
 * cancel acts as the back key, and confirm hands every entered value on to
 * SendTokenActivity.sendTokenForActivity.
 */
package com.alrobex.wallet.ui.sendToken;

import com.alrobex.wallet.model.pojo.token.TokenWithBalance;
import com.alrobex.wallet.ui.sendToken.transfer.AmountInputFragment;

import java.math.BigDecimal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ConfirmSendListener implements AmountInputFragment.AmountInputCallback {
    final SendTokenActivity activity;

    ConfirmSendListener(SendTokenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReset() {
        activity.showInputFragment("");
    }

    @Override
    public void onCancel() {
        activity.onBackPressed();
    }

    @Override
    public void onConfirm(
            @NotNull String value,
            @NotNull String address,
            @Nullable String note,
            @NotNull BigDecimal gasPrice,
            @NotNull BigDecimal gasLimit,
            @Nullable TokenWithBalance token) {
        // The gas values arrive as gasPrice then gasLimit but are passed on as gasLimit then
        // gasPrice, so keep this order matched to sendTokenForActivity's parameters.
        SendTokenActivity.sendTokenForActivity(activity, value, address, note, gasLimit, gasPrice, token);
    }
}
