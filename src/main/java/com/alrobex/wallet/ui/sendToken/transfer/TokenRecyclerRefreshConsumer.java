/*
 * At subscription time, shows the load-more indicator on the address screen's token list. The
 * error consumers in this package hide it again.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

final class TokenRecyclerRefreshConsumer<T> implements io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable> {

    @Override
    public final void accept(io.reactivex.disposables.Disposable it) {
        ((com.jaychang.srv.SimpleRecyclerView)fragment.findViewCached(app.res.ViewIds.tokenRecyclerView)).showLoadMoreView();
    }

    TokenRecyclerRefreshConsumer(com.alrobex.wallet.ui.sendToken.transfer.AddressFragment fragment) {
        this.fragment = fragment;
    }
    final com.alrobex.wallet.ui.sendToken.transfer.AddressFragment fragment;
}
