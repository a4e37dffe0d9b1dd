/*
 * RxJava error consumer for the auto-sign dialog. It writes the throwable's localized message into
 * the dialog's message text view, replacing whatever text, such as the loading text, it showed
 * before.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import android.widget.TextView;

import com.alrobex.wallet.custom.view.FontText;

import io.reactivex.functions.Consumer;

import app.res.ViewIds;

final class ErrorTextConsumer<T> implements Consumer<Throwable> {
   final AutoSignDialog fragment;

   @Override
   public final void accept(Throwable it) {
      TextView messageView = (FontText)this.fragment.findCachedView(ViewIds.txtMessage);
      String errorText = it.getLocalizedMessage();
      messageView.setText((CharSequence)errorText);
   }

   ErrorTextConsumer(AutoSignDialog fragment) {
      this.fragment = fragment;
   }
}
