/*
 * Runs when a QR decode stream is subscribed to: it logs the subscription and shows the fragment's
 * loading indicator, which QrCodeResultConsumer hides when a result arrives.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import app.storage.Logger;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class QrScanSubscribeConsumer<T> implements Consumer<Disposable> {
    final QrCodeScanFragment qrCodeScanFragment;

    @Override
    public final void accept(Disposable disposable) {
        Logger.Companion.debug("QrCodeScanFragment > onQRCodeReceived: subscribe");
        QrCodeScanFragment.showLoading(qrCodeScanFragment);
    }

    QrScanSubscribeConsumer(QrCodeScanFragment qrCodeScanFragment) {
        this.qrCodeScanFragment = qrCodeScanFragment;
    }
}
