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
        // A "0x2" result is ignored and polling continues. Any other value, including an empty
        // string, confirms the vote and stops polling.
        if (!"0x2".equals(it)) {
            VoteContractView contractView = this.host.getView();
            String contractAddress = this.host.getTxId();
            Objects.requireNonNull(contractAddress);
            contractView.confirmVote(contractAddress, it);
            this.host.showLoading();
        }
    }
}
