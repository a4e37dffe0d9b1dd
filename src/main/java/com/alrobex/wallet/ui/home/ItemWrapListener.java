/*
 * Action-sheet callback created through AddressItemListener for one token: the first action starts
 * a send, the second opens the bridge dialog, whose URL result LinkOpenListener opens in the dApp
 * browser.
 */
package com.alrobex.wallet.ui.home;

import androidx.fragment.app.FragmentManager;

import app.candidate.model.TokenItem;
import app.navigation.SendTokenNavigator;
import app.storage.Logger;

import org.jetbrains.annotations.Nullable;

public final class ItemWrapListener implements ActionSheetDialog.TokenDetailCallback {

    final AddressItemListener owner;

    final TokenItem item;

    @Override
    public void onFirstAction(@Nullable TokenItem it) {
        HomeActivity.onSendClicked(this.owner.this$0.activity, it, SendTokenNavigator.Companion.getDefaultMode());
    }

    @Override
    public void onSecondAction(@Nullable TokenItem it) {
        Logger.INSTANCE.log("HomeActivity > onWrap: " + it);
        // The dialog is built from the token captured at construction, not the argument passed in,
        // which is only logged.
        TomoBridgeDialog dialog = TomoBridgeDialog.Factory.create(this.item, new LinkOpenListener(this));
        FragmentManager fragmentManager = this.owner.this$0.activity.getSupportFragmentManager();
        dialog.show(fragmentManager, "tomoBridge");
    }

    ItemWrapListener(AddressItemListener owner, TokenItem item) {
        this.owner = owner;
        this.item = item;
    }
}
