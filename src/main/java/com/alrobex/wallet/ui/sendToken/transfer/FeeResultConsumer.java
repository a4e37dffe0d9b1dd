/*
 * Acts on a Boolean that decides how the fee for a send is computed. True starts
 * AmountInputFragment.fetchFee with the TokenService and amount captured at construction. False,
 * while the fragment is attached, shows the gas limit times the gas price converted from wei to
 * ether, and sets the fee unit label.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import app.token.TokenService;
import app.chain.util.EtherConverter;
import app.res.ViewIds;
import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.FontText;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;

final class FeeResultConsumer<T> implements Consumer<Boolean> {
    final AmountInputFragment fragment;
    final TokenService request;
    final BigDecimal sendAmount;

    @Override
    public final void accept(Boolean t) {
        // t must not be null, because unboxing a null Boolean throws NullPointerException.
        if (t.booleanValue()) {
            AmountInputFragment amountInputFragment = this.fragment;
            TokenService tokenService = this.request;
            BigDecimal bigDecimal = this.sendAmount;
            AmountInputFragment.fetchFee(amountInputFragment, tokenService, bigDecimal);
        } else if (this.fragment.isAdded()) {
            FontText fontText = (FontText) this.fragment.getCachedView(ViewIds.txtFee);
            // For example, a gas limit of 50000 and a gas price of 1000000000 give 50000000000000
            // wei. weiDecimalToEther then turns that into the displayed figure.
            BigDecimal multiply = AmountInputFragment.getGasLimit(this.fragment).multiply(AmountInputFragment.getGasPrice(this.fragment));
            fontText.setText(EtherConverter.weiDecimalToEther(multiply).toPlainString());
            fontText = (FontText) this.fragment.getCachedView(ViewIds.txtFeeUnit);
            fontText.setText(this.fragment.getString(R.string.tomo));
        }
    }

    FeeResultConsumer(AmountInputFragment amountInputFragment, TokenService tokenService, BigDecimal bigDecimal) {
        this.fragment = amountInputFragment;
        this.request = tokenService;
        this.sendAmount = bigDecimal;
    }
}
