/*
 * Repository callback for a configuration update. It logs each outcome at info level, then on
 * success stores the returned configuration on the presenter and shows it, and on failure shows
 * the error text.
 */
package com.alrobex.wallet.ui.appSetting;

import app.storage.Logger;

import com.alrobex.wallet.base.repository.CrudRepository;
import com.alrobex.wallet.model.pojo.appConfiguration.AppConfiguration;

import org.jetbrains.annotations.NotNull;

public final class ToggleTransferCallback implements CrudRepository.Callback<AppConfiguration> {
   final AppSettingPresenter presenter;

   ToggleTransferCallback(AppSettingPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void onSuccess(@NotNull AppConfiguration item) {
      Logger.INSTANCE.info("updateToggleTransfer: " + item);
      AppSettingPresenter.setConfiguration(this.presenter, item);
      this.presenter.getView().showSettings(AppSettingPresenter.getConfiguration(this.presenter));
   }

   @Override
   public void onError2(@NotNull Exception exception) {
      // The log line reads null when the exception has no message, while the text sent to the view
      // below falls back to toString.
      Logger.INSTANCE.info("updateToggleTransfer: " + exception.getLocalizedMessage());
      AppSettingPresenterView view = this.presenter.getView();
      String message = exception.getLocalizedMessage() != null ? exception.getLocalizedMessage() : exception.toString();
      view.showError(message);
   }
}
