/*
 * Click handler that moves the activity's pager to its second page. Index 1 is the second page,
 * and the true argument animates the move.
 */
package com.alrobex.wallet.ui.applicationTroubleShooting;

import android.view.View;

import app.res.ViewIds;

import com.alrobex.wallet.custom.view.StaticViewPager;

final class ShowSecondPageClickListener implements View.OnClickListener {
   final ApplicationTroubleShootingActivity activity;

   ShowSecondPageClickListener(ApplicationTroubleShootingActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public final void onClick(View it) {
      ((StaticViewPager)this.activity.findCachedViewById(ViewIds.viewPager)).setCurrentItem(1, true);
   }
}
