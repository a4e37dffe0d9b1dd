/*
 * Supplies sticky date section headers with zero top margin for a list of saved items. Two
 * neighbouring items share a section when their added times, divided by 1000, format to the same
 * date string. Each header view shows that same formatted date.
 */
package app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.saved.model.SavedItem;
import app.storage.DateUtils;
import com.jaychang.srv.decoration.SimpleSectionHeaderProvider;
import com.alrobex.wallet.R;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class SavedItemHeaderProvider extends SimpleSectionHeaderProvider<SavedItem> {
   @NotNull
   private Context context;

   @Override
   public boolean isSticky() {
      return true;
   }

   @Override
   public int getSectionHeaderMarginTop(@NotNull SavedItem item, int position) {
      return 0;
   }

   @Override
   public boolean isSameSection(@NotNull SavedItem item, @NotNull SavedItem nextItem) {
      DateUtils.Companion dateUtils = DateUtils.Companion;
      long dateAdded = item.getDateAdded();
      // Dividing by 1000 drops the last three digits, e.g. 1700000000123 becomes 1700000000, the
      // same scaling used in getSectionHeaderView, so grouping and header text agree.
      long millisPerSecond = 1000L;
      String itemDate = dateUtils.formatDate(dateAdded / millisPerSecond);
      String nextItemDate = DateUtils.Companion.formatDate(nextItem.getDateAdded() / millisPerSecond);
      return Objects.equals(itemDate, nextItemDate);
   }

   @Override
   @NotNull
   public View getSectionHeaderView(@NotNull SavedItem item, int position) {
      // Inflated without a parent, so layout params on the layout's root element are not applied.
      View view = LayoutInflater.from(context).inflate(R.layout.cell_saved_item_section_header, null, false);
      TextView dateView = (TextView)view.findViewById(R.id.txtTransactionDate);
      String date = DateUtils.Companion.formatDate(item.getDateAdded() / 1000L);
      dateView.setText(date);
      return view;
   }

   public SavedItemHeaderProvider(@NotNull Context context) {
      super();
      this.context = context;
   }
}
