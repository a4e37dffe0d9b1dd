/*
 * Subscription-time consumer for the auto-sign dialog. It sets the message text view to the
 * localized loading string as soon as the work is subscribed, before any result or error arrives;
 * the Disposable itself is ignored.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import android.widget.TextView;

import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.FontText;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import app.res.ViewIds;

final class LoadingTextConsumer<T> implements Consumer<Disposable> {
   final AutoSignDialog fragment;

   @Override
   public final void accept(Disposable it) {
      TextView messageView = (FontText)this.fragment.findCachedView(ViewIds.txtMessage);
      String loadingText = this.fragment.getString(R.string.loading);
      messageView.setText((CharSequence)loadingText);
   }

   LoadingTextConsumer(AutoSignDialog fragment) {
      this.fragment = fragment;
   }
}
