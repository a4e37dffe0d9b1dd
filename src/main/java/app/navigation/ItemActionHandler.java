/*
 * Opens CandidateDetailActivity in one of two ways. The first passes a whole CandidateDetail as a
 * JSON string under "candidate". The second passes a masternode string under "masternode" and an
 * address under "address". Both paths log the same view event through Amplitude when a client is
 * available, and then start the screen. handleClick and openWallet only delegate to these two.
 */
package app.navigation;

import android.content.Context;
import android.content.Intent;

import app.analytics.AnalyticsEvents;

import com.google.gson.Gson;
import com.alrobex.wallet.model.pojo.candidateDetail.CandidateDetail;
import com.alrobex.wallet.ui.candidateDetail.CandidateDetailActivity;

import org.jetbrains.annotations.NotNull;

public final class ItemActionHandler {
    public final void openCandidateDetail(@NotNull Context context, @NotNull CandidateDetail candidate) {
        Intent intent = new Intent(context, CandidateDetailActivity.class);
        // The detail travels as a JSON string because that form can go into an Intent extra; a new
        // Gson is built on each call.
        Gson gson = new Gson();
        String obj = gson.toJson(candidate);
        intent.putExtra("candidate", obj);

        AnalyticsEvents companion = AnalyticsEvents.INSTANCE;
        com.amplitude.api.AmplitudeClient amplitude = companion.getAmplitude();

        // With no Amplitude client, the event is skipped but the screen still opens.
        if (amplitude != null) {
            amplitude.logEvent(companion.getViewMasterNode());
        }

        context.startActivity(intent);
    }

    public final void openCandidateDetailByAddress(@NotNull Context context, @NotNull String candidate, @NotNull String toAddress) {
        Intent intent = new Intent(context, CandidateDetailActivity.class);
        intent.putExtra("masternode", candidate);
        intent.putExtra("address", toAddress);

        com.amplitude.api.AmplitudeClient amplitude = AnalyticsEvents.INSTANCE.getAmplitude();
        if (amplitude != null) {
            amplitude.logEvent(AnalyticsEvents.INSTANCE.getViewMasterNode());
        }
        context.startActivity(intent);
    }

    public final void handleClick(@NotNull Context context, @NotNull CandidateDetail candidate) {
        openCandidateDetail(context, candidate);
    }

    /**
     * Despite its name, this only delegates to openCandidateDetailByAddress, so it opens the
     * candidate detail screen.
     */
    public final void openWallet(@NotNull Context context, @NotNull String candidate, @NotNull String toAddress) {
        openCandidateDetailByAddress(context, candidate, toAddress);
    }
}
