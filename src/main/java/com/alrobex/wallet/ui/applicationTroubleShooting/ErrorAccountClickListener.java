package com.alrobex.wallet.ui.applicationTroubleShooting;

import android.view.View;

import androidx.fragment.app.n;

import app.storage.TouchListener;

import com.alrobex.wallet.ui.applicationTroubleShooting.dialog.ErrorAccountDialog;

import kotlin.e.b.l;
import kotlin.o;

import org.jetbrains.annotations.Nullable;

public final class ErrorAccountClickListener implements TouchListener.ButtonClickListener {
   final o account;
   final ApplicationTroubleShootingActivity activity;

   @Override
   public void onClick(@Nullable View v) {
      // The casts assume account holds the wallet name first and the address second, the order
      // collectData stores failed wallets in.
      String walletName = (String)this.account.c();
      String address = (String)this.account.d();
      ErrorAccountDialog dialog = ErrorAccountDialog.Companion.newInstance(walletName, address);
      n fragmentManager = this.activity.m();
      l.b(fragmentManager, "supportFragmentManager");
      // The ERROR_ACCOUNT tag lets the fragment manager find this dialog again later.
      dialog.show(fragmentManager, "ERROR_ACCOUNT");
   }

   ErrorAccountClickListener(o account, ApplicationTroubleShootingActivity activity) {
      this.account = account;
      this.activity = activity;
   }
}
