/*
 * Singleton Throwable consumer with an empty accept; errors routed to it are neither logged nor
 * shown.
 */
package com.alrobex.wallet.ui.masterNodeDetail;

import io.reactivex.functions.Consumer;

final class IgnoreTotalErrorConsumer<T> implements Consumer<Throwable> {
    public static final IgnoreTotalErrorConsumer INSTANCE = new IgnoreTotalErrorConsumer();

    @Override
    public final void accept(Throwable th) {
    }
}
