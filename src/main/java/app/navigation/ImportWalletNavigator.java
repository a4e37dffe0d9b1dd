/*
 * Opens ImportWalletActivity with a boolean extra. The static $default helper lets callers leave
 * the flag out.
 */
package app.navigation;

import android.content.Context;
import android.content.Intent;

import com.alrobex.wallet.ui.importWallet.ImportWalletActivity;

import org.jetbrains.annotations.NotNull;

public final class ImportWalletNavigator {

    // Uses false for includeCreateWallet when bit 2 of the mask is set.
    public static void openImportWallet$default(ImportWalletNavigator navigator, Context context, boolean includeCreateWallet, int mask, Object marker) {
        // Only bit 2 matters; the marker and the other mask bits are ignored. Example: mask 2
        // passes false, and mask 0 passes includeCreateWallet unchanged.
        navigator.openImportWallet(context, (mask & 2) != 0 ? false : includeCreateWallet);
    }

    public final void openImportWallet(@NotNull Context context, boolean includeCreateWallet) {
        Intent intent = new Intent(context, ImportWalletActivity.class);
        // The flag is stored under the extra key "includeCreateWallet".
        intent.putExtra("includeCreateWallet", includeCreateWallet);
        context.startActivity(intent);
    }
}
