/*
 * Error consumer that swallows every throwable, so a subscription that uses it does not crash on
 * errors.
 */
package com.alrobex.wallet.ui.splash;

import io.reactivex.functions.Consumer;

final class IgnoreErrorConsumer implements Consumer<Throwable> {
   public static final IgnoreErrorConsumer instance = new IgnoreErrorConsumer();

   IgnoreErrorConsumer() {
   }

   @Override
   public final void accept(Throwable error) {
   }
}
