/*
 * Error fallback for the withdrawal stream: any Throwable is dropped without logging and replaced
 * by a fresh, empty, modifiable list, so the stream emits a value instead of failing.
 */
package com.alrobex.wallet.ui.home;

import com.alrobex.wallet.model.pojo.reward.WithdrawData;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import io.reactivex.functions.Function;

final class EmptyWithdrawListOnErrorFunction implements Function<Throwable, List<WithdrawData>> {
   public static final EmptyWithdrawListOnErrorFunction INSTANCE = new EmptyWithdrawListOnErrorFunction();

   @Override
   @NotNull
   public final List<WithdrawData> apply(@NotNull Throwable error) {
      return new ArrayList<>();
   }
}
