/*
 * Handles vote callbacks for the activity. onFailure receives a transaction id, logs a txCreate
 * analytics event of type "Confirmed" and asks the presenter to show that id. onSuccess closes the
 * activity after a short pause.
 */
package com.alrobex.wallet.ui.tomomaster.vote;

import app.analytics.AnalyticsEvents;
import app.storage.Logger;

import com.amplitude.api.AmplitudeClient;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public final class VoteTransactionListener implements VoteMasternodeFragment.VoteCallback {
    final VoteMasterNodeActivity activity;

    VoteTransactionListener(VoteMasterNodeActivity voteMasterNodeActivity) {
        this.activity = voteMasterNodeActivity;
    }

    @Override
    public void onFailure(@NotNull String txID) throws JSONException {
        JSONObject txCreate = new JSONObject();
        txCreate.put("type", "Confirmed");
        AmplitudeClient amplitudeClient = AnalyticsEvents.INSTANCE.getAmplitude();
        // Analytics are skipped when no Amplitude client exists, but the id is still shown if a
        // presenter exists.
        if (amplitudeClient != null) {
            amplitudeClient.logEvent(AnalyticsEvents.INSTANCE.getTxCreate(), txCreate);
        }
        VoteMasterView presenter = VoteMasterNodeActivity.getPresenter(this.activity);
        if (presenter != null) {
            presenter.showMessage(txID);
        }
    }

    @Override
    public void onSuccess() {
        Logger.Logger.log("onActionSuccess: ");
        try {
            // Waits 1500 ms on the calling thread before finishing; if the sleep is interrupted or
            // anything else throws, the exception is logged and the activity stays open.
            Thread.sleep(1500);
            this.activity.finish();
        } catch (Exception e) {
            Logger.Logger.log(e);
        }
    }
}
