/*
 * Touch callback that opens the transaction list screen from the stored context, using a new
 * TransactionListNavigator on each click.
 */
package app.home.adapter;

import android.content.Context;
import android.view.View;

import app.navigation.TransactionListNavigator;
import app.storage.TouchListener;

import org.jetbrains.annotations.Nullable;

public final class OpenScreenClickListener implements TouchListener.ButtonClickListener {
    final Context context;

    OpenScreenClickListener(Context context) {
        this.context = context;
    }

    @Override public void onClick(@Nullable View it) {
        (new TransactionListNavigator()).openTransactionList(this.context);
    }
}
