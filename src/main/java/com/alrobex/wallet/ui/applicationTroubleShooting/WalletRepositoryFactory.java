/*
 * Singleton zero-argument function that returns a new AccountQuery on each call; the presenter
 * wraps it in a lazy and uses the result as its wallet repository.
 */
package com.alrobex.wallet.ui.applicationTroubleShooting;

import app.wallet.secret.AccountQuery;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class WalletRepositoryFactory extends Lambda<AccountQuery> implements Function0<AccountQuery> {
   public static final WalletRepositoryFactory INSTANCE = new WalletRepositoryFactory();

   WalletRepositoryFactory() {
      super(0);
   }

   @Override
   @NotNull
   public final AccountQuery invoke() {
      return new AccountQuery();
   }
}
