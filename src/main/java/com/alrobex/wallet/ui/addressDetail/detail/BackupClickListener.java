/*
 * Button listener whose click starts the QR customization screen through its router, with the
 * address detail activity as context. The view argument is ignored.
 */
package com.alrobex.wallet.ui.addressDetail.detail;

import android.view.View;

import app.navigation.CustomizeQRRouter;
import app.storage.TouchListener;

import org.jetbrains.annotations.Nullable;

public final class BackupClickListener implements TouchListener.ButtonClickListener {
    final AddressDetailActivity activity;

    @Override
    public void onClick(@Nullable View v) {
        CustomizeQRRouter.companion.start(this.activity);
    }

    BackupClickListener(AddressDetailActivity activity) {
        this.activity = activity;
    }
}
