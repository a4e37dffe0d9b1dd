/*
 * Watches a QR input field and rebuilds the QR code after every edit. It takes the amount and
 * message texts from the activity's cached fields and passes both to updateQrCode.
 */
package com.alrobex.wallet.ui.addressDetail.customizeQR;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.res.ViewIds;

import org.jetbrains.annotations.Nullable;

public final class QrInputWatcher implements TextWatcher {
    final CustomizeQRActivity activity;

    @Override
    public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(@Nullable Editable s) {
        // The presenter is looked up through the activity on every edit rather than kept here.
        // Both fields are re-read, so a change to either one keeps the code in step with the pair.
        CustomizeQRPresenter presenter = CustomizeQRActivity.getPresenter(this.activity);
        EditText edtAmount = (EditText) this.activity.findCachedViewById(ViewIds.edtAmount);
        String amount = edtAmount.getText().toString();
        EditText edtMessage = (EditText) this.activity.findCachedViewById(ViewIds.edtMessage);
        presenter.updateQrCode(amount, edtMessage.getText().toString());
    }

    QrInputWatcher(CustomizeQRActivity activity) {
        this.activity = activity;
    }
}
