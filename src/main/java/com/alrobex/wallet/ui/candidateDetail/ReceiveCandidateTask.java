/*
 * Applies a loaded candidate to the candidate detail activity: the title, the running status dot,
 * its text and colour, and then the header cell at the top of the recycler. When asked to refresh
 * rewards and the reward value is not exactly zero, it starts loading rewards through the
 * presenter actions. Otherwise it marks that no more rewards remain. Any exception is logged, and
 * the rest of the run is skipped.
 */
package com.alrobex.wallet.ui.candidateDetail;

import android.widget.ImageView;

import com.jaychang.srv.SimpleRecyclerView;
import com.alrobex.wallet.custom.view.FontText;
import com.alrobex.wallet.model.pojo.candidateDetail.Rewards;

import app.res.ViewIds;
import app.candidate.model.CandidateDetailViewModel;
import app.home.adapter.CandidateHeaderItem;
import app.storage.Logger;

final class ReceiveCandidateTask implements Runnable {
    final CandidateDetailActivity activity;
    final CandidateDetailViewModel candidate;
    final boolean refreshRewards;

    @Override
    public final void run() {
        try {
            this.activity.setTitle(this.candidate.getName());
            ((ImageView) this.activity.findView(ViewIds.img1)).setImageResource(this.candidate.getRunningStatusDot());
            FontText statusView = (FontText) this.activity.findView(ViewIds.txRunningStatus);
            statusView.setText(this.candidate.getRunningStatus());
            ((FontText) this.activity.findView(ViewIds.txRunningStatus)).setTextColor(androidx.core.content.ContextCompat.getColor(this.activity, this.candidate.getRunningStatusColor()));
            SimpleRecyclerView recyclerView = (SimpleRecyclerView) this.activity.findView(ViewIds.recyclerView);
            // Position 0 is updated in place only when it already holds a CandidateHeaderItem;
            // otherwise removeAllCells() runs and a new header is added.
            if (!recyclerView.isEmpty() && ((SimpleRecyclerView) this.activity.findView(ViewIds.recyclerView)).getCell(0) != null
                    && ((SimpleRecyclerView) this.activity.findView(ViewIds.recyclerView)).getCell(0) instanceof CandidateHeaderItem) {
                ((SimpleRecyclerView) this.activity.findView(ViewIds.recyclerView)).updateCell(0, this.candidate);
            } else {
                ((SimpleRecyclerView) this.activity.findView(ViewIds.recyclerView)).removeAllCells();
                ((SimpleRecyclerView) this.activity.findView(ViewIds.recyclerView)).addCell(new CandidateHeaderItem(this.candidate));
            }

            Logger.AppLogger logger = Logger.Logger;
            StringBuilder builder = new StringBuilder().append("onReceiveCandidate ");
            Rewards reward = this.candidate.getCandidateDetail().getReward();
            // A candidate without a reward logs "null".
            logger.log(builder.append(reward != null ? reward.getReward() : null).toString());
            if (this.refreshRewards) {
                Rewards currentReward = this.candidate.getCandidateDetail().getReward();
                Double rewardValue = currentReward != null ? currentReward.getReward() : null;
                // Only load the reward list when the candidate has a non-zero reward
                if (!(rewardValue != null && rewardValue == 0.0)) {
                    CandidateDetailActions actions = CandidateDetailActivity.getActions(this.activity);
                    // actions is not null-checked here; a null value throws, lands in the catch
                    // below, and skips setHasMore.
                    actions.loadRewards();
                    // Returning here skips setHasMore(false), so the has-more flag is left
                    // unchanged for the reward load.
                    return;
                }
            }

            // Reached when refreshRewards is false or the reward is exactly 0.0, so no reward
            // paging follows the header.
            CandidateDetailActivity.setHasMore(this.activity, false);
        } catch (Exception e) {
            Logger.Logger.log(e);
        }
    }

    ReceiveCandidateTask(CandidateDetailActivity activity, CandidateDetailViewModel candidate, boolean refreshRewards) {
        this.activity = activity;
        this.candidate = candidate;
        this.refreshRewards = refreshRewards;
    }
}
