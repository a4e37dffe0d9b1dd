/*
 * Error fallback for a list of strings: whatever the throwable, it returns Kotlin's shared
 * read-only empty list, so downstream code sees no entries instead of an error.
 */
package com.alrobex.wallet.ui.splash;

import io.reactivex.functions.Function;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

final class EmptyListOnError implements Function<Throwable, List<? extends String>> {
   public static final EmptyListOnError instance = new EmptyListOnError();

   EmptyListOnError() {
   }

   @Override
   public final List<String> apply(@NotNull Throwable error) {
      Intrinsics.checkParameterIsNotNull(error, "it");
      return CollectionsKt.emptyList();
   }
}
