/*
 * Adds a batch of reward rows to the detail list as RewardDetailBasicItem cells and updates the
 * activity's loading flag. The refresh flag and batch size are logged first, and any exception
 * while adding cells is logged rather than thrown.
 */
package com.alrobex.wallet.ui.masterNodeDetail;

import com.alrobex.wallet.R;
import app.home.adapter.RewardDetailBasicItem;
import app.candidate.model.RewardItemModel;
import app.storage.Logger;

import com.jaychang.srv.SimpleRecyclerView;

import java.util.List;

final class ShowRewardsRunnable implements Runnable {
    final MasternodeDetailActivity activity;
    final boolean refresh;
    final List list;

    ShowRewardsRunnable(MasternodeDetailActivity masternodeDetailActivity, boolean z, List list) {
        this.activity = masternodeDetailActivity;
        this.refresh = z;
        this.list = list;
    }

    @Override
    public final void run() {
        try {
            Logger.INSTANCE.log("onReceiveRewardList " + this.refresh + " " + this.list.size());
            // An empty batch adds nothing and ends with loading set to true, passing through false
            // first.
            if (this.list.size() == 0) {
                this.activity.setLoading(false);
                this.activity.setLoading(true);
            } else {
                for (RewardItemModel rewardItemModel : (List<RewardItemModel>) this.list) {
                    RewardDetailBasicItem rewardDetailBasicItem = new RewardDetailBasicItem(rewardItemModel);
                    ((SimpleRecyclerView) this.activity.findView(R.id.recyclerView)).addCell(rewardDetailBasicItem);
                }
                // After a non-empty batch the flag ends false, since list.size() == 0 cannot hold
                // in this branch.
                this.activity.setLoading(false);
                this.activity.setLoading(this.list.size() == 0);
            }
        } catch (Exception e) {
            Logger.INSTANCE.log(e);
        }
    }
}
