/*
 * Success handler for wallet creation in an RxJava chain. It logs, records the create-wallet
 * analytics event when an analytics client is available, and hands the new wallet to the
 * presenter.
 */
package com.alrobex.wallet.ui.importWallet;

import com.weldazo.w3jl.entity.W3JLWallet;

import app.analytics.AnalyticsEvents;
import app.storage.Logger;
import io.reactivex.functions.Consumer;

final class CreateSuccessConsumer<T> implements Consumer<W3JLWallet> {
    final ImportWalletPresenter presenter;

    CreateSuccessConsumer(ImportWalletPresenter importWalletPresenter) {
        this.presenter = importWalletPresenter;
    }

    @Override
    public final void accept(W3JLWallet w3JLWallet) {
        Logger.Logger.log("createWallet");
        com.amplitude.api.AmplitudeClient amplitude = AnalyticsEvents.INSTANCE.getAmplitude();
        // With no client the event is skipped, but the presenter is still notified.
        if (amplitude != null) {
            amplitude.logEvent(AnalyticsEvents.INSTANCE.getCreateWallet());
        }
        ImportWalletPresenter importWalletPresenter = presenter;
        ImportWalletPresenter.onWalletCreated(importWalletPresenter, w3JLWallet);
    }
}
