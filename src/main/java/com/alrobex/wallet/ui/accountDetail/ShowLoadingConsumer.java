/*
 * Consumer that turns loading on in the presenter's view when given a Disposable; the Disposable
 * itself is ignored, and nothing happens when no view is attached.
 */
package com.alrobex.wallet.ui.accountDetail;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.alrobex.wallet.base.repository.BaseView;

final class ShowLoadingConsumer<T> implements Consumer<Disposable> {

    final AccountDetailPresenter presenter;

    @Override
    public final void accept(Disposable it) {
        BaseView view = presenter.getView();
        if (view != null) {
            view.setLoading(true);
        }

    }

    ShowLoadingConsumer(AccountDetailPresenter presenter) {

        this.presenter = presenter;
    }
}
