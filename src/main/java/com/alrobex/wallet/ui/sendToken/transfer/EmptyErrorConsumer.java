/*
 * A shared, stateless Rx error consumer that swallows any Throwable, so the stream's error is
 * handled with no output.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import io.reactivex.functions.Consumer;

final class EmptyErrorConsumer<T> implements Consumer<Throwable> {
    public static final EmptyErrorConsumer INSTANCE = new EmptyErrorConsumer();

    @Override
    public final void accept(Throwable throwable) {
    }
}
