/*
 * Takes a gas-price config from the splash flow, writes its gas price into the presenter's cache
 * as the new default, then logs the config.
 */
package com.alrobex.wallet.ui.splash;

import com.alrobex.wallet.model.pojo.appConfiguration.GasPriceConfig;

import io.reactivex.functions.Consumer;

import app.storage.Logger;

final class GasPriceConsumer implements Consumer<GasPriceConfig> {
   GasPriceConsumer(SplashPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public final void accept(GasPriceConfig config) {
      // No callback is passed, as the declared default has it.
      this.presenter.getCache().updateDefaultGasPrice(config.getGasPrice(), null);
      // Logging comes after the cache update, so an exception thrown by the update skips the log
      // line.
      Logger.Companion logger = Logger.Companion;
      StringBuilder message = new StringBuilder();
      message.append("SplashPresenter > getDefaultGasPrice: ");
      message.append(config);
      logger.log(message.toString());
   }

   final SplashPresenter presenter;
}
