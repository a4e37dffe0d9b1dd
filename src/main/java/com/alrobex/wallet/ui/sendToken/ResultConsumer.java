package com.alrobex.wallet.ui.sendToken;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Passes the received Disposable to the view's showSignSuccess, which keeps it until the screen closes.
 */
final class ResultConsumer<T> implements Consumer<Disposable> {

    final SendTokenPresenter presenter;

    ResultConsumer(SendTokenPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Disposable it) {
        SendTokenView2 view = presenter.getView();
        view.showSignSuccess(it);
    }
}
