/*
 * Tap action on a reward chart entry that sends the cell's chart model and the stored position to
 * the cell's callback.
 */
package app.home.adapter;

import android.content.Context;
import android.view.View;

import app.candidate.model.RewardChartModel;
import app.storage.TouchListener.ButtonClickListener;

import org.jetbrains.annotations.Nullable;

public final class ItemClickListener3 implements ButtonClickListener {

   ItemClickListener3(int i, RewardChartCell rewardChartCell, Context context) {
      this.position = i;
      this.owner = rewardChartCell;
      this.context = context;
   }

   /**
    * Index fixed when the listener is built, while the model is fetched from the cell at click
    * time.
    */
   final int position;
   final RewardChartCell owner;
   final Context context;

   @Override
   public void onClick(@Nullable View view) {
      RewardChartCell.RewardChartCallback callback = this.owner.getCallback();
      RewardChartModel item = (RewardChartModel)this.owner.getItem();
      callback.onItemSelected(item, this.position);
   }
}
