/*
 * One-argument function run on the inflated QR reader view. It casts the view, sets a 1500 ms
 * autofocus interval, attaches the read listener, selects the back camera and then resumes
 * scanning through the fragment.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import android.view.View;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class QrReaderViewConfigurer extends Lambda<Unit> implements Function1<View, Unit> {
    final QrCodeScanFragment qrCodeScanFragment;

    public final void configure(@NotNull View receiver) {
        // A view of any other type throws ClassCastException here.
        QRCodeReaderView readerView = (QRCodeReaderView) receiver;
        readerView.setAutofocusInterval(1500L);
        readerView.setOnQRCodeReadListener(new QrCodeScanListener(this, receiver));
        readerView.setBackCamera();
        // Resuming comes last, after the listener and camera are set.
        qrCodeScanFragment.resumeScanner();
    }

    @Override
    public Unit invoke(View view) {
        configure(view);
        return Unit.INSTANCE;
    }

    QrReaderViewConfigurer(QrCodeScanFragment qrCodeScanFragment) {
        super(1);
        this.qrCodeScanFragment = qrCodeScanFragment;
    }
}
