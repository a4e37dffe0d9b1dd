/*
 * Touch callback for one token row of a HomeAssetsListCell; each click passes the token captured
 * at construction to the cell's onAssetClick callback.
 */
package app.home.adapter;

import android.view.View;

import app.candidate.model.TokenItem;
import app.storage.TouchListener;

import org.jetbrains.annotations.Nullable;

public final class TransactionClickListener implements TouchListener.ButtonClickListener {
    final HomeAssetsListCell owner;
    final TokenItem item;

    TransactionClickListener(HomeAssetsListCell owner, TokenItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override public void onClick(@Nullable View it) {
        this.owner.getCallback().onAssetClick(this.item);
    }
}
