/*
 * Runnable posted by showCandidates that rebuilds the activity's list with the candidate rows and
 * then starts the reward load. It clears every cell first. Only when candidates exist does it add
 * a labelled header, with a click listener, and one VoteCell per candidate.
 */
package com.alrobex.wallet.ui.masterNodeDetail

import app.res.ViewIds
import app.candidate.model.CandidateRowModel
import app.home.adapter.HomeLabelCell
import app.home.adapter.VoteCell
import app.storage.Logger
import com.jaychang.srv.SimpleRecyclerView
import com.alrobex.wallet.R

internal class RewardListUpdater(
        private val activity: MasternodeDetailActivity,
        private val rewards: List<CandidateRowModel>
) : Runnable {
    override fun run() {
        try {
            activity.findViewById<SimpleRecyclerView>(ViewIds.recyclerView).removeAllCells()
            // With an empty list no header is added and the list stays empty, but rewards are
            // still requested below.
            if (rewards.isNotEmpty()) {
                activity.findViewById<SimpleRecyclerView>(ViewIds.recyclerView)
                        .addCell(HomeLabelCell(
                                Triple(activity.getString(R.string.your_vote),
                                        activity.getString(R.string.view_all).toLowerCase(),
                                        true),
                                InfoClickListener(activity)))
                for (m in rewards) {
                    activity.findViewById<SimpleRecyclerView>(ViewIds.recyclerView)
                            .addCell(VoteCell(m))
                }
            }
            // Chains the candidate display to the reward load; this line is skipped if an earlier
            // step threw.
            activity.presenter.loadRewards(false)
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

}
