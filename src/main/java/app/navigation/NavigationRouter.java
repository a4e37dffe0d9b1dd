/*
 * Each call builds its own ImportWalletNavigator and passes the context and the
 * includeCreateWallet flag straight through, so the class keeps no state between calls.
 */
package app.navigation;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

/**
 * The onboarding "Import wallet" entry: the same screen ImportWalletNavigator opens.
 */
public final class NavigationRouter {

    /**
     * The mask and marker are handed on unchanged to ImportWalletNavigator's static method.
     */
    public static void navigate(NavigationRouter router, Context context, boolean includeCreateWallet, int mask, Object marker) {
        ImportWalletNavigator.openImportWallet$default(new ImportWalletNavigator(), context, includeCreateWallet, mask, marker);
    }

    public final void navigate(@NotNull Context context, boolean includeCreateWallet) {
        new ImportWalletNavigator().openImportWallet(context, includeCreateWallet);
    }
}
