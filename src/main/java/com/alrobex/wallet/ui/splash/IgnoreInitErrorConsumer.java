/*
 * Shared error consumer that discards any throwable it receives, with no logging or reporting.
 */
package com.alrobex.wallet.ui.splash;

import io.reactivex.functions.Consumer;

final class IgnoreInitErrorConsumer implements Consumer<Throwable> {
   public static final IgnoreInitErrorConsumer instance = new IgnoreInitErrorConsumer();

   IgnoreInitErrorConsumer() {
   }

   @Override
   public final void accept(Throwable error) {
   }
}
