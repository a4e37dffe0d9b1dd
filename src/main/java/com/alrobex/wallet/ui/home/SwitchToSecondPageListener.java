/*
 * Switches the home pager to its second page, index 1, with smooth scrolling. The pager is found
 * through the stored root view on each click, so that view must still hold it.
 */
package com.alrobex.wallet.ui.home;

import android.view.View;

import com.alrobex.wallet.custom.view.StaticViewPager;

import org.jetbrains.annotations.Nullable;

import app.res.ViewIds;
import app.storage.TouchListener.ButtonClickListener;

public final class SwitchToSecondPageListener implements ButtonClickListener {
   final View $rootView;

   SwitchToSecondPageListener(View rootView) {
      this.$rootView = rootView;
   }

   @Override
   public void onClick(@Nullable View view) {
      ((StaticViewPager)this.$rootView.findViewById(ViewIds.viewPager)).setCurrentItem(1, true);
   }
}
