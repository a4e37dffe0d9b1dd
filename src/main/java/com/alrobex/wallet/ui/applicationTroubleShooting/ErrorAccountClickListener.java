/*
 * Opens an error dialog for one failing wallet when its row is clicked. The pair holds the wallet
 * name first and the address second, the same order the presenter uses when it collects failures.
 */
package com.alrobex.wallet.ui.applicationTroubleShooting;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.storage.TouchListener;

import com.alrobex.wallet.ui.applicationTroubleShooting.dialog.AccountErrorDialog;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class ErrorAccountClickListener implements TouchListener.ButtonClickListener {
   final Pair account;
   final ApplicationTroubleShootingActivity activity;

   @Override
   public void onClick(@Nullable View v) {
      // The raw Pair is cast back to strings, so an element of any other type fails with a
      // ClassCastException.
      String walletName = (String)this.account.getFirst();
      String address = (String)this.account.getSecond();
      AccountErrorDialog dialog = AccountErrorDialog.Companion.newInstance(walletName, address);
      FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
      Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
      dialog.show(fragmentManager, "ERROR_ACCOUNT");
   }

   ErrorAccountClickListener(Pair account, ApplicationTroubleShootingActivity activity) {
      this.account = account;
      this.activity = activity;
   }
}
