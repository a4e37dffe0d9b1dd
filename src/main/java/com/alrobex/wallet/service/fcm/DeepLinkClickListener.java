/*
 * Click handler that parses the stored JSON text, takes its "deepLink" string and opens the
 * send-token screen from it on the current activity, passing along the origin given at
 * construction.
 */
package com.alrobex.wallet.service.fcm;

import android.view.View;

import app.ui.swipe.SwipeHelper;
import app.navigation.SendTokenNavigator;

import com.alrobex.wallet.base.MainApplication;

import org.json.JSONObject;

final class DeepLinkClickListener implements View.OnClickListener {

    final String json;
    final String origin;

    @Override
   public final void onClick(View view) {
        try {
            SwipeHelper.INSTANCE.track();
            // Parsing happens on every click; a malformed string or a missing "deepLink" key
            // throws JSONException, which is a checked exception.
            JSONObject jsonObjectData = new JSONObject(json);

            final SendTokenNavigator.Companion companion = SendTokenNavigator.Companion;
            companion.openSendTokenFromDeepLink(
                    MainApplication.Companion.getCurrentActivity(),
                    jsonObjectData.getString("deepLink"),
                    origin
            );
        } catch (Throwable throwable) {
            // Rethrowing unwrapped lets the checked JSONException escape onClick, which cannot
            // declare it, so the caller sees the original exception type.
            throw DeepLinkClickListener.<RuntimeException>rethrow(throwable);
        }

    }

    DeepLinkClickListener(String json, String origin) {
        this.json = json;
        this.origin = origin;
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
