/*
 * Result callback of the address detail fragment opened through AddressItemListener; the returned
 * token, possibly null, starts a send in the default mode on the home activity.
 */
package com.alrobex.wallet.ui.home;

import app.candidate.model.TokenItem;
import app.navigation.SendTokenNavigator;

import org.jetbrains.annotations.Nullable;

public final class ItemOpenListener implements AddressDetailFragment.AddressCallback {
    final AddressItemListener owner;

    @Override
    public void onResult(@Nullable TokenItem it) {
        HomeActivity.onSendClicked(this.owner.this$0.activity, it, SendTokenNavigator.Companion.getDefaultMode());
    }

    ItemOpenListener(AddressItemListener owner) {
        this.owner = owner;
    }
}
