/*
 * Forwards a tap on a candidate card to a new ItemActionHandler. It passes the context and the
 * card's candidate detail, both read from the TransactionBindRunnable that created this listener.
 */
package app.home.adapter;

import android.view.View;

import app.candidate.model.CandidateCardModel;
import app.navigation.ItemActionHandler;
import app.storage.TouchListener;

import org.jetbrains.annotations.Nullable;

public final class ItemClickListener implements TouchListener.ButtonClickListener {

    ItemClickListener(TransactionBindRunnable transactionBindRunnable) {
        this.owner = transactionBindRunnable;
    }

    @Override
    public void onClick(@Nullable View view) {
        new ItemActionHandler().handleClick(this.owner.context, ((CandidateCardModel) this.owner.cell.getItem()).getCandidateDetail());
    }

    /**
     * Holds both the context and the cell whose item is read again on each click.
     */
    final TransactionBindRunnable owner;
}
