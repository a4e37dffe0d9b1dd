package com.alrobex.wallet.ui.applicationTroubleShooting;

import app.wallet.secret.AccountQuery;

import kotlin.e.a.a_2;
import kotlin.e.b.n;

import org.jetbrains.annotations.NotNull;

final class WalletRepositoryFactory extends n<AccountQuery> implements a_2<AccountQuery> {
   public static final WalletRepositoryFactory INSTANCE = new WalletRepositoryFactory();

   WalletRepositoryFactory() {
      super(0);
   }

   @Override
   @NotNull
   public final AccountQuery invoke() {
      // The presenter casts this result to WalletProvider, so AccountQuery must implement it.
      return new AccountQuery(null, 1, null);
   }
}
