/*
 * Wraps each CandidateDetail in a CandidateCardModel, keyed by the current time in milliseconds
 * plus the item's position. This makes the keys distinct and ascending in input order.
 * selectedPosition starts at 0, and the Context argument is not read.
 */
package app.candidate.model;

import android.content.Context;

import com.alrobex.wallet.model.pojo.candidateDetail.CandidateDetail;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class VotedMasternodeItem {

  private int selectedPosition;


  @NotNull
  private List<CandidateCardModel>  items = new ArrayList<>();

  public VotedMasternodeItem(@NotNull List<CandidateDetail> data, @NotNull Context context) {
    this.selectedPosition = 0;
    Calendar calendar = Calendar.getInstance();
    long now = calendar.getTimeInMillis();
    int index = 0;

    for(Iterator<CandidateDetail> iterator = data.iterator(); iterator.hasNext(); ++index) {
      Object item = iterator.next();

      CandidateDetail detail = (CandidateDetail)item;
      // Example: if now is 5000 and there are three details, the keys are 5000, 5001 and 5002; an
      // empty list leaves items empty.
      this.items.add(new CandidateCardModel(detail, now + (long)index));
    }

  }


}
