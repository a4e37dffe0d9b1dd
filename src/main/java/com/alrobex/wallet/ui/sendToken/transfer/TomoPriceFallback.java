/*
 * Replaces a failed price request with a price of zero after logging the error message. It holds
 * no state and is shared through one static instance.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

final class TomoPriceFallback<T, R> implements io.reactivex.functions.Function<Throwable, com.alrobex.wallet.model.pojo.token.TokenPrice> {

    @Override
    public final com.alrobex.wallet.model.pojo.token.TokenPrice apply(@org.jetbrains.annotations.NotNull Throwable it) {
        app.storage.Logger.Companion.log(("HomePresenter > getTomoPrice: onErrorReturn " + it.getLocalizedMessage()));
        return new com.alrobex.wallet.model.pojo.token.TokenPrice(0.);
    }
    public static final com.alrobex.wallet.ui.sendToken.transfer.TomoPriceFallback instance = new com.alrobex.wallet.ui.sendToken.transfer.TomoPriceFallback();
}
