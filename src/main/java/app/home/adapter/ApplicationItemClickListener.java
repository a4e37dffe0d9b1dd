/*
 * Touch callback bound to one application item of a HomeDAppsCell; each click passes that captured
 * item to the cell's onItemClick callback.
 */
package app.home.adapter;

import android.content.Context;
import android.view.View;

import app.storage.TouchListener;
import com.alrobex.wallet.model.pojo.application.ApplicationItem;

import org.jetbrains.annotations.Nullable;

public final class ApplicationItemClickListener implements TouchListener.ButtonClickListener {
    final ApplicationItem item;
    final HomeDAppsCell owner;
    final Context context;

    ApplicationItemClickListener(ApplicationItem item, HomeDAppsCell owner, Context context) {
        this.item = item;
        this.owner = owner;
        this.context = context;
    }

    @Override public void onClick(@Nullable View it) {
        // The item is fixed at construction, so the click reports the item the listener was built
        // for, not what the cell holds later.
        this.owner.getCallback().onItemClick(this.item);
    }
}
