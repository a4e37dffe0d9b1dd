package com.alrobex.wallet.ui.splash;

import com.alrobex.wallet.model.pojo.appConfiguration.GasPriceConfig;

import io.reactivex.functions.Consumer;

import app.config.store.ConfigurationUpdater;
import app.storage.Logger;

/**
 * Stores the fetched gas price as the default in the data store, then logs the whole config.
 */
final class GasPriceConsumer implements Consumer<GasPriceConfig> {
   GasPriceConsumer(SplashPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public final void accept(GasPriceConfig config) {
      // Mask 2 makes the $default overload use the declared default for the second parameter.
      ConfigurationUpdater.DefaultImpls.updateDefaultGasPrice$default(SplashPresenter.access$peekDataStore$p(this.presenter), config.getGasPrice(), null, 2, null);
      Logger.Companion logger = Logger.Companion;
      StringBuilder message = new StringBuilder();
      message.append("SplashPresenter > getDefaultGasPrice: ");
      message.append(config);
      logger.log(message.toString());
   }

   final SplashPresenter presenter;
}
