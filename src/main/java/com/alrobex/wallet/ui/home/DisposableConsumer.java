package com.alrobex.wallet.ui.home;

/**
 * Passes each subscription to the home view through trackSubscription.
 */
final class DisposableConsumer<T> implements c.c.c.g_2<c.c.b.b_2> {
    DisposableConsumer(HomePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(c.c.b.b_2 disposable) {
        HomeMvpView view = this.presenter.getView();
        view.trackSubscription(disposable);
    }

    final HomePresenterImpl presenter;
}
