/*
 * Handles the add-account button. It compares the presenter's account count with a limit taken
 * from AppConstants, and either reports the limit in a toast or opens the add-account screen with
 * its flag set to true.
 */
package com.alrobex.wallet.ui.appSetting;

import android.view.View;

import app.navigation.AddAccountNavigator;
import app.storage.AppConstants;
import app.storage.TouchListener;
import app.storage.Toaster.ToastUtils;

import com.alrobex.wallet.R;

import java.util.Arrays;

import org.jetbrains.annotations.Nullable;

public final class AddAccountClickListener implements TouchListener.ButtonClickListener {
   final AppSettingActivity activity;

   AddAccountClickListener(AppSettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(@Nullable View view) {
      // The limit comes from getRetryCount. With a limit of 5, a count of 5 or more shows the
      // toast and a count of 4 opens the screen.
      if (AppSettingActivity.getPresenter(this.activity).getAccountCount() >= AppConstants.INSTANCE.getRetryCount()) {
                  String format = this.activity.getString(R.string.maximum_number_of_account);
         Object[] args = new Object[]{AppConstants.INSTANCE.getRetryCount()};
         // The limit fills the placeholder in the maximum_number_of_account string.
         String message = String.format(format, Arrays.copyOf(args, args.length));
         ToastUtils.report(message);
      } else {
         (new AddAccountNavigator()).open(this.activity, true);
      }

   }
}
