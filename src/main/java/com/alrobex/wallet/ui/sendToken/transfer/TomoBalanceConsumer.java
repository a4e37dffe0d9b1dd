/*
 * Displays the native coin balance on the amount screen. The value is stored on the fragment as a
 * BigDecimal still in wei, and shown through formatWei with 4 as its precision argument inside the
 * your_balance text.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import android.widget.TextView;

import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.FontText;

import app.chain.util.EtherConverter;
import app.res.ViewIds;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.math.BigInteger;

final class TomoBalanceConsumer<T> implements Consumer<BigInteger> {
    final AmountInputFragment fragment;

    TomoBalanceConsumer(AmountInputFragment amountInputFragment) {
        this.fragment = amountInputFragment;
    }

    @Override
    public final void accept(BigInteger bigInteger) throws Exception {
        AmountInputFragment.storeBalance(fragment, new BigDecimal(bigInteger));
        TextView txtMessage = (FontText) fragment.findCachedViewById(ViewIds.txtMessage);
        txtMessage.setText(String.format(fragment.getString(R.string.your_balance), EtherConverter.formatWei(bigInteger, 4)));
    }
}
