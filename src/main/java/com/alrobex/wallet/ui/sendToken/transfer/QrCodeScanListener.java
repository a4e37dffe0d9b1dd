/*
 * Bridges the QR reader to QrCodeScanFragment. On the first decoded text it stops the reader's
 * camera and passes the text to the scan fragment held by the configurer.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import android.graphics.PointF;
import android.view.View;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;

final class QrCodeScanListener implements QRCodeReaderView.OnQRCodeReadListener {
  final QrReaderViewConfigurer owner;
  final View readerView;

  @Override
  public final void onQRCodeRead(String text, PointF[] points) {
    ((QRCodeReaderView)this.readerView).stopCamera();
    QrCodeScanFragment scanFragment = this.owner.qrCodeScanFragment;
    QrCodeScanFragment.onQRCodeReceived(scanFragment, text);
  }

  QrCodeScanListener(QrReaderViewConfigurer owner, View readerView) {
    this.owner = owner;
    this.readerView = readerView;
  }
}
