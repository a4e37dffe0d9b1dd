/*
 * Switches the presenter's view into its loading state as soon as a subscription starts, and does
 * nothing if no view is attached at that moment.
 */
package com.alrobex.wallet.ui.accountDetail;

import com.alrobex.wallet.base.repository.BaseView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class ShowLoadingConsumer2<T> implements Consumer<Disposable> {
    final AccountDetailPresenter presenter;

    @Override
    public final void accept(Disposable it) {
        BaseView view = this.presenter.getView();
        if (view != null) {
            view.setLoading(true);
        }
    }

    ShowLoadingConsumer2(AccountDetailPresenter presenter) {
        this.presenter = presenter;
    }
}
