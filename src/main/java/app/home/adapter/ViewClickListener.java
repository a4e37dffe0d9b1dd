/*
 * Forwards a touch on a HomeLabelCell's action to that cell's optional View.OnClickListener, which
 * is read at click time.
 */
package app.home.adapter;

import android.view.View;

import app.storage.TouchListener;

import org.jetbrains.annotations.Nullable;

public final class ViewClickListener implements TouchListener.ButtonClickListener {
    final HomeLabelCell owner;

    ViewClickListener(HomeLabelCell owner) {
        this.owner = owner;
    }

    @Override public void onClick(@Nullable View view) {
        View.OnClickListener listener = owner.getListener();
        // With no listener set, the click is dropped.
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
