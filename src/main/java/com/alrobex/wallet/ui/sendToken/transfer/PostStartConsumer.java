/*
 * A shared, stateless subscribe hook that writes one info log line when a URL post starts; the
 * Disposable is not used.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import app.storage.Logger;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class PostStartConsumer<T> implements Consumer<Disposable> {
    public static final PostStartConsumer INSTANCE = new PostStartConsumer();

    @Override
    public final void accept(Disposable result) {
        Logger.instance.info("postToUrl: start ");
    }
}
