/*
 * Click handler that records a click-address analytics event and then opens the address-detail
 * screen for the wallet fixed at construction.
 */
package com.alrobex.wallet.ui.accountDetail;

import android.view.View;

import app.analytics.AnalyticsEvents;
import app.navigation.AddressDetailRouter;

import com.alrobex.wallet.model.pojo.wallet.TomoWallet;

final class ExportWalletClickListener implements View.OnClickListener {

    final AccountDetailActivity activity;
    final TomoWallet wallet;

    @Override
    public final void onClick(View view) {
        com.amplitude.api.AmplitudeClient amplitudeClient = AnalyticsEvents.INSTANCE.getAmplitude();
        // With no analytics client available, the event is skipped but navigation still happens.
        if (amplitudeClient != null) {
            amplitudeClient.logEvent(AnalyticsEvents.INSTANCE.getClickAddress());
        }

        // getAddress() is read at click time from the same wallet object given to the constructor.
        AddressDetailRouter.Companion.openAddressDetail(activity, wallet.getAddress());
    }

    ExportWalletClickListener(AccountDetailActivity activity, TomoWallet wallet) {
        this.activity = activity;
        this.wallet = wallet;
    }
}
