/*
 * Renders the private key held in a StringBuilder both as a QR image and as grouped text on the
 * backup screen, then empties the builder. It sets views, so it has to run on the main thread.
 */
package com.alrobex.wallet.ui.backupWallet.backupPrivateKey;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.res.ViewIds;

import com.alrobex.wallet.custom.view.FontText;

import java.util.Iterator;
import java.util.List;

import com.google.zxing.EncodeHintType;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import net.glxn.qrgen.android.QRCode;

final class QrCodeRunnable implements Runnable {
   final BackupPrivateKeyActivity activity;
   final StringBuilder builder;

   @Override
   public final void run() {
      try {
         QRCode qrCode = QRCode.from(this.builder.toString());
         qrCode.withHint(EncodeHintType.MARGIN, "1");
         // The margin hint of 1 keeps a thin quiet zone around the code, and the bitmap is 700 by
         // 700 pixels.
         qrCode.withSize(700, 700);
         Bitmap bitmap = qrCode.bitmap();
         ImageView imgQrCode = (ImageView)this.activity.findCachedViewById(ViewIds.imgQrCode);
         imgQrCode.setImageBitmap(bitmap);
         // Show the key in groups of four characters
         List<String> chunks = StringsKt.chunked(this.builder, 4);
         String text = "";
         Iterator<String> iterator = chunks.iterator();

         while(iterator.hasNext()) {
            String chunk = iterator.next();
            // Each chunk gets a trailing space, so abcdefgh becomes "abcd efgh ". A 64-character
            // key gives 16 groups, and a last chunk may be shorter than four.
            text = text + chunk + " ";
         }

         FontText txtPrivateKey = (FontText)this.activity.findCachedViewById(ViewIds.txtPrivateKey);
         Intrinsics.checkNotNullExpressionValue(txtPrivateKey, "txtPrivateKey");
         txtPrivateKey.setText(text);
         // The builder is cleared only after both the QR code and the text have been built from
         // it.
         this.builder.setLength(0);
      } catch (Throwable e) {
      }
   }

   QrCodeRunnable(BackupPrivateKeyActivity activity, StringBuilder builder) {
      this.activity = activity;
      this.builder = builder;
   }
}
