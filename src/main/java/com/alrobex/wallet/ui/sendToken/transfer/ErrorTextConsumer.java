/*
 * When an amount-screen request fails, the balance message shows the generic error string. The
 * throwable itself is neither logged nor shown.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import android.widget.TextView;

import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.FontText;

import app.res.ViewIds;

import io.reactivex.functions.Consumer;

final class ErrorTextConsumer<T> implements Consumer<Throwable> {
    final AmountInputFragment fragment;

    ErrorTextConsumer(AmountInputFragment amountInputFragment) {
        this.fragment = amountInputFragment;
    }

    @Override
    public final void accept(Throwable throwable) {
        // Writes to the same txtMessage view that the placeholder and balance consumers use.
        TextView txtMessage = (FontText) fragment.findCachedViewById(ViewIds.txtMessage);
        txtMessage.setText(String.format(fragment.getString(R.string.error)));
    }
}
