/*
 * Switches the home pager to its first page with smooth scrolling. The pager is looked up from the
 * stored root view on every click, so that view must still contain it.
 */
package com.alrobex.wallet.ui.home;

import android.view.View;

import com.alrobex.wallet.custom.view.StaticViewPager;

import org.jetbrains.annotations.Nullable;

import app.res.ViewIds;
import app.storage.TouchListener.ButtonClickListener;

public final class SwitchToFirstPageListener implements ButtonClickListener {
   final View $rootView;

   SwitchToFirstPageListener(View rootView) {
      this.$rootView = rootView;
   }

   @Override
   public void onClick(@Nullable View view) {
      ((StaticViewPager)this.$rootView.findViewById(ViewIds.viewPager)).setCurrentItem(0, true);
   }
}
