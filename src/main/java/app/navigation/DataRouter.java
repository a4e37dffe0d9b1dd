package app.navigation;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

/**
 * The withdrawal push entry: opens the withdrawals list for the address the push carries.
 */
public final class DataRouter {
    public final void openData(@NotNull Context context, @NotNull String toAddress) {
        new WithdrawalsNavigator().openWithdrawalsList(context, toAddress);
    }
}
