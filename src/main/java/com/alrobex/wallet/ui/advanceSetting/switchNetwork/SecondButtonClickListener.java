/*
 * Click handler that sends any click on its view to the develop-network selection of the activity
 * it was built with.
 */
package com.alrobex.wallet.ui.advanceSetting.switchNetwork;

import android.view.View;

final class SecondButtonClickListener implements View.OnClickListener {
   final SwitchNetworkActivity activity;

   SecondButtonClickListener(SwitchNetworkActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View it) {
      SwitchNetworkActivity.selectDevelopNetwork(this.activity);
   }
}
