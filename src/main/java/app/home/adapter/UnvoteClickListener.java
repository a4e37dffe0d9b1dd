package app.home.adapter;

import android.content.Context;
import android.view.View;

import app.analytics.AnalyticsEvents;
import app.candidate.model.CandidateDetailViewModel;
import app.navigation.VoteMasterNodeRouter;

import com.alrobex.wallet.base.MainApplication;

/**
 * Same flow as the vote listener, but it logs the unvote event and passes 2.
 */
final class UnvoteClickListener implements View.OnClickListener {
    final CandidateHeaderItem owner;

    @Override
    public final void onClick(View view) {
        com.amplitude.api.AmplitudeClient amplitudeClient = AnalyticsEvents.INSTANCE.getAmplitude();
        if (amplitudeClient != null) {
            amplitudeClient.logEvent(AnalyticsEvents.INSTANCE.getClickUnvote());
        }
        // Navigation runs after the logging step; a missing analytics client skips only the
        // logging, not the navigation.
        Context context = MainApplication.Companion.getAppContext();
        String address = ((CandidateDetailViewModel) this.owner.getItem()).getAddress();
        VoteMasterNodeRouter.companion.open(context, address, 2);
    }

    UnvoteClickListener(CandidateHeaderItem owner) {
        this.owner = owner;
    }
}
