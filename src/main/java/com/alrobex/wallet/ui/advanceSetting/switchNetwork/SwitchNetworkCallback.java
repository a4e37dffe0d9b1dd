/*
 * Button callback that asks the stored activity to build its network-switch confirmation dialog on
 * each click; the clicked view may be null and is not read.
 */
package com.alrobex.wallet.ui.advanceSetting.switchNetwork;

import android.view.View;

import app.storage.TouchListener;

import org.jetbrains.annotations.Nullable;

public final class SwitchNetworkCallback implements TouchListener.ButtonClickListener {
   final SwitchNetworkActivity activity;

   SwitchNetworkCallback(SwitchNetworkActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(@Nullable View view) {
      SwitchNetworkActivity.buildConfirmDialog(this.activity);
   }
}
