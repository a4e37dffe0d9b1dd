/*
 * On subscription to an Rx stream, shows the loading string in the message view of
 * CandidateProposeFragment. This is the same view that BalanceConsumer fills with the balance
 * text. The Disposable is not used.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import app.res.ViewIds;
import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.FontText;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class LoadingMessageConsumer<T> implements Consumer<Disposable> {
    final CandidateProposeFragment presenter;

    @Override
    public final void accept(Disposable t) {
        FontText fontText = (FontText) this.presenter.getCachedView(ViewIds.txtMessage);
        fontText.setText(this.presenter.getString(R.string.loading));
    }

    LoadingMessageConsumer(CandidateProposeFragment candidateProposeFragment) {
        this.presenter = candidateProposeFragment;
    }
}
