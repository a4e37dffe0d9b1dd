/*
 * Click handler that reads the address text shown in the activity's txtAddress view at click time
 * and opens the backup-wallet-instruction screen with that string.
 */
package com.alrobex.wallet.ui.accountDetail;

import android.view.View;

import app.res.ViewIds;
import app.navigation.BackupWalletInstructionRouter;

import com.alrobex.wallet.custom.view.FontText;

import kotlin.jvm.internal.Intrinsics;

final class CopyAddressClickListener implements View.OnClickListener {

    final AccountDetailActivity activity;

    @Override
    public final void onClick(View view) {
        BackupWalletInstructionRouter.Companion companion = BackupWalletInstructionRouter.Companion;
        AccountDetailActivity context = activity;
        FontText txtAddress = (FontText) context.findCachedViewById(ViewIds.txtAddress);
        // Throws if the cached lookup finds no txtAddress view in the activity, so the router is
        // never called with a missing address.
        Intrinsics.checkExpressionValueIsNotNull(txtAddress, "txtAddress");
        companion.openBackupWalletInstruction(context, txtAddress.getText().toString());
    }

    CopyAddressClickListener(AccountDetailActivity activity) {
        this.activity = activity;
    }
}
