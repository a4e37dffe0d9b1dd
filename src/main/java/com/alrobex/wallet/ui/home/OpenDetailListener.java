/*
 * Result callback for the address detail fragment opened by AddressDetailClickListener; the token
 * it returns, possibly null, starts a send in the default mode on the home activity.
 */
package com.alrobex.wallet.ui.home;

import app.candidate.model.TokenItem;
import app.navigation.SendTokenNavigator;

import org.jetbrains.annotations.Nullable;

public final class OpenDetailListener implements AddressDetailFragment.AddressCallback {
    final AddressDetailClickListener owner;

    @Override
    public void onResult(@Nullable TokenItem it) {
        HomeActivity.onSendClicked(this.owner.owner.activity, it, SendTokenNavigator.Companion.getDefaultMode());
    }

    OpenDetailListener(AddressDetailClickListener owner) {
        this.owner = owner;
    }
}
