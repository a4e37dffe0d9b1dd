/*
 * Handles the outcome of the camera permission request for the QR scanner. A grant and a denial
 * both hand control back to the fragment's camera permission check. A denial also logs and shows a
 * toast. When a rationale is due, no explanation is shown and the request simply continues.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.alrobex.wallet.R;

import app.storage.Logger;
import app.storage.Toaster;

import java.util.Objects;

import org.jetbrains.annotations.Nullable;

public final class CameraPermissionListener implements PermissionListener {
    final QrCodeScanFragment qrCodeScanFragment;

    CameraPermissionListener(QrCodeScanFragment qrCodeScanFragment) {
        this.qrCodeScanFragment = qrCodeScanFragment;
    }

    @Override
    public void onPermissionDenied(@Nullable PermissionDeniedResponse permissionDeniedResponse) {
        Logger.Companion.debug("onPermissionDenied");
        Toaster.Companion.show(R.string.camera_permission_denied);
        // Re-runs the fragment's own check after a denial so the screen reacts to the current
        // permission state.
        QrCodeScanFragment.checkCameraPermission(qrCodeScanFragment);
    }

    @Override
    public void onPermissionGranted(@Nullable PermissionGrantedResponse permissionGrantedResponse) {
        QrCodeScanFragment.checkCameraPermission(qrCodeScanFragment);
    }

    @Override
    public void onPermissionRationaleShouldBeShown(@Nullable PermissionRequest permissionRequest, @Nullable PermissionToken permissionToken) {
        Logger.Companion.debug("onPermissionRationaleShouldBeShown");
        // A null token throws here rather than leaving the request unanswered.
        Objects.requireNonNull(permissionToken);
        permissionToken.continuePermissionRequest();
    }
}
