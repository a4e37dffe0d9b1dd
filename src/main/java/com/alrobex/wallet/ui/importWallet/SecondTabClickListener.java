/*
 * Button listener for the second tab that moves the activity's pager to page index 2 with a smooth
 * scroll.
 */
package com.alrobex.wallet.ui.importWallet;

import android.view.View;

import com.alrobex.wallet.custom.view.StaticViewPager;

import org.jetbrains.annotations.Nullable;

import app.res.ViewIds;
import app.storage.TouchListener;

public final class SecondTabClickListener implements TouchListener.ButtonClickListener {
    final ImportWalletActivity activity;

    SecondTabClickListener(ImportWalletActivity activity) {
        this.activity = activity;
    }

    /**
     * Index 2 is the page on which PasteClickListener fills edtAddress.
     */
    @Override
    public void onClick(@Nullable View v) {
        ((StaticViewPager) activity.findView(ViewIds.viewPager)).setCurrentItem(2, true);
    }
}
