package com.alrobex.wallet.ui.appSetting;

import android.content.Intent;

import com.alrobex.wallet.base.repository.BasePresenter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Operations the settings screen asks of its presenter. showMessage takes a non-null string, which
 * may be empty.
 */
public interface AppSettingView extends BasePresenter {
   void showLoading();

   void hideLoading();

   boolean isTransferEnabled();

   int getAccountCount();

   void updateAccountList();

   void showMessage(@NotNull String error);

   void refreshSettings();

   void onActivityResult(int requestCode, int resultCode, @Nullable Intent data);

   void showAccountList();
}
