/*
 * Callback for the key lookup that hands the key to the view for display.
 */
package com.alrobex.wallet.ui.backupWallet.backupPrivateKey;

import app.storage.Logger;

import com.alrobex.wallet.base.repository.CrudRepository;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ShowPrivateKeyCallback implements CrudRepository.Callback<StringBuilder> {
   final BackupPrivateKeyPresenterImpl presenter;

   @Override
   public void onSuccess(@Nullable StringBuilder data) {
      StringBuilder result;
      // A null result becomes an empty builder, so showPrivateKey never receives null.
      if (data == null) {
         result = new StringBuilder("");
      } else {
         result = data;
      }

      // The same builder object is passed on, not a copy, and it is not cleared here.
      this.presenter.getView().showPrivateKey(result);
   }

   @Override
   public void onError2(@NotNull Exception exception) {
      Intrinsics.checkNotNullParameter(exception, "exception");
      // Failures are only logged; the view gets neither showPrivateKey nor onError here.
      Logger.Companion.log("BackupPrivateKeyPresenter > onFail: " + exception.getLocalizedMessage());
   }

   ShowPrivateKeyCallback(BackupPrivateKeyPresenterImpl presenter) {
      this.presenter = presenter;
   }
}
