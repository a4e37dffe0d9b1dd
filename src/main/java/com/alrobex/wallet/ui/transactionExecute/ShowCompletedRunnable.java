/*
 * Marks the shown transaction as completed. It logs a success event to analytics with the active
 * wallet address and the transaction hash. It then sets the status text, recolours the ring and
 * circle with the 4cd964 resources and turns loading off on the activity. Analytics is skipped
 * when no Amplitude client is available, but the screen update still runs.
 */
package com.alrobex.wallet.ui.transactionExecute;

import android.view.View;

import app.res.ViewIds;
import app.analytics.AnalyticsEvents;
import app.storage.AppSettings;

import com.amplitude.api.AmplitudeClient;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.FontText;

import org.json.JSONObject;

final class ShowCompletedRunnable implements Runnable {
   final TransactionExecuteActivity activity;
   final String txHash;

   @Override
   public final void run() {
      try {
         JSONObject properties = new JSONObject();
         AppSettings preferences = AppSettings.Companion.getInstance(activity);
         String activeWallet = preferences.getActiveWallet();
         // The address is read from stored settings when this runs, not taken from the
         // transaction, so a wallet switch before then changes what is logged.
         properties.put("address", activeWallet);
         properties.put("tx_hash", txHash);
         AmplitudeClient client = AnalyticsEvents.INSTANCE.getAmplitude();
         if (client != null) {
            client.logEvent(AnalyticsEvents.INSTANCE.getTxSuccess(), properties);
         }

         FontText statusText = (FontText)activity.findViewCached(ViewIds.txtTransactionStatus);
         statusText.setText((CharSequence)activity.getString(R.string.completed));
         CircularProgressView progressView = (CircularProgressView)activity.findViewCached(ViewIds.progressView);
         progressView.setColor(activity.getResources().getColor(R.color.c4cd964));
         View colorView = activity.findViewCached(ViewIds.colorView);
         colorView.setBackground(activity.getResources().getDrawable(R.drawable.circle_4cd964));
         // Loading is turned off only after the status text and colours are in place.
         activity.setLoading(false);
      } catch (Throwable throwable) {
         // Any failure, including the checked JSONException that put can throw, reaches the
         // posting thread unchanged.
         throw rethrow(throwable);
      }

   }

   ShowCompletedRunnable(TransactionExecuteActivity activity, String txHash) {
      this.activity = activity;
      this.txHash = txHash;
   }

   // Rethrows any throwable, checked or not, without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
