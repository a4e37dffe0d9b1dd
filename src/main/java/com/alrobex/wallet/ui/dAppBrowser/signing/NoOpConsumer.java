/*
 * Subscription hook that does nothing with the Disposable; a single stateless INSTANCE is exposed
 * for reuse.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class NoOpConsumer<T> implements Consumer<Disposable> {
   public static final NoOpConsumer INSTANCE = new NoOpConsumer();

   @Override
   public final void accept(Disposable it) {
   }

   NoOpConsumer() {
   }
}
