/*
 * Regenerates the QR code after every edit to the field it watches. It reads the current amount
 * and message fields through the activity's cached view lookup and passes both strings to the
 * presenter's updateQrCode.
 */
package com.alrobex.wallet.ui.addressDetail.customizeQR;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.res.ViewIds;

import org.jetbrains.annotations.Nullable;

public final class AmountMessageWatcher implements TextWatcher {
    final CustomizeQRActivity activity;

    @Override
    public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(@Nullable Editable s) {
        // The edited Editable is ignored, and both fields are read fresh each time. That way the
        // presenter always gets the current pair, and an empty field arrives as an empty string.
        CustomizeQRPresenter presenter = CustomizeQRActivity.getPresenter(this.activity);
        EditText edtAmount = (EditText) this.activity.findCachedViewById(ViewIds.edtAmount);
        String amount = edtAmount.getText().toString();
        EditText edtMessage = (EditText) this.activity.findCachedViewById(ViewIds.edtMessage);
        presenter.updateQrCode(amount, edtMessage.getText().toString());
    }

    AmountMessageWatcher(CustomizeQRActivity activity) {
        this.activity = activity;
    }
}
