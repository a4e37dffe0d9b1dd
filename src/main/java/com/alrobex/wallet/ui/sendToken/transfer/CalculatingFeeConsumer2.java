/*
 * Works as a subscribe hook: when an Rx stream is subscribed, it puts the "calculating" text into
 * the fee view of AmountInputFragment, so the field shows a placeholder while the fee is worked
 * out.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import app.res.ViewIds;
import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.FontText;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class CalculatingFeeConsumer2<T> implements Consumer<Disposable> {
    final AmountInputFragment fragment;

    @Override
    public final void accept(Disposable it) {
        // The Disposable is ignored; only the moment of subscription matters.
        FontText fontText = (FontText) this.fragment.getCachedView(ViewIds.txtFee);
        fontText.setText(this.fragment.getString(R.string.calculating));
    }

    CalculatingFeeConsumer2(AmountInputFragment amountInputFragment) {
        this.fragment = amountInputFragment;
    }
}
