/*
 * Shows a failed send and reports it. It sets the error status, recolours the ring and circle with
 * the ff3b30 resources, shows the given message in the error text and turns loading off. It then
 * logs the exception and sends an error event naming the activity class. The message arrives in a
 * Kotlin Ref.ObjectRef, so the text shown is whatever the holder contains when this runs, not when
 * the runnable was built.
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

import kotlin.jvm.internal.Ref;

import org.json.JSONObject;

final class ShowErrorRunnable implements Runnable {
   final TransactionExecuteActivity activity;
   final Ref.ObjectRef errorMessage;
   final Exception exception;

   @Override
   public final void run() {
      try {
         FontText statusText = (FontText)activity.findViewCached(ViewIds.txtTransactionStatus);
         statusText.setText((CharSequence)activity.getString(R.string.error3));
         CircularProgressView progressView = (CircularProgressView)activity.findViewCached(ViewIds.progressView);
         progressView.setColor(activity.getResources().getColor(R.color.cff3b30));
         View colorView = activity.findViewCached(ViewIds.colorView);
         colorView.setBackground(activity.getResources().getDrawable(R.drawable.circle_ff3b30));
         FontText errorText = (FontText)activity.findViewCached(ViewIds.txtError);
         // The cast throws ClassCastException if the holder contains anything but a String; a null
         // String shows as empty text.
         errorText.setText((CharSequence)((String)errorMessage.element));
         FontText errorTextView = (FontText)activity.findViewCached(ViewIds.txtError);
         // 0 is View.VISIBLE.
         errorTextView.setVisibility(0);
         activity.setLoading(false);
         Logger.error("TomoPresenter > onTransactionError: " + exception.getLocalizedMessage());
         JSONObject properties = new JSONObject();
         Class activityClass = activity.getClass();
         properties.put("where", activityClass.getName());
         // getLocalizedMessage may return null; JSONObject.put with a null value removes the key,
         // so the event is then sent without errorMsg.
         String message = exception.getLocalizedMessage();
         properties.put("errorMsg", message);
         AmplitudeClient client = AnalyticsEvents.INSTANCE.getAmplitude();
         if (client != null) {
            String event = AnalyticsEvents.INSTANCE.getTxError();
            client.logEvent(event, properties);
         }

      } catch (Throwable throwable) {
         throw rethrow(throwable);
      }

   }

   ShowErrorRunnable(TransactionExecuteActivity activity, Ref.ObjectRef errorMessage, Exception exception) {
      this.activity = activity;
      this.errorMessage = errorMessage;
      this.exception = exception;
   }

   // Rethrows any throwable, checked or not, without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
