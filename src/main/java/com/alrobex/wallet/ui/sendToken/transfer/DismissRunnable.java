/*
 * Resumes the QR scanner through the fragment held by a result consumer. It is posted with a delay
 * after an invalid scan.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

final class DismissRunnable implements Runnable {
    final QrCodeResultConsumer qrCodeResultConsumer;

    @Override
    public final void run() {
        qrCodeResultConsumer.fragment.resumeScanner();
    }

    DismissRunnable(QrCodeResultConsumer qrCodeResultConsumer) {
        this.qrCodeResultConsumer = qrCodeResultConsumer;
    }
}
