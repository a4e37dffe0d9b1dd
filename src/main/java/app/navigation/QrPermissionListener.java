/*
 * A Dexter single-permission listener for the QR scanner. When the permission is granted, it
 * starts QRDecodeActivity for a result, using the request code from QRDecodeRouter. A denial logs
 * and shows the camera-permission toast. When a rationale would be shown, it logs and continues
 * the request at once, so no rationale screen appears.
 */
package app.navigation;

import android.content.Context;
import android.content.Intent;

import app.storage.Logger;
import app.storage.Toaster;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.alrobex.wallet.R;
import com.alrobex.wallet.base.BaseActivity;
import com.alrobex.wallet.ui.qrCodeScan.QRDecodeActivity;

import org.jetbrains.annotations.Nullable;

public final class QrPermissionListener implements PermissionListener {
    /**
     * The context given at construction; onPermissionGranted casts it to BaseActivity.
     */
    final Context context;

    @Override
    public void onPermissionRationaleShouldBeShown(@Nullable PermissionRequest permission, @Nullable PermissionToken token) {
        Logger.log("onPermissionRationaleShouldBeShown");
        // Continues straight away, so Dexter goes on to the system permission prompt.
        token.continuePermissionRequest();
    }

    @Override
    public void onPermissionDenied(@Nullable PermissionDeniedResponse response) {
        Logger.log("onPermissionDenied");
        Toaster.ToastUtils.showToast(R.string.camera_permission_denied);
    }

    @Override
    public void onPermissionGranted(@Nullable PermissionGrantedResponse response) {
        // The context must be a BaseActivity or the cast throws. The scan result comes back to
        // that activity with QRDecodeRouter's request code.
        Intent intent = new Intent(context, QRDecodeActivity.class);
        ((BaseActivity) context).startActivityForResult(intent, QRDecodeRouter.companion.getRequestCode());

    }

    QrPermissionListener(Context context) {
        this.context = context;
    }
}
