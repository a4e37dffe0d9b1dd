/*
 * Relays a tap on a dapp list cell to the home activity, passing the tapped ApplicationItem on
 * unchanged so the activity decides what selecting it does.
 */
package com.alrobex.wallet.ui.home;

import com.alrobex.wallet.model.pojo.application.ApplicationItem;

import app.home.adapter.DAppListCell.DAppClickListener;

import org.jetbrains.annotations.NotNull;

public final class ApplicationItemClickListener implements DAppClickListener {
   final HomeActivity activity;

   ApplicationItemClickListener(HomeActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onDAppClick(@NotNull ApplicationItem item) {
      HomeActivity.onApplicationSelected(this.activity, item);
   }
}
