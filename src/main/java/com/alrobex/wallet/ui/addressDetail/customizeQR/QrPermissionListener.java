/*
 * Dexter single-permission listener. It passes a rationale request straight back so the request
 * continues. Both a grant and a denial end by calling the activity's onShareRequested hook; a
 * denial first shows a storage-permission-denied toast.
 */
package com.alrobex.wallet.ui.addressDetail.customizeQR;

import app.storage.Logger;
import app.storage.Toaster;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.alrobex.wallet.R;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class QrPermissionListener implements PermissionListener {
    final CustomizeQRActivity activity;

    @Override
    public void onPermissionRationaleShouldBeShown(@Nullable PermissionRequest permission, @Nullable PermissionToken token) {
        Logger.Logger.debug("onPermissionRationaleShouldBeShown");
        // A null token throws here, so the request is never left unanswered.
        Intrinsics.checkNotNull(token);
        token.continuePermissionRequest();
    }

    @Override
    public void onPermissionDenied(@Nullable PermissionDeniedResponse response) {
        Logger.Logger.debug("onPermissionDenied");
        // The toast is shown first, and the share hook then runs just as it does on a grant.
        Toaster.Companion.show(R.string.storage_permission_denied);
        CustomizeQRActivity.onShareRequested(this.activity);
    }

    @Override
    public void onPermissionGranted(@Nullable PermissionGrantedResponse response) {
        CustomizeQRActivity.onShareRequested(this.activity);
    }

    QrPermissionListener(CustomizeQRActivity activity) {
        this.activity = activity;
    }
}
