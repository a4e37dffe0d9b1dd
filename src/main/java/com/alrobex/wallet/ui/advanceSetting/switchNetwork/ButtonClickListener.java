/*
 * Click handler that sends any click on its view to the production-network selection of the
 * activity it was built with.
 */
package com.alrobex.wallet.ui.advanceSetting.switchNetwork;

import android.view.View;

final class ButtonClickListener implements View.OnClickListener {
   final SwitchNetworkActivity activity;

   ButtonClickListener(SwitchNetworkActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View it) {
      SwitchNetworkActivity.selectProductNetwork(this.activity);
   }
}
