/*
 * Subscription hook used by the token-standard check that ignores its Disposable; INSTANCE is one
 * shared, stateless object.
 */
package com.alrobex.wallet.ui.tokenList.addToken;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class SilentDisposableConsumer implements Consumer<Disposable> {
    public static final SilentDisposableConsumer INSTANCE = new SilentDisposableConsumer();

    SilentDisposableConsumer() {
    }

    @Override
    public final void accept(Disposable disposable) {
    }
}
