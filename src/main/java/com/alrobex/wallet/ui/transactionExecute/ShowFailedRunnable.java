/*
 * Shows the failed state for a transaction id. It writes the generic error string into the error
 * text and makes it visible, then sets the status text and recolours the ring and circle with the
 * ff3b30 resources. Last, it sends a fail event with the activity class name and the id, and turns
 * loading off. Unlike ShowErrorRunnable, it shows a fixed string rather than an exception message.
 */
package com.alrobex.wallet.ui.transactionExecute;

import android.view.View;

import app.res.ViewIds;
import app.analytics.AnalyticsEvents;
import app.storage.Logger;

import com.amplitude.api.AmplitudeClient;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.FontText;

import org.json.JSONObject;

final class ShowFailedRunnable implements Runnable {
   final TransactionExecuteActivity activity;
   final String txId;

   @Override
   public final void run() {
      try {
         Logger.log("onTransactionFailed");
         FontText errorText = (FontText)activity.findViewCached(ViewIds.txtError);
         errorText.setText((CharSequence)activity.getString(R.string.error));
         FontText errorTextView = (FontText)activity.findViewCached(ViewIds.txtError);
         // 0 is View.VISIBLE.
         errorTextView.setVisibility(0);
         FontText statusText = (FontText)activity.findViewCached(ViewIds.txtTransactionStatus);
         statusText.setText(R.string.error3);
         CircularProgressView progressView = (CircularProgressView)activity.findViewCached(ViewIds.progressView);
         progressView.setColor(activity.getResources().getColor(R.color.cff3b30));
         View colorView = activity.findViewCached(ViewIds.colorView);
         colorView.setBackground(activity.getResources().getDrawable(R.drawable.circle_ff3b30));
         JSONObject properties = new JSONObject();
         Class activityClass = activity.getClass();
         properties.put("where", activityClass.getName());
         // A null txId drops the key from the event, because JSONObject.put removes null values.
         properties.put("txId", txId);
         AmplitudeClient client = AnalyticsEvents.INSTANCE.getAmplitude();
         if (client != null) {
            client.logEvent(AnalyticsEvents.INSTANCE.getTxFail(), properties);
         }

         // Loading is turned off only after the analytics step, so if a put above throws, the flag
         // stays on while the exception propagates.
         activity.setLoading(false);
      } catch (Throwable throwable) {
         throw rethrow(throwable);
      }

   }

   ShowFailedRunnable(TransactionExecuteActivity activity, String txId) {
      this.activity = activity;
      this.txId = txId;
   }

   // Rethrows any throwable, checked or not, without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
