/*
 * Runnable that scrolls the activity's scrollView to its bottom edge; as a Runnable it can be
 * posted to run after layout.
 */
package com.alrobex.wallet.ui.appSetting;

import android.view.View;
import android.widget.ScrollView;

import app.res.ViewIds;

final class ScrollToBottomRunnable implements Runnable {
   final AppSettingActivity activity;

   ScrollToBottomRunnable(AppSettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      ((ScrollView)this.activity.findView(ViewIds.scrollView)).fullScroll(View.FOCUS_DOWN);
   }
}
