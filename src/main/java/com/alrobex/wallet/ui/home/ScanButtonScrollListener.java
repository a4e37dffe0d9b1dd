/*
 * Shows or hides the home scan button as a list scrolls, looking up the button through the
 * activity's view cache on each toggle. The check uses dy, the distance of a single scroll
 * callback rather than the total scroll. A downward step over 10dp hides the button, and an upward
 * step over 10dp shows it.
 */
package com.alrobex.wallet.ui.home;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.jetbrains.annotations.NotNull;

import app.res.ViewIds;
import app.storage.DeviceUtils;

public final class ScanButtonScrollListener extends RecyclerView.OnScrollListener {
   final HomeActivity activity;

   ScanButtonScrollListener(HomeActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
      // Toggle the scan button once the vertical scroll passes 10dp
      if (dy > DeviceUtils.Companion.dpToPx(10)) {
         ((FloatingActionButton)this.activity.findViewCached(ViewIds.scanBtn)).hide();
      } else if (dy < -DeviceUtils.Companion.dpToPx(10)) {
         ((FloatingActionButton)this.activity.findViewCached(ViewIds.scanBtn)).show();
      }

      // Smaller steps in either direction leave the button as it is, and the superclass call runs
      // after any toggle.
      super.onScrolled(recyclerView, dx, dy);
   }
}
