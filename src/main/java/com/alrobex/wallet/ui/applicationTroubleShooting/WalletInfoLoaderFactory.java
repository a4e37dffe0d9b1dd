package com.alrobex.wallet.ui.applicationTroubleShooting;

import app.wallet.secret.WalletSecretInteractor;

import kotlin.e.a.a_2;
import kotlin.e.b.n;

import org.jetbrains.annotations.NotNull;

final class WalletInfoLoaderFactory extends n<WalletSecretInteractor> implements a_2<WalletSecretInteractor> {
   /**
    * The class holds no state, so one shared instance serves every presenter; each invoke returns
    * a new WalletSecretInteractor.
    */
   public static final WalletInfoLoaderFactory INSTANCE = new WalletInfoLoaderFactory();

   WalletInfoLoaderFactory() {
      super(0);
   }

   @Override
   @NotNull
   public final WalletSecretInteractor invoke() {
      return new WalletSecretInteractor();
   }
}
