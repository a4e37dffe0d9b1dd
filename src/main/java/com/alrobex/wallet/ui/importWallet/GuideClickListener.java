/*
 * Button listener that opens the wallet guide over the activity it was built with, creating a new
 * helper on each click.
 */
package com.alrobex.wallet.ui.importWallet;

import android.view.View;

import org.jetbrains.annotations.Nullable;

import app.navigation.WalletGuideHelper;
import app.storage.TouchListener;

public final class GuideClickListener implements TouchListener.ButtonClickListener {
    final ImportWalletActivity activity;

    GuideClickListener(ImportWalletActivity activity) {
        this.activity = activity;
    }

    /**
     * The clicked view is never read, so a null view works.
     */
    @Override
    public void onClick(@Nullable View v) {
        new WalletGuideHelper().showGuide(this.activity);
    }
}
