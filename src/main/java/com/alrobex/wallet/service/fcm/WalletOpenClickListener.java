/*
 * Click handler that calls SwipeHelper.INSTANCE.track(), then asks a new ItemActionHandler to open
 * the wallet with the ID and address fixed at construction, on the activity current at click time.
 */
package com.alrobex.wallet.service.fcm;

import android.view.View;

import app.ui.swipe.SwipeHelper;
import app.navigation.ItemActionHandler;

import com.alrobex.wallet.base.MainApplication;

final class WalletOpenClickListener implements View.OnClickListener {

    final String walletId;
    final String walletAddress;

    @Override
    public final void onClick(View view) {
        SwipeHelper.INSTANCE.track();
        ItemActionHandler itemActionHandler = new ItemActionHandler();
        itemActionHandler.openWallet(MainApplication.Companion.getCurrentActivity(),
                walletId,
                walletAddress);
    }

    WalletOpenClickListener(String walletId, String walletAddress) {
        this.walletId = walletId;
        this.walletAddress = walletAddress;
    }
}
