package com.alrobex.wallet.ui.masterNodeDetail;

import app.R;
import app.home.adapter.RewardDetailItem;
import app.home.model.RewardItemModel;
import app.storage.AppConstants.Period;
import app.storage.Logger;

import com.jaychang.srv.SimpleRecyclerView;

import java.util.List;

/**
 * Adds clickable reward rows that carry the current period. An empty page turns load-more off.
 */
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
            if (this.list.size() == 0) {
                this.activity.setLoading(false);
                MasternodeDetailActivity.setLoadMoreEnabled(this.activity, false);
            } else {
                for (RewardItemModel rewardItemModel : (List<RewardItemModel>) this.list) {
                    // The listener and period are read again for every row. A change made during
                    // the loop reaches the rows that follow.
                    RewardItemClickListener rewardItemClickListener = MasternodeDetailActivity.getItemClickListener(this.activity);
                    MasternodeDetailView view = MasternodeDetailActivity.getView(this.activity);
                    Period period = view.getPeriod();
                    RewardDetailItem rewardDetailItem = new RewardDetailItem(rewardItemModel, rewardItemClickListener, period);
                    ((SimpleRecyclerView) this.activity.findView(R.id.recyclerView)).a(rewardDetailItem);
                }
                // Loading ends only after all rows are added.
                this.activity.setLoading(false);
                MasternodeDetailActivity.setLoadMoreEnabled(this.activity, this.list.size() > 0);
            }
        } catch (Exception e) {
            Logger.INSTANCE.log(e);
        }
    }
}
