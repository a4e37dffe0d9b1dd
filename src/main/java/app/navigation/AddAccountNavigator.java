package app.navigation;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

/**
 * The settings "Add wallet" entry: the same screen ImportWalletNavigator opens.
 */
public final class AddAccountNavigator {
    public final void open(@NotNull Context context, boolean includeCreateWallet) {
        new ImportWalletNavigator().openImportWallet(context, includeCreateWallet);
    }
}
