/*
 * Subscription hook that ignores its Disposable; the balance request passes it to doOnSubscribe,
 * and INSTANCE is shared by all callers.
 */
package com.alrobex.wallet.ui.tokenList.addToken;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class EmptyDisposableConsumer implements Consumer<Disposable> {
    public static final EmptyDisposableConsumer INSTANCE = new EmptyDisposableConsumer();

    EmptyDisposableConsumer() {
    }

    @Override
    public final void accept(Disposable disposable) {
    }
}
