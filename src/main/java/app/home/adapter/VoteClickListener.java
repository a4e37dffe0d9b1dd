/*
 * Click handler that the candidate header attaches to its vote button on every bind.
 */
package app.home.adapter;

import android.content.Context;
import android.view.View;

import app.analytics.AnalyticsEvents;
import app.candidate.model.CandidateDetailViewModel;
import app.navigation.VoteMasterNodeRouter;

import com.alrobex.wallet.base.BaseActivity;
import com.alrobex.wallet.base.MainApplication;
import com.alrobex.wallet.model.pojo.candidateDetail.CandidateDetail;

/**
 * Logs the vote event when an analytics client exists, then opens the vote flow for this
 * candidate.
 */
final class VoteClickListener implements View.OnClickListener {
    /**
     * Cell whose item is read on each click, so a payload rebind that replaced the item changes
     * which candidate is opened.
     */
    final CandidateHeaderItem owner;

    @Override
    public final void onClick(View view) {
        com.amplitude.api.AmplitudeClient amplitudeClient = AnalyticsEvents.INSTANCE.getAmplitude();
        if (amplitudeClient != null) {
            amplitudeClient.logEvent(AnalyticsEvents.INSTANCE.getClickVote());
        }
        // The activity is taken from the application at click time, not from the clicked view.
        BaseActivity activity = MainApplication.getCurrentActivity();
        CandidateDetail candidate = ((CandidateDetailViewModel) this.owner.getItem()).getCandidateDetail();
        // Passes 1 where UnvoteClickListener passes 2; apart from the logged event, the two flows
        // are opened the same way.
        VoteMasterNodeRouter.Companion.openVoteMasterNode(activity, candidate, 1);
    }

    VoteClickListener(CandidateHeaderItem owner) {
        this.owner = owner;
    }
}
