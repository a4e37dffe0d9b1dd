/*
 * Click handler that flips the token item's active flag in place, then reports the item to the
 * cell's listener if one is set.
 */
package app.home.adapter;

import android.view.View;

import app.candidate.model.TokenItem;
import app.storage.TouchListener;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class ToggleItemListener implements TouchListener.ButtonClickListener {
    final HomeTokenCell owner;

    @Override
    public void onClick(@Nullable View view) {
        ((TokenItem) this.owner.getItem()).setActive(true ^ ((TokenItem) this.owner.getItem()).isActive());
        HomeTokenCell.TokenItemListenerHolder listener = this.owner.getListener();
        if (listener != null) {
            TokenItem item = (TokenItem) this.owner.getItem();
            Intrinsics.checkNotNullExpressionValue(item, "item");
            listener.onToggleActive(item);
        }
    }

    ToggleItemListener(HomeTokenCell owner) {
        this.owner = owner;
    }
}
