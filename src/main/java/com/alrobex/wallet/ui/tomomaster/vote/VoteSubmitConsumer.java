package com.alrobex.wallet.ui.tomomaster.vote;

import java.util.Objects;

import io.reactivex.functions.Consumer;

final class VoteSubmitConsumer<T> implements Consumer<String> {
    final VoteTimerHost host;

    VoteSubmitConsumer(VoteTimerHost voteTimerHost) {
        this.host = voteTimerHost;
    }

    @Override
    public final void accept(String it) {
        // A "0x2" result or an empty string is ignored and polling continues. Any other value
        // confirms the vote and stops polling.
        if (!"0x2".equals(it) && !"".equals(it)) {
            VoteContractView contractView = this.host.getView();
            String contractAddress = this.host.getTxId();
            Objects.requireNonNull(contractAddress);
            contractView.confirmVote(contractAddress, it);
            this.host.showLoading();
        }
    }
}
