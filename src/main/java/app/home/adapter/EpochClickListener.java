/*
 * Period button handler for the reward chart: a click asks the owning cell, with the context
 * stored here, to switch to the epoch period.
 */
package app.home.adapter;

import android.content.Context;
import android.view.View;

import app.storage.AppConstants;

final class EpochClickListener implements View.OnClickListener {

   @Override
   public final void onClick(View view) {
      RewardChartCell.invokeTypeSelected(this.owner, this.context, AppConstants.Period.EPOCH);
   }

   final RewardChartCell owner;
   final Context context;

   EpochClickListener(RewardChartCell rewardChartCell, Context context) {
      this.owner = rewardChartCell;
      this.context = context;
   }
}
