/*
 * Error fallback for the dapp list stream: any error becomes a new, empty and modifiable
 * ArrayList, so the list handling that follows gets a value instead of an error.
 */
package com.alrobex.wallet.ui.home;

import com.alrobex.wallet.model.pojo.application.ApplicationItem;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import io.reactivex.functions.Function;

final class EmptyDappListOnError implements Function<Throwable, List<ApplicationItem>> {
   public static final EmptyDappListOnError INSTANCE = new EmptyDappListOnError();

   @Override
   @NotNull
   public final List<ApplicationItem> apply(@NotNull Throwable error) {
      return new ArrayList<>();
   }
}
