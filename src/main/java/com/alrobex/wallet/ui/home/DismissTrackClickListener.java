/*
 * Click handler for the action sheet's first button: closes the sheet, records a send click in
 * analytics, then hands the sheet's token to its callback.
 */
package com.alrobex.wallet.ui.home;

import android.view.View;

import app.analytics.AnalyticsEvents;

final class DismissTrackClickListener implements View.OnClickListener {

    final ActionSheetDialog dialog;

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        com.amplitude.api.AmplitudeClient client = AnalyticsEvents.INSTANCE.getAmplitude();
        // Analytics is skipped when no Amplitude client exists, and the callback step when the
        // sheet has none, so a click still dismisses.
        if (client != null) {
            client.logEvent(AnalyticsEvents.INSTANCE.getClickSend());
        }

        ActionSheetDialog.TokenDetailCallback callback = ActionSheetDialog.getCallback(this.dialog);
        if (callback != null) {
            callback.onFirstAction(ActionSheetDialog.getToken(this.dialog));
        }
    }

    DismissTrackClickListener(ActionSheetDialog dialog) {
        this.dialog = dialog;
    }
}
