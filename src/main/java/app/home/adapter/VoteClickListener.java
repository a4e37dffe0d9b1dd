package app.home.adapter;

import android.content.Context;
import android.view.View;

import app.analytics.AnalyticsEvents;
import app.candidate.model.CandidateDetailViewModel;
import app.navigation.VoteMasterNodeRouter;

import com.alrobex.wallet.base.MainApplication;

/**
 * Logs the vote event when an analytics client exists, then opens the vote flow for this
 * candidate's address.
 */
final class VoteClickListener implements View.OnClickListener {
    final CandidateHeaderItem owner;

    @Override
    public final void onClick(View view) {
        com.amplitude.api.AmplitudeClient amplitudeClient = AnalyticsEvents.INSTANCE.getAmplitude();
        if (amplitudeClient != null) {
            amplitudeClient.logEvent(AnalyticsEvents.INSTANCE.getClickVote());
        }
        Context context = MainApplication.Companion.getAppContext();
        String address = ((CandidateDetailViewModel) this.owner.getItem()).getAddress();
        // Differs from the unvote listener only in the event logged and in passing 1 where it
        // passes 2.
        VoteMasterNodeRouter.companion.open(context, address, 1);
    }

    VoteClickListener(CandidateHeaderItem owner) {
        this.owner = owner;
    }
}
