/*
 * Routes the outcome of decoding a scanned QR code, which arrives as a triple of result code, text
 * and key-value map. The loading indicator shown on subscribe is hidden first, then the code picks
 * a branch. A code of -1 toasts the text and resumes scanning after half a second. A code of 1
 * pauses and sends the map's address to the listener. Codes 2 and 3 pause, log the map and report
 * a scan error. A code of 4 pauses and opens the wallet-connect detail with the text.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import android.os.Handler;

import com.alrobex.wallet.base.MainApplication;

import app.navigation.WalletConnectRouter;
import app.storage.Logger;
import app.storage.Toaster;

import io.reactivex.functions.Consumer;

import java.util.Map;

import kotlin.Triple;

final class QrCodeResultConsumer<T> implements Consumer<Triple<Integer, String, ? extends Map<String, String>>> {
    final QrCodeScanFragment fragment;

    @Override
    public final void accept(Triple<Integer, String, ? extends Map<String, String>> qrScanned) {
        QrCodeScanFragment.hideLoading(fragment);
        Logger.Companion.debug("QrCodeScanFragment > onQRCodeReceived: " + qrScanned);
        int intValue = qrScanned.getFirst().intValue();
        // Any code outside -1 to 4 only hides loading and logs, leaving the scanner running.
        if (intValue != -1) {
            if (intValue != 1) {
                if (intValue != 2 && intValue != 3) {
                    if (intValue == 4) {
                        fragment.pauseScanner();
                        WalletConnectRouter.Companion.openWalletConnectDetail(MainApplication.Companion.getCurrentActivity(), qrScanned.getSecond());
                    }
                } else {
                    fragment.pauseScanner();
                    Logger.Companion.debug("onQRCodeReceived: " + qrScanned.getSecond());
                    for (Map.Entry<String, String> entry : qrScanned.getThird().entrySet()) {
                        String key = entry.getKey();
                        String value = entry.getValue();
                        Logger.Companion.debug("MAP: " + key + ": " + value);
                    }
                    QrCodeScanFragment.ScanListener listener = fragment.getListener();
                    if (listener != null) {
                        listener.onScanError(qrScanned);
                    }
                }
            } else {
                fragment.pauseScanner();
                QrCodeScanFragment.ScanListener listener = fragment.getListener();
                if (listener != null) {
                    // A missing "address" entry becomes an empty string, so the listener never
                    // receives null. With no listener, the scanner just stays paused.
                    String str = qrScanned.getThird().get("address");
                    listener.onQrScanned(str == null ? "" : str);
                }
            }
        } else {
            Toaster.Companion.showText(qrScanned.getSecond());
            // The scanner is not paused in this branch. resumeScanner runs 500 ms later on a
            // Handler bound to the calling thread's looper.
            new Handler().postDelayed(new DismissRunnable(this), 500L);
            Logger.Companion.debug("onQRCodeReceived INVALID: " + qrScanned);
        }
    }

    QrCodeResultConsumer(QrCodeScanFragment qrCodeScanFragment) {
        this.fragment = qrCodeScanFragment;
    }
}
