/*
 * Period button handler for the reward chart: a click asks the owning cell, with the context
 * stored here, to switch to the yearly period.
 */
package app.home.adapter;

import android.content.Context;
import android.view.View;

import app.storage.AppConstants;

final class YearlyClickListener implements View.OnClickListener {

   @Override
   public final void onClick(View view) {
      RewardChartCell.invokeTypeSelected(this.owner, this.context, AppConstants.Period.YEARLY);
   }

   final RewardChartCell owner;
   final Context context;

   YearlyClickListener(RewardChartCell rewardChartCell, Context context) {
      this.owner = rewardChartCell;
      this.context = context;
   }
}
