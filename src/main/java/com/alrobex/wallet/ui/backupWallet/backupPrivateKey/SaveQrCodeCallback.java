/*
 * Callback for the key lookup that saves the key as a QR image file and tells the user where it
 * went. On success it encodes the key at 700 by 700 pixels with margin 1 and takes the file from
 * the QR builder. It then fills the file's absolute path into the success_save_to string, shows
 * that as a toast and empties the key buffer. On failure it only logs the message.
 */
package com.alrobex.wallet.ui.backupWallet.backupPrivateKey;

import app.storage.Logger;
import app.storage.Toaster;

import com.alrobex.wallet.base.repository.CrudRepository;

import java.io.File;
import java.util.Arrays;

import com.google.zxing.EncodeHintType;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import net.glxn.qrgen.android.QRCode;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SaveQrCodeCallback implements CrudRepository.Callback<StringBuilder> {
   final BackupPrivateKeyPresenterImpl presenter;

   @Override
   public void onSuccess(@Nullable StringBuilder data) {
      QRCode qrCode = QRCode.from(String.valueOf(data));
      qrCode.withHint(EncodeHintType.MARGIN, "1");
      qrCode.withSize(700, 700);
      File file = qrCode.file();
      Toaster toaster = Toaster.Companion;
      StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
      String format = this.presenter.getView().getContext().getString(com.alrobex.wallet.R.string.success_save_to);
      Intrinsics.checkNotNullExpressionValue(format, "view.getContext().getStr…R.string.success_save_to)");
      Intrinsics.checkNotNullExpressionValue(file, "file");
      Object[] args = new Object[]{file.getAbsolutePath()};
      // The format needs one placeholder for the path; for example, a pattern "Saved to %s" with
      // path /x/qr.png gives "Saved to /x/qr.png".
      String message = String.format(format, Arrays.copyOf(args, args.length));
      Intrinsics.checkNotNullExpressionValue(message, "java.lang.String.format(format, *args)");
      toaster.show(message);
      // The buffer is emptied last, after the QR code has been encoded from it; clearing it
      // earlier would encode an empty string.
      if (data != null) {
         data.setLength(0);
      }

   }

   @Override
   public void onError2(@NotNull Exception exception) {
      Intrinsics.checkNotNullParameter(exception, "exception");
      Logger.Companion.log("BackupPrivateKeyPresenter > onFail: " + exception.getLocalizedMessage());
   }

   SaveQrCodeCallback(BackupPrivateKeyPresenterImpl presenter) {
      this.presenter = presenter;
   }
}
