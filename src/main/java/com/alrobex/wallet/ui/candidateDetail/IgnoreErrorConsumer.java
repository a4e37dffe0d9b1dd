package com.alrobex.wallet.ui.candidateDetail;

final class IgnoreErrorConsumer<T> implements c.c.c.g_2<Throwable> {
    public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer<>();

    /**
     * Errors are dropped without logging.
     */
    @Override
    public final void accept(Throwable error) {
    }
}
