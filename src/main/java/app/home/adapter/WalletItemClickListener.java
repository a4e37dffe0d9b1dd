/*
 * Click action for a withdrawal cell that reads the cell's callback and current item on each click
 * and reports the item, cast to WithdrawItem, as a withdrawal click.
 */
package app.home.adapter;

import android.view.View;

import app.candidate.model.WithdrawItem;
import app.storage.TouchListener.ButtonClickListener;

import org.jetbrains.annotations.Nullable;

public final class WalletItemClickListener implements ButtonClickListener {
   final WithdrawalCell owner;

   WalletItemClickListener(WithdrawalCell withdrawalCell) {
      this.owner = withdrawalCell;
   }

   @Override
   public void onClick(@Nullable View view) {
      WithdrawalCell.WithdrawalClickListener listener = this.owner.getCallback();
      WithdrawItem item = (WithdrawItem)this.owner.getItem();
      listener.onWithdrawalClick(item);
   }
}
