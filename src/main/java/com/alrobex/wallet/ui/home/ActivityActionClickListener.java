/*
 * Forwards a button click to the home activity so it opens its network chooser; the clicked view
 * may be null and is not used.
 */
package com.alrobex.wallet.ui.home;

import android.view.View;

import org.jetbrains.annotations.Nullable;

import app.storage.TouchListener.ButtonClickListener;

public final class ActivityActionClickListener implements ButtonClickListener {
   final HomeActivity activity;

   ActivityActionClickListener(HomeActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(@Nullable View view) {
      HomeActivity.onShowNetworkChooser(this.activity);
   }
}
