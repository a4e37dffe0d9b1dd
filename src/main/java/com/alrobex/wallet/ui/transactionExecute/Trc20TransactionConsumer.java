/*
 * RxJava subscription hook that registers each new Disposable with the presenter's view through
 * addDisposable; the view is fetched at each call, not stored.
 */
package com.alrobex.wallet.ui.transactionExecute;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class Trc20TransactionConsumer<T> implements Consumer<Disposable> {
   final TokenPresenter presenter;

   @Override
   public final void accept(Disposable disposable) {
      TransactionExecuteView view = presenter.getView();
      view.addDisposable(disposable);
   }

   Trc20TransactionConsumer(TokenPresenter presenter) {
      this.presenter = presenter;
   }
}
