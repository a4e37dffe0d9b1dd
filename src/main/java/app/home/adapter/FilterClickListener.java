/*
 * Click handler that asks the owning reward chart cell to toggle its mode, passing the context
 * captured when the listener was built.
 */
package app.home.adapter;

import android.content.Context;
import android.view.View;

final class FilterClickListener implements View.OnClickListener {

   @Override
   public final void onClick(View view) {
      RewardChartCell.invokeToggleMode(this.owner, this.context);
   }

   final RewardChartCell owner;
   final Context context;

   FilterClickListener(RewardChartCell rewardChartCell, Context context) {
      this.owner = rewardChartCell;
      this.context = context;
   }
}
