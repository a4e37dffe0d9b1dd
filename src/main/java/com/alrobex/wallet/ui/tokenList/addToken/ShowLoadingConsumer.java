/*
 * Runs when the token-info request subscribes: registers the subscription with the view, so the
 * view can dispose it as well, and switches the view into its loading state.
 */
package com.alrobex.wallet.ui.tokenList.addToken;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class ShowLoadingConsumer implements Consumer<Disposable> {
    final /* synthetic */ AddTokenPresenter presenter;

    @Override
    public final void accept(Disposable disposable) {
        AddTokenView2 view = this.presenter.getView();
        view.addDisposable(disposable);
        this.presenter.getView().setLoading(true);
    }

    ShowLoadingConsumer(AddTokenPresenter addTokenPresenter) {
        this.presenter = addTokenPresenter;
    }
}
