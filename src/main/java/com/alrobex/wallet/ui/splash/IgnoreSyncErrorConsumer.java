/*
 * Discards every throwable handed to it; its single shared instance serves as a silent error
 * handler.
 */
package com.alrobex.wallet.ui.splash;

import io.reactivex.functions.Consumer;

final class IgnoreSyncErrorConsumer implements Consumer<Throwable> {
   public static final IgnoreSyncErrorConsumer instance = new IgnoreSyncErrorConsumer();

   IgnoreSyncErrorConsumer() {
   }

   @Override
   public final void accept(Throwable error) {
   }
}
