/*
 * Routes results of the QR scanning screen into the send flow of SendTokenActivity, reaching its
 * presenter through the static SendTokenActivity.getPresenter. A scanned address opens either the
 * recipient step or the details step, depending on whether the presenter's transaction already
 * carries a token. Scanner readiness opens the recipient step with no address, and scan errors go
 * to the presenter's network handling. The camera permission result only recolours the header
 * toolbar.
 */
package com.alrobex.wallet.ui.sendToken;

import android.widget.Button;
import android.widget.RelativeLayout;

import app.res.ViewIds;

import app.candidate.model.SendTransactionViewModel;
import app.navigation.SendTokenNavigator;

import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.TWButton;
import com.alrobex.wallet.ui.sendToken.transfer.QrCodeScanFragment;

import java.util.Map;

import kotlin.Triple;

import org.jetbrains.annotations.NotNull;

public final class AddressInputListener implements QrCodeScanFragment.ScanListener {
    final SendTokenActivity activity;

    AddressInputListener(SendTokenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQrScanned(@NotNull String address) {
        SendTransactionViewModel transaction = SendTokenActivity.getPresenter(activity).getTransaction();

        // With no transaction, or no token on it yet, the scanned address prefills the recipient
        // step, where the token is picked. Otherwise it goes straight to the amount step.
        if ((transaction != null ? transaction.getToken() : null) == null) {
            activity.showInputFragment(address);
        } else {
            activity.showTransactionDetails(address, null, null, null, null);
        }
    }

    @Override
    public void onScannerReady() {
        // Once the scanner is up, the cached header scan button is made visible and the recipient
        // step opens with an empty address.
        Button button = (TWButton) activity.findCachedView(ViewIds.headerBtnScanQr);

        button.setVisibility(0);
        activity.showInputFragment("");

    }

    @Override
    public void onScanError(
            @NotNull Triple<Integer, String, ? extends Map<String, String>> data) {
        SendTokenActivity.getPresenter(activity).handleNetwork(data);
    }

    @Override
    public void onPermissionResult(boolean granted) {
        // Granted uses c_black_50 and refused uses c191d34, so the toolbar is recoloured whichever
        // way the user answers.
        if (granted) {
            ((RelativeLayout) activity.findCachedView(ViewIds.headerToolbar))
                    .setBackgroundColor(activity.getResources().getColor(R.color.c_black_50));
        } else {
            ((RelativeLayout) activity.findCachedView(ViewIds.headerToolbar))
                    .setBackgroundColor(activity.getResources().getColor(R.color.c191d34));
        }
    }
}
