/*
 * Serializes a received token list to JSON with Gson and stores it under the dexTokens key in the
 * app's shared preferences, reaching the settings instance through the presenter's view context.
 */
package com.alrobex.wallet.ui.splash;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.alrobex.wallet.model.pojo.token.TRC21WrappedTokenResponse;

import io.reactivex.functions.Consumer;

import java.util.List;

import app.storage.AppSettings;

final class TokenCacheConsumer implements Consumer<List<TRC21WrappedTokenResponse>> {
   TokenCacheConsumer(SplashPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public final void accept(List<TRC21WrappedTokenResponse> tokens) {
      SharedPreferences prefs = AppSettings.Companion.getInstance(this.presenter.getView().getContext()).getPrefs();
      // Each step is null-checked, so a missing preferences object or editor silently skips
      // caching; apply writes asynchronously instead of blocking the caller.
      if(prefs != null) {
         SharedPreferences.Editor editor = prefs.edit();
         if(editor != null) {
            SharedPreferences.Editor updated = editor.putString("dexTokens", (new Gson()).toJson(tokens));
            if(updated != null) {
               updated.apply();
            }
         }
      }

   }

   final SplashPresenter presenter;
}
