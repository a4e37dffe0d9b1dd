/*
 * Opens a reward detail dialog when a reward row is clicked. The dialog is shown through the
 * activity's support FragmentManager under the tag "reward", by which the manager can look the
 * fragment up.
 */
package com.alrobex.wallet.ui.masterNodeDetail;

import androidx.fragment.app.FragmentManager;

import app.home.adapter.RewardDetailItem;
import app.candidate.model.RewardItemModel;

import org.jetbrains.annotations.NotNull;

public final class RewardItemClickListener implements RewardDetailItem.OnRewardClickListener {
    final MasternodeDetailActivity activity;

    RewardItemClickListener(MasternodeDetailActivity masternodeDetailActivity) {
        this.activity = masternodeDetailActivity;
    }

    @Override
    public void onRewardClick(@NotNull RewardItemModel rewardItemModel) {
        // A new dialog instance is created on each click, holding only the reward total of that row.
        RewardDetailDialog newInstance = RewardDetailDialog.Factory.newInstance(rewardItemModel.getRewardTotal());
        FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
        newInstance.show(supportFragmentManager, "reward");
    }
}
