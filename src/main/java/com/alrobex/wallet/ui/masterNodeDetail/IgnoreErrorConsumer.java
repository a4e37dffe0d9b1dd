/*
 * Shared error consumer whose accept does nothing, so the Throwable it receives is dropped
 * silently.
 */
package com.alrobex.wallet.ui.masterNodeDetail;

import io.reactivex.functions.Consumer;

final class IgnoreErrorConsumer<T> implements Consumer<Throwable> {
    public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer();

    @Override
    public final void accept(Throwable th) {
    }
}
