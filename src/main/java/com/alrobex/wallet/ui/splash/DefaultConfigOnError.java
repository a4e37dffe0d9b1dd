/*
 * Error fallback for a gas-price config stream: any throwable is swapped for a config carrying the
 * app's default gas price, so a failure yields a usable value instead of an error.
 */
package com.alrobex.wallet.ui.splash;

import com.alrobex.wallet.model.pojo.appConfiguration.GasPriceConfig;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import app.storage.AppConstants;

import org.jetbrains.annotations.NotNull;

final class DefaultConfigOnError implements Function<Throwable, GasPriceConfig> {
   public static final DefaultConfigOnError instance = new DefaultConfigOnError();

   DefaultConfigOnError() {
   }

   @Override
   public final GasPriceConfig apply(@NotNull Throwable error) {
      Intrinsics.checkParameterIsNotNull(error, "it");
      return new GasPriceConfig(AppConstants.INSTANCE.getDefaultGasPrice());
   }
}
