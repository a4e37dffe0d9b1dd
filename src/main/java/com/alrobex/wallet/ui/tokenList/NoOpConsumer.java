/*
 * Consumer that ignores the Disposable it gets at subscription; INSTANCE is one shared, stateless
 * object.
 */
package com.alrobex.wallet.ui.tokenList;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class NoOpConsumer implements Consumer<Disposable> {
    public static final NoOpConsumer INSTANCE = new NoOpConsumer();

    NoOpConsumer() {
    }

    @Override
    public final void accept(Disposable disposable) {
    }
}
