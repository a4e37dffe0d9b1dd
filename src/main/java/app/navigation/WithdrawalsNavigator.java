/*
 * Opens WithdrawalsListActivity with the address in a Bundle under "address". The static $default
 * helper lets callers leave the address out, and an empty string is used then.
 */
package app.navigation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alrobex.wallet.ui.withdrawalsList.WithdrawalsListActivity;

import org.jetbrains.annotations.NotNull;

public final class WithdrawalsNavigator {

    // Uses an empty address when bit 2 of the mask is set.
    public static void openWithdrawalsList$default(WithdrawalsNavigator navigator, Context context, String toAddress, int mask, Object marker) {
        // Example: mask 2 passes "", and mask 0 passes toAddress; the other bits and the marker
        // are ignored.
        navigator.openWithdrawalsList(context, (mask & 2) != 0 ? "" : toAddress);
    }

    public final void openWithdrawalsList(@NotNull Context context, @NotNull String toAddress) {
        Intent intent = new Intent(context, WithdrawalsListActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets Android start this activity from a non-activity context,
        // such as the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle args = new Bundle();
        args.putString("address", toAddress);
        intent.putExtras(args);
        context.startActivity(intent);
    }
}
