package com.alrobex.wallet.ui.appSetting;

import c.c.b.b_2;
import c.c.c.g_2;

/**
 * Passes each received value straight to the presenter's view through showSettings.
 */
final class SettingsLoadConsumer<T> implements g_2<b_2> {
   final AppSettingPresenter presenter;

   SettingsLoadConsumer(AppSettingPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public final void accept(b_2 it) {
      AppSettingPresenterView view = this.presenter.getView();
      view.showSettings(it);
   }
}
