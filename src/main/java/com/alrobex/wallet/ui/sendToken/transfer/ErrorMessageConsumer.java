/*
 * Replaces the fragment's message text with the generic error string whenever the observed stream
 * fails. The Throwable's own details are not shown.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import android.widget.TextView;

import app.res.ViewIds;

import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.FontText;

import io.reactivex.functions.Consumer;

import java.util.Arrays;

final class ErrorMessageConsumer<T> implements Consumer<Throwable> {
  final AmountInputFragment fragment;

  @Override
  public final void accept(Throwable e) {
    TextView messageView = (FontText) this.fragment.findCachedView(ViewIds.txtMessage);
    String text = this.fragment.getString(R.string.error);
    Object[] args = new Object[0];
    // The string goes through String.format with no arguments. It must therefore hold no
    // placeholders, only escapes such as %%, which becomes %.
    text = String.format(text, Arrays.copyOf(args, args.length));
    messageView.setText(text);
  }

  ErrorMessageConsumer(AmountInputFragment fragment) {
    this.fragment = fragment;
  }
}
