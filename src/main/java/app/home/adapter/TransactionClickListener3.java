/*
 * Click action for a transaction cell that, on each click, passes the cell's current item, cast to
 * a raw transaction response, to the cell's transaction listener.
 */
package app.home.adapter;

import android.view.View;

import app.storage.TouchListener.ButtonClickListener;
import com.alrobex.wallet.model.pojo.transaction.RawTransactionResponse;

import org.jetbrains.annotations.Nullable;

public final class TransactionClickListener3 implements ButtonClickListener {
   final TransactionCell owner;

   TransactionClickListener3(TransactionCell transactionCell) {
      this.owner = transactionCell;
   }

   @Override
   public void onClick(@Nullable View view) {
      TransactionCell.TransactionListener listener = this.owner.getCallback();
      RawTransactionResponse item = (RawTransactionResponse)this.owner.getItem();
      listener.onTransactionClick(item);
   }
}
