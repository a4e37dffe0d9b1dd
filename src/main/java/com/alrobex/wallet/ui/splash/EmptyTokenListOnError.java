/*
 * Error fallback for wrapped-token lists: any throwable becomes an empty list.
 */
package com.alrobex.wallet.ui.splash;

import com.alrobex.wallet.model.pojo.token.TRC21WrappedTokenResponse;

import io.reactivex.functions.Function;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

final class EmptyTokenListOnError implements Function<Throwable, List<TRC21WrappedTokenResponse>> {
   public static final EmptyTokenListOnError instance = new EmptyTokenListOnError();

   EmptyTokenListOnError() {
   }

   @Override
   public final List<TRC21WrappedTokenResponse> apply(@NotNull Throwable error) {
      Intrinsics.checkParameterIsNotNull(error, "it");
      // Copying the empty list through toMutableList gives each call a new mutable ArrayList
      // rather than the shared read-only empty list, so receivers may add to it.
      return CollectionsKt.toMutableList((Collection)CollectionsKt.emptyList());
   }
}
