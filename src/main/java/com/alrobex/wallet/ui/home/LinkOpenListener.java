/*
 * Receives the bridge dialog's URL and opens it in the dApp browser as an app item, reaching the
 * activity through ItemWrapListener's AddressItemListener.
 */
package com.alrobex.wallet.ui.home;

import app.navigation.DAppBrowserRouter;
import com.alrobex.wallet.model.pojo.application.ApplicationItem;

import org.jetbrains.annotations.NotNull;

public final class LinkOpenListener implements TomoBridgeDialog.Callback {
    final ItemWrapListener owner;

    @Override
    public void onResult(@NotNull String url) {
        // Only the URL varies between calls; every other item field is fixed.
        new DAppBrowserRouter().openDAppBrowser(this.owner.owner.this$0.activity, new ApplicationItem(null, null, null, "app", url, null, "88", false), false);
    }

    LinkOpenListener(ItemWrapListener owner) {
        this.owner = owner;
    }
}
