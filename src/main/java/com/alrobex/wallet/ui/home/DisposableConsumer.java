/*
 * Registers each new Rx subscription with the home view through trackSubscription; the view is
 * fetched from the presenter on every call.
 */
package com.alrobex.wallet.ui.home;

final class DisposableConsumer implements io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable> {
    DisposableConsumer(HomePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(io.reactivex.disposables.Disposable disposable) {
        HomeMvpView view = this.presenter.getView();
        view.trackSubscription(disposable);
    }

    final HomePresenterImpl presenter;
}
