/*
 * Row listener for one token cell, bound to its list position and the token list activity. A tap
 * opens an address-detail dialog for the item, and the dialog's result flows back through
 * AddressDetailListener; toggling active forwards the position and item to the presenter's
 * updateToken.
 */
package com.alrobex.wallet.ui.tokenList;

import androidx.fragment.app.FragmentManager;

import com.alrobex.wallet.ui.home.AddressDetailFragment;

import kotlin.jvm.internal.Intrinsics;

import app.candidate.model.TokenItem;
import app.home.adapter.HomeTokenCell;

import org.jetbrains.annotations.NotNull;

public final class TokenItemListener implements HomeTokenCell.TokenItemListenerHolder {
   TokenItemListener(int position, TokenListActivity activity) {
      this.position = position;
      this.activity = activity;
   }

   @Override
   public void onTokenClick(@NotNull TokenItem item) {
      Intrinsics.checkParameterIsNotNull(item, "item");
      AddressDetailFragment.Companion companion = AddressDetailFragment.Companion;
      // The listener keeps this object, and through it the activity, so it can report the dialog
      // result.
      AddressDetailListener listener = new AddressDetailListener(this);
      AddressDetailFragment fragment = companion.newInstance(item, listener);
      FragmentManager manager = this.activity.getSupportFragmentManager();
      Intrinsics.checkExpressionValueIsNotNull(manager, "supportFragmentManager");
      fragment.show(manager, "addressDetail");
   }

   @Override
   public void onToggleActive(@NotNull TokenItem item) {
      Intrinsics.checkParameterIsNotNull(item, "item");
      TokenListCallback presenter = this.activity.getPresenter();
      // Without a presenter, the toggle is dropped and nothing is updated.
      if(presenter != null) {
         presenter.updateToken(this.position, item);
      }

   }

   final TokenListActivity activity;
   final int position;
}
