/*
 * Moves the screen into the waiting-for-confirmation state once a transaction hash exists. It
 * sends a created event to analytics and writes the hash to the log. It then sets the status text,
 * posts the 00A7FF restyle, stores the hash as the see-more button's tag and turns loading on.
 */
package com.alrobex.wallet.ui.transactionExecute;

import app.res.ViewIds;
import app.analytics.AnalyticsEvents;
import app.storage.Logger;

import com.amplitude.api.AmplitudeClient;
import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.FontText;

import org.json.JSONObject;

final class ShowConfirmedRunnable implements Runnable {
   final TransactionExecuteActivity activity;
   final String txHash;

   @Override
   public final void run() {
      try {
         JSONObject properties = new JSONObject();
         properties.put("type", "Confirmed");
         AmplitudeClient client = AnalyticsEvents.INSTANCE.getAmplitude();
         if (client != null) {
            client.logEvent(AnalyticsEvents.INSTANCE.getTxCreate(), properties);
         }

         Logger.log("onTransactionCreated: " + txHash);
         FontText statusText = (FontText)activity.findViewCached(ViewIds.txtTransactionStatus);
         statusText.setText(R.string.waiting_confirm);
         // runOnUiThread runs the restyle at once when already on the UI thread and otherwise
         // queues it, so the colours may change after this method returns.
         activity.runOnUiThread((Runnable)(new SetSuccessStyleRunnable(this)));
         FontText seeMoreButton = (FontText)activity.findViewCached(ViewIds.btnSeeMore);
         // The hash stays on the button as its tag for whatever later reads it from there.
         seeMoreButton.setTag(txHash);
         activity.setLoading(true);
      } catch (Throwable throwable) {
         throw rethrow(throwable);
      }

   }

   ShowConfirmedRunnable(TransactionExecuteActivity activity, String txHash) {
      this.activity = activity;
      this.txHash = txHash;
   }

   // Rethrows any throwable, checked or not, without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
