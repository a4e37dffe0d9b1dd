/*
 * Consumer for the subscription step: every Disposable it receives is registered with the
 * presenter's view through addDisposable.
 */
package com.alrobex.wallet.ui.appSetting;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class SettingsResultConsumer<T> implements Consumer<Disposable> {
   final AppSettingPresenter presenter;

   SettingsResultConsumer(AppSettingPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public final void accept(Disposable it) {
      AppSettingPresenterView view = this.presenter.getView();
      view.addDisposable(it);
   }
}
