package app.home.adapter;

import android.view.View;

import app.storage.TouchListener;
import com.alrobex.wallet.model.pojo.application.ApplicationItem;

import org.jetbrains.annotations.Nullable;

public final class ApplicationClickListener implements TouchListener.ButtonClickListener {
    final DAppListCell owner;

    ApplicationClickListener(DAppListCell owner) {
        this.owner = owner;
    }

    @Override public void onClick(@Nullable View view) {
        // Hands the value of owner.getItem(), cast to ApplicationItem, to the owner's callback on every
        // click.
        owner.getCallback().onDAppClick((ApplicationItem) owner.getItem());
    }
}
