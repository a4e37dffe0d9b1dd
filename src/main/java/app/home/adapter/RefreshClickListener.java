package app.home.adapter;

import android.view.View;

import app.storage.TouchListener;

import org.jetbrains.annotations.Nullable;

public final class RefreshClickListener implements TouchListener.ButtonClickListener {
    final HomeHeaderCell owner;

    RefreshClickListener(HomeHeaderCell owner) {
        this.owner = owner;
    }

    @Override public void onClick(@Nullable View view) {
        // Every click asks the owner's callback to dismiss the prompt; the clicked view is ignored.
        owner.getCallback().onDismiss();
    }
}
