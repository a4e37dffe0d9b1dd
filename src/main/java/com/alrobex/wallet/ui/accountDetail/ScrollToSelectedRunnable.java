/*
 * Deferred task that moves the dialog's address wheel picker to the position held in a shared
 * IntRef, after logging the account count.
 */
package com.alrobex.wallet.ui.accountDetail;

import app.res.ViewIds;
import app.storage.Logger;

import com.alrobex.wallet.custom.view.wheelPicker.WheelPicker;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

final class ScrollToSelectedRunnable implements Runnable {

    final Ref.IntRef position;
    final AccountSwitchDialog dialog;

    @Override
    public final void run() {
        // Returns without logging or touching any view when the dialog is not added to its host.
        if (!dialog.isAdded()) {
            return;
        }
        Logger.Companion.info("SwitchAccountDialog > onViewCreated: " + AccountSwitchDialog.getAccounts(dialog).size());
        WheelPicker addressPicker = (WheelPicker)dialog.findCachedViewById(ViewIds.addressPicker);
        Intrinsics.checkExpressionValueIsNotNull(addressPicker, "addressPicker");
        // position.element is read when the task runs, so any change made to the shared ref after
        // posting is the value applied.
        addressPicker.setSelectedItemPosition(position.element);
    }

    ScrollToSelectedRunnable(AccountSwitchDialog dialog, Ref.IntRef position) {
        this.dialog = dialog;
        this.position = position;
    }
}
