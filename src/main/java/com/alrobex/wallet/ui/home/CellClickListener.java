/*
 * Forwards a tap on a dApp cell in the home list to the activity's application-selection handling,
 * logging the item first.
 */
package com.alrobex.wallet.ui.home;

import app.home.adapter.HomeDAppsCell;
import app.storage.Logger;
import com.alrobex.wallet.model.pojo.application.ApplicationItem;

import org.jetbrains.annotations.NotNull;

public final class CellClickListener implements HomeDAppsCell.OnItemClickListener {
    final LoadDataRunnable owner;

    @Override
    public void onItemClick(@NotNull ApplicationItem item) {
        // The item is rendered by its own toString, so the log shows whatever that method
        // produces.
        Logger.INSTANCE.log("HomeActivity > onCellClicked > " + 243 + ": " + item);
        HomeActivity.onApplicationSelected(this.owner.activity, item);
    }

    CellClickListener(LoadDataRunnable owner) {
        this.owner = owner;
    }
}
