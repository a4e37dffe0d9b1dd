/*
 * View contract for the splash screen, typed on a wallet, adding wallet display and hiding of
 * progress.
 */
package com.alrobex.wallet.ui.splash;

import com.alrobex.wallet.base.repository.BaseView;
import com.alrobex.wallet.model.pojo.wallet.TomoWallet;

import org.jetbrains.annotations.NotNull;

public interface SplashView extends BaseView<TomoWallet> {
   void showWallet(@NotNull TomoWallet wallet);

   void hideProgress();
}
