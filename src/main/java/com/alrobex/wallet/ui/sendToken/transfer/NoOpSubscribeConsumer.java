/*
 * Another stateless subscription hook with an empty body. The shared static instance avoids
 * creating a new one for each subscription.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

final class NoOpSubscribeConsumer<T> implements io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable> {

    @Override
    public final void accept(io.reactivex.disposables.Disposable it) {
    }
    public static final com.alrobex.wallet.ui.sendToken.transfer.NoOpSubscribeConsumer instance = new com.alrobex.wallet.ui.sendToken.transfer.NoOpSubscribeConsumer();
}
