/*
 * On a failed price request from the address screen, logs the error's localized message and hides
 * the token list's load-more indicator.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

final class TokenRecyclerErrorConsumer<T> implements io.reactivex.functions.Consumer<Throwable> {

    @Override
    public final void accept(Throwable it) {
        app.storage.Logger logger = app.storage.Logger.Companion;
        logger.log("HomePresenter > getTomoPrice: doOnError " + it.getLocalizedMessage());
        ((com.jaychang.srv.SimpleRecyclerView)fragment.findViewCached(app.res.ViewIds.tokenRecyclerView)).hideLoadMoreView();
    }

    TokenRecyclerErrorConsumer(com.alrobex.wallet.ui.sendToken.transfer.AddressFragment fragment) {
        this.fragment = fragment;
    }
    final com.alrobex.wallet.ui.sendToken.transfer.AddressFragment fragment;
}
