/*
 * Runs when a subscription on the masternode vote screen starts and puts the loading text into the
 * message view; CandidateDataConsumer later writes the balance into that same view.
 */
package com.alrobex.wallet.ui.tomomaster.vote;

import app.res.ViewIds;

import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.FontText;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class LoadingMessageConsumer<T> implements Consumer<Disposable> {
    final VoteMasternodeFragment fragment;

    LoadingMessageConsumer(VoteMasternodeFragment voteMasternodeFragment) {
        this.fragment = voteMasternodeFragment;
    }

    @Override
    public final void accept(Disposable it) {
        VoteMasternodeFragment voteMasternodeFragment = this.fragment;
        FontText txtMessage = (FontText) voteMasternodeFragment.findViewById(ViewIds.txtMessage);
        txtMessage.setText(voteMasternodeFragment.getString(R.string.loading));
    }
}
