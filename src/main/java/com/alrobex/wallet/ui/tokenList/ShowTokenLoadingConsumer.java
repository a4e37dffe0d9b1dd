/*
 * Subscription hook that hands the Disposable to the view's loading display and logs the
 * presenter's current total balance; its steps and log tag match the balance-request hook.
 */
package com.alrobex.wallet.ui.tokenList;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import app.storage.Logger;

final class ShowTokenLoadingConsumer implements Consumer<Disposable> {
   ShowTokenLoadingConsumer(TokenListPresenterImpl presenter) {
      this.presenter = presenter;
   }

   @Override
   public final void accept(Disposable disposable) {
      TokenListView view = this.presenter.getView();
      // A null Disposable throws here, so neither the view nor the log is touched.
      Intrinsics.checkExpressionValueIsNotNull(disposable, "it");
      view.showLoading(disposable);
      Logger logger = Logger.Companion;
      StringBuilder message = new StringBuilder();
      message.append("HomePresenter > getTokenBalance: doOnSubscribe ");
      message.append(this.presenter.getTotalBalance());
      logger.log(message.toString());
   }

   final TokenListPresenterImpl presenter;
}
