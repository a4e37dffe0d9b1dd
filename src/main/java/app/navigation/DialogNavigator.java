/*
 * Each call builds its own WithdrawalsNavigator and passes the context and address straight
 * through, so the class keeps no state between calls.
 */
package app.navigation;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

/**
 * The withdrawals "see more" entry: the same screen WithdrawalsNavigator opens.
 */
public final class DialogNavigator {

    /**
     * The mask and marker reach WithdrawalsNavigator untouched.
     */
    public static void show$default(DialogNavigator navigator, Context context, String toAddress, int mask, Object marker) {
        WithdrawalsNavigator.openWithdrawalsList$default(new WithdrawalsNavigator(), context, toAddress, mask, marker);
    }

    public final void show(@NotNull Context context, @NotNull String toAddress) {
        new WithdrawalsNavigator().openWithdrawalsList(context, toAddress);
    }
}
