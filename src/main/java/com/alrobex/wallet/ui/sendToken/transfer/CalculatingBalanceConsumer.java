/*
 * Puts a "calculating" placeholder into the amount screen's balance message as soon as a balance
 * request is subscribed to, before any value arrives.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import android.widget.TextView;

import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.FontText;

import app.res.ViewIds;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class CalculatingBalanceConsumer<T> implements Consumer<Disposable> {
    final AmountInputFragment amountInputFragment;

    @Override
    public final void accept(Disposable disposable) {
        // The id is looked up in the fragment's view cache and cast to FontText, so it must
        // resolve to that view type.
        TextView txtMessage = (FontText) amountInputFragment.findCachedViewById(ViewIds.txtMessage);
        txtMessage.setText(String.format(amountInputFragment.getString(R.string.your_balance), amountInputFragment.getString(R.string.calculating)));
    }

    CalculatingBalanceConsumer(AmountInputFragment amountInputFragment) {
        this.amountInputFragment = amountInputFragment;
    }
}
