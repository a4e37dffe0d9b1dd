/*
 * Click handler for a token row that passes the cell's current item to the listener held by the
 * owning HomeTokenCell. It does nothing when no listener is set.
 */
package app.home.adapter;

import android.view.View;

import app.candidate.model.TokenItem;
import app.storage.TouchListener;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class ItemClickListener2 implements TouchListener.ButtonClickListener {
    final HomeTokenCell owner;

    @Override
    public void onClick(@Nullable View view) {
        HomeTokenCell.TokenItemListenerHolder listener = this.owner.getListener();
        if (listener != null) {
            // The item is read at click time, so the token reported is the one held after the
            // latest setItem.
            TokenItem item = (TokenItem) this.owner.getItem();
            Intrinsics.checkNotNullExpressionValue(item, "item");
            listener.onTokenClick(item);
        }
    }

    ItemClickListener2(HomeTokenCell owner) {
        this.owner = owner;
    }
}
