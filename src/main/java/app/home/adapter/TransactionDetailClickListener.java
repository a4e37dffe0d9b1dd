/*
 * Touch callback for one transaction row; each click hands the RawTransactionResponse captured at
 * construction to the owning HomeTransactionItem's callback.
 */
package app.home.adapter;

import android.view.View;

import app.storage.TouchListener;
import com.alrobex.wallet.model.pojo.transaction.RawTransactionResponse;

import org.jetbrains.annotations.Nullable;

public final class TransactionDetailClickListener implements TouchListener.ButtonClickListener {
    final HomeTransactionItem owner;
    final RawTransactionResponse item;

    TransactionDetailClickListener(HomeTransactionItem owner, RawTransactionResponse item) {
        this.owner = owner;
        this.item = item;
    }

    @Override public void onClick(@Nullable View it) {
        owner.getCallback().onTransactionClick(item);
    }
}
