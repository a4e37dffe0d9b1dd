/*
 * Repository callback for a configuration write. On success it replaces the presenter's
 * configuration with the returned item and shows it; on failure it sends the error text to the
 * view.
 */
package com.alrobex.wallet.ui.appSetting;

import com.alrobex.wallet.base.repository.CrudRepository;
import com.alrobex.wallet.model.pojo.appConfiguration.AppConfiguration;

import org.jetbrains.annotations.NotNull;

public final class AppConfigSaveCallback implements CrudRepository.Callback<AppConfiguration> {
   final AppSettingPresenter presenter;

   AppConfigSaveCallback(AppSettingPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void onSuccess(@NotNull AppConfiguration item) {
      AppSettingPresenter.setConfiguration(this.presenter, item);
      // The view is given the presenter's stored value, read back after setConfiguration, rather
      // than the item directly.
      this.presenter.getView().showSettings(AppSettingPresenter.getConfiguration(this.presenter));
   }

   @Override
   public void onError2(@NotNull Exception exception) {
      // Errors reach the view as the exception's localized message, or as its description when it has none.
      AppSettingPresenterView view = this.presenter.getView();
      String message = exception.getLocalizedMessage() != null ? exception.getLocalizedMessage() : exception.toString();
      view.showError(message);
   }
}
