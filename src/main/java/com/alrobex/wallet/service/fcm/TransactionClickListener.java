/*
 * Click handler that calls SwipeHelper.INSTANCE.track(), packs the transaction, address and
 * network strings fixed at construction into a Bundle, and opens the transaction screen with it on
 * the current activity.
 */
package com.alrobex.wallet.service.fcm;

import android.os.Bundle;
import android.view.View;

import app.ui.swipe.SwipeHelper;
import app.navigation.TransactionRouter;

import com.alrobex.wallet.base.MainApplication;

final class TransactionClickListener implements View.OnClickListener {

    final String transaction;
    final String address;
    final String network;

    @Override
    public final void onClick(View view) {
        SwipeHelper.INSTANCE.track();
        Bundle bundle = new Bundle();
        bundle.putString("transaction", transaction);
        // backToRoot is always true for clicks from this listener, whatever the constructor
        // received.
        bundle.putBoolean("backToRoot", true);
        bundle.putString("address", address);
        bundle.putString("network",network);
        TransactionRouter.Companion.openTransaction(MainApplication.Companion.getCurrentActivity(), bundle);
    }

    TransactionClickListener(String transaction, String address, String network) {
        this.transaction = transaction;
        this.address = address;
        this.network = network;
    }
}
