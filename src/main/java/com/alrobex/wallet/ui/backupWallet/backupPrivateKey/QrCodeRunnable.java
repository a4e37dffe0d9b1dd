package com.alrobex.wallet.ui.backupWallet.backupPrivateKey;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.res.ViewIds;

import com.alrobex.wallet.custom.view.FontText;

import java.util.Iterator;
import java.util.List;

import kotlin.e.b.l;
import kotlin.j.r;

final class QrCodeRunnable implements Runnable {
   final BackupPrivateKeyActivity activity;
   final StringBuilder builder;

   @Override
   public final void run() {
      // Any failure, including QR encoding, is swallowed, so the image and text may stay unset.
      try {
         h.a.a.a.e_2 qrCode = h.a.a.a.e_2.b(this.builder.toString());
         qrCode.a(com.google.zxing.e_2.MARGIN, "1");
         qrCode.a(700, 700);
         Bitmap bitmap = qrCode.b();
         ImageView imgQrCode = (ImageView)this.activity.findCachedViewById(ViewIds.imgQrCode);
         imgQrCode.setImageBitmap(bitmap);
         // Show the key in groups of four characters
         List<String> chunks = r.b(this.builder, 4);
         String text = "";
         Iterator<String> iterator = chunks.iterator();

         while(iterator.hasNext()) {
            String chunk = iterator.next();
            // Each chunk gets a trailing space, so "abcdefgh" becomes "abcd efgh " with a space at
            // the end.
            text = text + chunk + " ";
         }

         FontText txtPrivateKey = (FontText)this.activity.findCachedViewById(ViewIds.txtPrivateKey);
         l.b(txtPrivateKey, "txtPrivateKey");
         txtPrivateKey.setText(text);
         r.a(this.builder);
      } catch (Throwable e) {
      }
   }

   QrCodeRunnable(BackupPrivateKeyActivity activity, StringBuilder builder) {
      this.activity = activity;
      this.builder = builder;
   }
}
