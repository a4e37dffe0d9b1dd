/*
 * Handles a click on the rate suggestion of a HomeHeaderCell. It logs a suggest-button analytics
 * event with type Rate, then asks the cell's callback to run onRateApp. Apart from the event type
 * and the callback it follows the same steps as BackupClickListener.
 */
package app.home.adapter;

import android.view.View;

import app.analytics.AnalyticsEvents;
import app.storage.TouchListener;
import com.amplitude.api.AmplitudeClient;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public final class RateClickListener implements TouchListener.ButtonClickListener {
    final HomeHeaderCell owner;

    RateClickListener(HomeHeaderCell owner) {
        this.owner = owner;
    }

    @Override public void onClick(@Nullable View view) {
        try {
            JSONObject analyticsEvent = new JSONObject();
            analyticsEvent.put("type", "Rate");
            AmplitudeClient client = AnalyticsEvents.INSTANCE.getAmplitude();
            // Analytics is optional: with no client the event is skipped, but onRateApp still runs.
            if (client != null) {
                client.logEvent(AnalyticsEvents.INSTANCE.getSuggestBtnClick(), analyticsEvent);
            }

            owner.getCallback().onRateApp();
        } catch (Throwable thrown) {
            // JSONObject.put declares a checked JSONException; rethrow lets it, and any failure
            // from the callback, leave onClick unwrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows any exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
