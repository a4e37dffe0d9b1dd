/*
 * Error consumer with an empty body, so any throwable it gets is dropped without logging; INSTANCE
 * is shared.
 */
package com.alrobex.wallet.ui.candidateDetail;

final class IgnoreRewardErrorConsumer<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final IgnoreRewardErrorConsumer INSTANCE = new IgnoreRewardErrorConsumer<>();

    @Override
    public final void accept(Throwable error) {
    }
}
