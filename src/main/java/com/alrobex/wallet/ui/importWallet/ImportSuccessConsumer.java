/*
 * Success handler for a mnemonic import in an RxJava chain. It logs, records the import-mnemonic
 * analytics event when an analytics client exists, and passes the wallet to the presenter.
 */
package com.alrobex.wallet.ui.importWallet;

import com.weldazo.w3jl.entity.W3JLWallet;

import app.analytics.AnalyticsEvents;
import app.storage.Logger;
import io.reactivex.functions.Consumer;

final class ImportSuccessConsumer<T> implements Consumer<W3JLWallet> {
    final ImportWalletPresenter presenter;

    ImportSuccessConsumer(ImportWalletPresenter importWalletPresenter) {
        this.presenter = importWalletPresenter;
    }

    @Override
    public final void accept(W3JLWallet w3JLWallet) {
        Logger.Logger.log("createWallet");
        com.amplitude.api.AmplitudeClient amplitude = AnalyticsEvents.INSTANCE.getAmplitude();
        if (amplitude != null) {
            amplitude.logEvent(AnalyticsEvents.INSTANCE.getImportMnemonic());
        }
        ImportWalletPresenter importWalletPresenter = presenter;
        // It reuses onWalletCreated, so imported wallets and newly created wallets follow the same
        // path, and only the analytics event differs.
        ImportWalletPresenter.onWalletCreated(importWalletPresenter, w3JLWallet);
    }
}
