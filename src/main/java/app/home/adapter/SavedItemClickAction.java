/*
 * Click action for a WithdrawDataListCell row that hands the withdraw item captured at
 * construction to the cell's callback as a transaction click; the callback itself is fetched on
 * each click.
 */
package app.home.adapter;

import android.view.View;

import app.candidate.model.WithdrawItem;
import app.storage.TouchListener.ButtonClickListener;

import org.jetbrains.annotations.Nullable;

public final class SavedItemClickAction implements ButtonClickListener {
   final WithdrawDataListCell owner;
   final WithdrawItem item;

   SavedItemClickAction(WithdrawDataListCell withdrawDataListCell, WithdrawItem withdrawItem) {
      this.owner = withdrawDataListCell;
      this.item = withdrawItem;
   }

   @Override
   public void onClick(@Nullable View view) {
      this.owner.getCallback().onTransactionClick(this.item);
   }
}
