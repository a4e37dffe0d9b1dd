/*
 * Opens CreateWalletActivity with no extras or flags. show and showGuide only delegate to
 * openCreateWallet.
 */
package app.navigation;

import android.content.Context;
import android.content.Intent;

import com.alrobex.wallet.ui.createWallet.createWallet.CreateWalletActivity;

import org.jetbrains.annotations.NotNull;

public final class WalletGuideHelper {
    public final void openCreateWallet(@NotNull Context context) {
        Intent intent = new Intent(context, CreateWalletActivity.class);
        context.startActivity(intent);
    }

    public final void show(@NotNull Context context) {
        openCreateWallet(context);
    }

    public final void showGuide(@NotNull Context context) {
        openCreateWallet(context);
    }
}
