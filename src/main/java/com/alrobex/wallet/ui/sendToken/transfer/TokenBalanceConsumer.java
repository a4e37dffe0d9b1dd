/*
 * Shows a token balance on the amount screen. The raw integer amount is scaled down by the token's
 * decimals, formatted with 4 as the precision argument and combined with the token symbol.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import android.widget.TextView;

import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.FontText;
import com.alrobex.wallet.model.pojo.token.Token;

import app.chain.util.EtherConverter;
import app.res.ViewIds;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;

final class TokenBalanceConsumer<T> implements Consumer<BigDecimal> {
    final AmountInputFragment fragment;

    TokenBalanceConsumer(AmountInputFragment amountInputFragment) {
        this.fragment = amountInputFragment;
    }

    @Override
    public final void accept(BigDecimal bigDecimal) {
        Token token = AmountInputFragment.getToken(fragment);
        Integer decimals;
        int decimalCount;
        // A missing token or decimals count means no scaling, so 1500000 stays 1500000. With
        // decimals 6 it becomes 1.5.
        if (token != null && (decimals = token.getDecimals()) != null) {
            decimalCount = decimals;
        } else {
            decimalCount = 0;
        }
        // Dividing by a power of ten always terminates, so divide without a scale cannot throw
        // here.
        BigDecimal balance = bigDecimal.divide(BigDecimal.TEN.pow(decimalCount));
        // The unscaled value is what the fragment stores, not the displayed one.
        AmountInputFragment.storeBalance(fragment, bigDecimal);
        TextView txtMessage = (FontText) fragment.findCachedViewById(ViewIds.txtMessage);
        String format = fragment.getString(R.string.your_balance_with_token_name);
        String formattedBalance = EtherConverter.formatDecimal(balance, 4);
        Token symbolToken = AmountInputFragment.getToken(fragment);
        txtMessage.setText(String.format(format, formattedBalance, symbolToken != null ? symbolToken.getSymbol() : null));
    }
}
