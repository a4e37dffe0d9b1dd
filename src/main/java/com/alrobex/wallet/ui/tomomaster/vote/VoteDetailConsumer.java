/*
 * Forwards the Disposable of each new subscription to the host's view through showTransaction as
 * soon as the subscription starts.
 */
package com.alrobex.wallet.ui.tomomaster.vote;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class VoteDetailConsumer<T> implements Consumer<Disposable> {
    final VoteTimerHost host;

    VoteDetailConsumer(VoteTimerHost voteTimerHost) {
        this.host = voteTimerHost;
    }

    @Override
    public final void accept(Disposable it) {
        VoteContractView contractView = this.host.getView();
        contractView.showTransaction(it);
    }
}
