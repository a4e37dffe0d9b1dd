/*
 * Click handler for the unvote button. It logs the unvote event when an analytics client is
 * available, then opens the vote flow for the cell's candidate.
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

final class UnvoteClickListener implements View.OnClickListener {
    final CandidateHeaderItem owner;

    @Override
    public final void onClick(View view) {
        com.amplitude.api.AmplitudeClient amplitudeClient = AnalyticsEvents.INSTANCE.getAmplitude();
        // Analytics is skipped when there is no client, but navigation still happens.
        if (amplitudeClient != null) {
            amplitudeClient.logEvent(AnalyticsEvents.INSTANCE.getClickUnvote());
        }
        BaseActivity activity = MainApplication.getCurrentActivity();
        // The candidate is read from the cell at click time, so a payload rebind that replaced the
        // item changes which candidate is opened.
        CandidateDetail candidate = ((CandidateDetailViewModel) this.owner.getItem()).getCandidateDetail();
        // Differs from VoteClickListener only in the event logged and in this last argument, 2
        // instead of 1.
        VoteMasterNodeRouter.Companion.openVoteMasterNode(activity, candidate, 2);
    }

    UnvoteClickListener(CandidateHeaderItem owner) {
        this.owner = owner;
    }
}
