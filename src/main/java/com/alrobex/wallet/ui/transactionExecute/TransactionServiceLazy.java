/*
 * Kotlin function object that builds a TokenService for a TokenPresenter from the view's context
 * and the configured network provider. Each invoke creates a new ClientBuilder and a new service;
 * super(0) records an arity of zero parameters.
 */
package com.alrobex.wallet.ui.transactionExecute;

import app.token.ClientBuilder;
import app.token.TokenService;
import app.environment.NetworkConfig;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class TransactionServiceLazy extends Lambda<TokenService> implements Function0<TokenService> {
   final TokenPresenter presenter;

   @Override
   @NotNull
   public final TokenService invoke() {
      ClientBuilder builder = new ClientBuilder();
      builder.setContext(presenter.getView().getContext());
      builder.setNetworkProvider(NetworkConfig.Companion.getProvider());
      TokenService service = builder.buildTokenService();
      return service;
   }

   TransactionServiceLazy(TokenPresenter presenter) {
      super(0);
      this.presenter = presenter;
   }
}
