/*
 * Error consumer that discards any throwable passed to it, exposed as a shared stateless instance.
 */
package com.alrobex.wallet.ui.candidateDetail;

final class IgnoreErrorConsumer<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer<>();

    @Override
    public final void accept(Throwable error) {
    }
}
