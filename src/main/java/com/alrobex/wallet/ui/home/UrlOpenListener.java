package com.alrobex.wallet.ui.home;

import app.navigation.DAppBrowserRouter;
import com.alrobex.wallet.model.pojo.application.ApplicationItem;

import org.jetbrains.annotations.NotNull;

public final class UrlOpenListener implements TomoBridgeDialog.Callback {
    final WrapActionListener owner;

    @Override
    public void onResult(@NotNull String url) {
        // Builds a bare ApplicationItem carrying only "app" and the returned URL, then opens it in
        // the dApp browser from the home activity.
        DAppBrowserRouter.openDAppBrowser$default(new DAppBrowserRouter(), this.owner.owner.owner.activity, new ApplicationItem(null, null, null, "app", url, null, null, false, 224, null), false, 4, null);
    }

    UrlOpenListener(WrapActionListener owner) {
        this.owner = owner;
    }
}
