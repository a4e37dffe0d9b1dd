/*
 * Repository callback for importing a wallet from an address alone. On success it logs the
 * address, records the import-address analytics event if an analytics client exists, and passes
 * the stored TomoWallet to the presenter. On failure it shows an error on the presenter's view.
 */
package com.alrobex.wallet.ui.importWallet;

import com.alrobex.wallet.R;
import com.alrobex.wallet.base.repository.CrudRepository;
import com.alrobex.wallet.custom.exception.WalletAlreadyExistedException;
import com.alrobex.wallet.model.pojo.wallet.TomoWallet;

import org.jetbrains.annotations.NotNull;

import app.analytics.AnalyticsEvents;
import app.storage.Logger;

public final class ImportAsAddressCallback implements CrudRepository.Callback<TomoWallet> {
    final ImportWalletPresenter presenter;

    ImportAsAddressCallback(ImportWalletPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(@NotNull TomoWallet item) {
        Logger.Logger.log("importAsAddress: " + item.getAddress());
        com.amplitude.api.AmplitudeClient amplitude = AnalyticsEvents.INSTANCE.getAmplitude();
        // Analytics is optional: a null client skips the event, and the import still completes.
        if (amplitude != null) {
            amplitude.logEvent(AnalyticsEvents.INSTANCE.getImportAddress());
        }
        ImportWalletPresenter.onWalletImported(presenter, item);
    }

    @Override
    public void onError2(@NotNull Exception exception) {
        // A duplicate is recognised only by the WalletAlreadyExistedException type, and the
        // localized existing-wallet string replaces the exception text.
        if (exception instanceof WalletAlreadyExistedException) {
            ImportWalletView view = presenter.getView();
            String string = presenter.getView().getContext().getString(R.string.wallet_with_address_is_existed);
            view.showError(string);
            return;
        }
        // Any other error shows the exception's localized message, or the exception itself if that is null.
        String message = exception.getLocalizedMessage();
        presenter.getView().showError(message != null ? message : exception.toString());
    }
}
