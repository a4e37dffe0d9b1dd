/*
 * Wraps each WithdrawData in a WithdrawItem. Each item gets a key of the current time in
 * milliseconds plus its list index, so the keys follow input order.
 */
package app.candidate.model;

import com.alrobex.wallet.model.pojo.reward.WithdrawData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class WithdrawData2 {

  @NotNull
  private List<WithdrawItem> items = new ArrayList<>();

  @NotNull
  public final List<WithdrawItem> getItems() {
    return this.items;
  }

  public WithdrawData2(@NotNull List<WithdrawData> data) {
    Calendar calendar = Calendar.getInstance();
    long now = calendar.getTimeInMillis();
    int index = 0;

    for(Iterator<WithdrawData> iterator = data.iterator(); iterator.hasNext(); ++index) {
      Object item = iterator.next();

      WithdrawData reward = (WithdrawData)item;
      // Example: if now is 5000, the second reward gets key 5001. Input order is kept in items.
      this.items.add(new WithdrawItem(reward, (long)index + now));
    }

  }
}
