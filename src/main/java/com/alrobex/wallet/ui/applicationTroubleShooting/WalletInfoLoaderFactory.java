/*
 * Singleton zero-argument function that returns a new WalletSecretInteractor on each call; the
 * presenter wraps it in a lazy, so it runs at most once per presenter.
 */
package com.alrobex.wallet.ui.applicationTroubleShooting;

import app.wallet.secret.WalletSecretInteractor;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class WalletInfoLoaderFactory extends Lambda<WalletSecretInteractor> implements Function0<WalletSecretInteractor> {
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
