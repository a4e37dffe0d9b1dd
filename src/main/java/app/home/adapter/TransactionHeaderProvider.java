/*
 * Supplies sticky date section headers with zero top margin for a transaction list. Neighbouring
 * transactions belong to one section when their timestamps format to equal date strings, and the
 * header shows that string.
 */
package app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.storage.DateUtils;
import com.jaychang.srv.decoration.SimpleSectionHeaderProvider;
import com.alrobex.wallet.R;
import com.alrobex.wallet.model.pojo.transaction.RawTransactionResponse;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class TransactionHeaderProvider extends SimpleSectionHeaderProvider<RawTransactionResponse> {
   @NotNull
   private Context context;

   @Override
   public boolean isSticky() {
      return true;
   }

   @Override
   public int getSectionHeaderMarginTop(@NotNull RawTransactionResponse item, int position) {
      return 0;
   }

   @Override
   public boolean isSameSection(@NotNull RawTransactionResponse item, @NotNull RawTransactionResponse nextItem) {
      // Timestamps go to formatDate without the division by 1000 that the saved-item provider
      // applies, so they must already be in the unit formatDate expects.
      String itemDate = DateUtils.Companion.formatDate(item.getTimestamp());
      String nextItemDate = DateUtils.Companion.formatDate(nextItem.getTimestamp());
      return Objects.equals(itemDate, nextItemDate);
   }

   @Override
   @NotNull
   public View getSectionHeaderView(@NotNull RawTransactionResponse item, int position) {
      // Each call inflates a fresh header view with no parent; the date shown uses the same
      // formatting as isSameSection, so headers match the grouping.
      View view = LayoutInflater.from(context).inflate(R.layout.cell_transaction_section_header, null, false);
      TextView dateView = (TextView)view.findViewById(R.id.txtTransactionDate);
      String date = DateUtils.Companion.formatDate(item.getTimestamp());
      dateView.setText(date);
      return view;
   }

   public TransactionHeaderProvider(@NotNull Context context) {
      super();
      this.context = context;
   }
}
