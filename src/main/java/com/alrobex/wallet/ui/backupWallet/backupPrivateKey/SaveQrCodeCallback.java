package com.alrobex.wallet.ui.backupWallet.backupPrivateKey;

import app.storage.Logger;
import app.storage.Toaster;

import com.alrobex.wallet.base.repository.CrudRepository;

import java.io.File;
import java.util.Arrays;

import kotlin.e.b.B;
import kotlin.e.b.l;
import kotlin.j.r;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SaveQrCodeCallback implements CrudRepository.Callback<StringBuilder> {
   final BackupPrivateKeyPresenterImpl presenter;

   @Override
   public void onSuccess(@Nullable StringBuilder data) {
      // String.valueOf turns a null builder into the text "null", and that text is encoded like
      // any key.
      h.a.a.a.e_2 qrCode = h.a.a.a.e_2.b(String.valueOf(data));
      qrCode.a(com.google.zxing.e_2.MARGIN, "1");
      qrCode.a(700, 700);
      File file = qrCode.c();
      Toaster.Companion toaster = Toaster.Companion;
      B stringCompanion = B.a;
      String format = this.presenter.getView().getContext().getString(com.alrobex.wallet.R.string.success_save_to);
      l.b(format, "view.getContext().getStr…R.string.success_save_to)");
      l.b(file, "file");
      Object[] args = new Object[]{file.getAbsolutePath()};
      // The format takes the absolute path as its single argument; a format with no placeholder
      // drops the path, and a second placeholder throws MissingFormatArgumentException.
      String message = String.format(format, Arrays.copyOf(args, args.length));
      l.b(message, "java.lang.String.format(format, *args)");
      toaster.show(message);
      if (data != null) {
         r.a(data);
      }

   }

   @Override
   public void onFail(@NotNull Exception exception) {
      l.c(exception, "exception");
      // Failures are only logged, so no toast appears.
      Logger.Companion.log("BackupPrivateKeyPresenter > onFail: " + exception.getLocalizedMessage());
   }

   SaveQrCodeCallback(BackupPrivateKeyPresenterImpl presenter) {
      this.presenter = presenter;
   }
}
