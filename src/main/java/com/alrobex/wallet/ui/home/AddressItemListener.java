/*
 * Handles taps on rows of the home token list. The sheet it opens depends on whether
 * DexTokenChecker reports the tapped token as a DEX token.
 */
package com.alrobex.wallet.ui.home;

import org.jetbrains.annotations.NotNull;

import app.home.adapter.HomeAssetsListCell;
import app.candidate.model.TokenItem;
import app.storage.DexTokenChecker;

public final class AddressItemListener implements HomeAssetsListCell.AssetClickListener {
    AddressItemListener(LoadDataRunnable runnable) {
        this.this$0 = runnable;
    }

    /**
     * DEX tokens open ActionSheetDialog and all other tokens open AddressDetailFragment. Both
     * are shown under the tag "addressDetail".
     */
    @Override
    public void onAssetClick(@NotNull TokenItem item) {
        (DexTokenChecker.Companion.isDexToken(item.getTokenAddress(), this.this$0.activity)
                ? ActionSheetDialog.Factory.create(item, new ItemWrapListener(this, item))
                : AddressDetailFragment.Companion.newInstance(item, new ItemOpenListener(this)))
                .show(this.this$0.activity.getSupportFragmentManager(), "addressDetail");
    }

    /**
     * The runnable that built the list; its activity supplies the fragment manager and the context
     * for DexTokenChecker.
     */
    final LoadDataRunnable this$0;
}
