/*
 * Button listener for the first tab that moves the activity's pager to page index 1 with a smooth
 * scroll.
 */
package com.alrobex.wallet.ui.importWallet;

import android.view.View;

import com.alrobex.wallet.custom.view.StaticViewPager;

import org.jetbrains.annotations.Nullable;

import app.res.ViewIds;
import app.storage.TouchListener;

public final class FirstTabClickListener implements TouchListener.ButtonClickListener {
    final ImportWalletActivity activity;

    FirstTabClickListener(ImportWalletActivity activity) {
        this.activity = activity;
    }

    /**
     * Index 1 is the page on which PasteClickListener fills edtPrivateKey, so this tab selects the
     * private key input.
     */
    @Override
    public void onClick(@Nullable View v) {
        ((StaticViewPager) activity.findView(ViewIds.viewPager)).setCurrentItem(1, true);
    }
}
