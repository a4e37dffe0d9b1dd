package com.alrobex.wallet.ui.appSetting;

import android.content.Intent;

import com.alrobex.wallet.base.repository.BasePresenter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Operations the settings screen asks of its presenter. deleteActiveWallet takes a non-null
 * string, which may be empty.
 */
public interface AppSettingView extends BasePresenter {
   void toggleNotification();

   void toggleAuthToOpenApp();

   boolean canUseFingerprint();

   int getAccountCount();

   void toggleAuthToConfirmTransaction();

   void deleteActiveWallet(@NotNull String typedSuffix);

   void openPasscodeScreen();

   void onActivityResult(int requestCode, int resultCode, @Nullable Intent data);

   void showAccountList();
}
