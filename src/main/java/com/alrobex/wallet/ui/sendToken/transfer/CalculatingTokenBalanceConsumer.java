/*
 * Fills the amount screen's balance message with the your_balance text and the calculating text
 * when the token balance request is subscribed to.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import android.widget.TextView;

import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.FontText;

import app.res.ViewIds;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class CalculatingTokenBalanceConsumer<T> implements Consumer<Disposable> {
    final AmountInputFragment fragment;

    CalculatingTokenBalanceConsumer(AmountInputFragment amountInputFragment) {
        this.fragment = amountInputFragment;
    }

    @Override
    public final void accept(Disposable disposable) {
        TextView txtMessage = (FontText) fragment.findCachedViewById(ViewIds.txtMessage);
        // TokenBalanceConsumer or an error consumer later writes to this same txtMessage view.
        txtMessage.setText(String.format(fragment.getString(R.string.your_balance), fragment.getString(R.string.calculating)));
    }
}
