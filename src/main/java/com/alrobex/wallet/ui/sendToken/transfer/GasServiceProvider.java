/*
 * Supplies a token service on demand as a Kotlin zero-argument function. Each invoke builds a
 * fresh client from the current activity and the configured network provider.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

final class GasServiceProvider extends kotlin.jvm.internal.Lambda<app.token.TokenService> implements kotlin.jvm.functions.Function0<app.token.TokenService> {

    // Builds a token service bound to the app context and the current network.
    @Override
    @org.jetbrains.annotations.NotNull
    public final app.token.TokenService invoke() {
        app.token.ClientBuilder clientBuilder = new app.token.ClientBuilder();
        clientBuilder.setContext(com.alrobex.wallet.base.MainApplication.Companion.getCurrentActivity());
        clientBuilder.setNetworkProvider(app.environment.NetworkConfig.Companion.getProvider());
        return clientBuilder.buildTokenService();
    }
    public static final com.alrobex.wallet.ui.sendToken.transfer.GasServiceProvider instance = new com.alrobex.wallet.ui.sendToken.transfer.GasServiceProvider();

    GasServiceProvider() {
        // An arity of 0 tells the Kotlin runtime that this lambda takes no arguments, which
        // matches Function0.
        super(0);
    }
}
