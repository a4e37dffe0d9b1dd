/*
 * Kotlin function object that builds an EthWalletApi for a TokenPresenter from the view's context
 * and the configured network provider. Each invoke creates a new ClientBuilder and a new API
 * object; super(0) records an arity of zero parameters.
 */
package com.alrobex.wallet.ui.transactionExecute;

import app.token.ClientBuilder;
import app.token.EthWalletApi;
import app.environment.NetworkConfig;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class Trc20ServiceLazy extends Lambda<EthWalletApi> implements Function0<EthWalletApi> {
   final TokenPresenter presenter;

   @Override
   @NotNull
   public final EthWalletApi invoke() {
      ClientBuilder builder = new ClientBuilder();
      builder.setContext(presenter.getView().getContext());
      builder.setNetworkProvider(NetworkConfig.Companion.getProvider());
      EthWalletApi api = builder.buildWalletManager();
      return api;
   }

   Trc20ServiceLazy(TokenPresenter presenter) {
      super(0);
      this.presenter = presenter;
   }
}
