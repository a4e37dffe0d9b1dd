/*
 * Appends a batch of grouped reward rows to the detail list as clickable RewardDetailItem cells,
 * then sets the activity's loading flag. Each cell gets the activity's RewardItemClickListener, so
 * a tap opens the reward dialog, plus the presenter's grouping period. Exceptions are logged, not
 * thrown.
 */
package com.alrobex.wallet.ui.masterNodeDetail;

import com.alrobex.wallet.R;
import app.home.adapter.RewardDetailItem;
import app.candidate.model.RewardItemModel;
import app.storage.AppConstants.Period;
import app.storage.Logger;

import com.jaychang.srv.SimpleRecyclerView;

import java.util.List;

final class ShowRewardsWithTypeRunnable implements Runnable {
    final MasternodeDetailActivity activity;
    final boolean refresh;
    final List list;

    ShowRewardsWithTypeRunnable(MasternodeDetailActivity masternodeDetailActivity, boolean z, List list) {
        this.activity = masternodeDetailActivity;
        this.refresh = z;
        this.list = list;
    }

    @Override
    public final void run() {
        try {
            Logger.INSTANCE.log("onReceiveRewardList " + this.refresh + " " + this.list.size());
            // With an empty batch no cell is added and loading finishes as true after a brief
            // false.
            if (this.list.size() == 0) {
                this.activity.setLoading(false);
                this.activity.setLoading(true);
            } else {
                for (RewardItemModel rewardItemModel : (List<RewardItemModel>) this.list) {
                    RewardItemClickListener rewardItemClickListener = this.activity.getRefreshListener();
                    MasternodeDetailView view = this.activity.getPresenter();
                    // The period is read per row, so rows are built with whatever grouping the
                    // presenter reports at that moment; a null presenter throws here and the
                    // exception is logged.
                    Period period = view.currentGroupType();
                    RewardDetailItem rewardDetailItem = new RewardDetailItem(rewardItemModel, rewardItemClickListener, period);
                    ((SimpleRecyclerView) this.activity.findView(R.id.recyclerView)).addCell(rewardDetailItem);
                }
                this.activity.setLoading(false);
                // Non-empty batches always end with loading false.
                this.activity.setLoading(this.list.size() == 0);
            }
        } catch (Exception e) {
            Logger.INSTANCE.log(e);
        }
    }
}
