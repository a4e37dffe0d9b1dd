/*
 * Submit handler for the custom-fee dialog. It reads a gas price in gwei and a gas limit from the
 * dialog's two text fields, converts them, and stores them in Ref holders shared with whoever
 * created this action. It then passes the resulting pair to the presenter's updateFee. The values
 * already in the Refs act as fallbacks when a field cannot be parsed.
 */
package com.alrobex.wallet.ui.walletConnect;

import android.view.View;
import android.widget.EditText;

import app.chain.util.EtherConverter;
import app.res.ViewIds;

import java.math.BigDecimal;
import java.math.BigInteger;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.customview.DialogCustomViewExtKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;

final class GasFeeUpdateAction extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
    final WalletConnectDetailActivity activity;
    final Ref.ObjectRef<BigInteger> gasLimitRef;
    final Ref.ObjectRef<BigInteger> gasPriceRef;

    @Override
    public Unit invoke(MaterialDialog dialog) {
        onSubmit(dialog);
        return Unit.INSTANCE;
    }

    public final void onSubmit(@NotNull MaterialDialog dialog) {
        View view = DialogCustomViewExtKt.getCustomView(dialog);
        // The price text is parsed as a decimal, so fractional gwei such as 1.5 is accepted;
        // gweiToWei then turns 1.5 gwei into 1500000000 wei.
        EditText priceEdit = (EditText) view.findViewById(ViewIds.edtGasPrice);
        String priceText = priceEdit.getText().toString();
        EditText limitEdit = (EditText) view.findViewById(ViewIds.edtGasLimit);
        String limitText = limitEdit.getText().toString();
        Ref.ObjectRef<BigInteger> priceRef = this.gasPriceRef;
        BigInteger gasPrice = priceRef.element;
        Ref.ObjectRef<BigInteger> limitRef = this.gasLimitRef;
        // Both current values are taken first so each field falls back on its own: a bad price
        // keeps the old price while a valid limit is still applied.
        BigInteger gasLimit = limitRef.element;
        // invalid input keeps the previous value
        try {
            gasPrice = EtherConverter.INSTANCE.gweiToWei(new BigDecimal(priceText));
        } catch (Throwable ignored) {
        }
        priceRef.element = gasPrice;
        try {
            // The limit must be a whole decimal number; text such as 21000.5 or an empty field
            // throws, and the previous limit stays.
            gasLimit = new BigInteger(limitText);
        } catch (Throwable ignored) {
        }
        limitRef.element = gasLimit;
        WalletConnectDetailActivity.getPresenter(this.activity).updateFee(this.gasPriceRef.element, this.gasLimitRef.element);
    }

    GasFeeUpdateAction(WalletConnectDetailActivity walletConnectDetailActivity, Ref.ObjectRef<BigInteger> gasPriceRef, Ref.ObjectRef<BigInteger> gasLimitRef) {
        super(1);
        this.activity = walletConnectDetailActivity;
        this.gasPriceRef = gasPriceRef;
        this.gasLimitRef = gasLimitRef;
    }
}
