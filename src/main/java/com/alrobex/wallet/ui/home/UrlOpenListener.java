/*
 * Takes the URL chosen in the bridge dialog and opens it in the dApp browser, reaching the
 * activity through WrapActionListener and AddressDetailClickListener.
 */
package com.alrobex.wallet.ui.home;

import app.navigation.DAppBrowserRouter;
import com.alrobex.wallet.model.pojo.application.ApplicationItem;

import org.jetbrains.annotations.NotNull;

public final class UrlOpenListener implements TomoBridgeDialog.Callback {
    final WrapActionListener owner;

    @Override
    public void onResult(@NotNull String url) {
        // Only the URL changes between calls; other item fields are fixed.
        new DAppBrowserRouter().openDAppBrowser(this.owner.owner.owner.activity, new ApplicationItem(null, null, null, "app", url, null, "88", false), false);
    }

    UrlOpenListener(WrapActionListener owner) {
        this.owner = owner;
    }
}
