/*
 * Contract the settings presenter uses to drive its screen. Through it the presenter registers Rx
 * subscriptions, shows the configuration, errors and the wallet list, and sets the account count
 * and the transfer toggle. Each wallet arrives paired with a Boolean.
 */
package com.alrobex.wallet.ui.appSetting;

import com.alrobex.wallet.base.repository.BaseView;
import com.alrobex.wallet.model.pojo.appConfiguration.AppConfiguration;
import com.alrobex.wallet.model.pojo.wallet.TomoWallet;

import io.reactivex.disposables.Disposable;

import java.util.List;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public interface AppSettingPresenterView extends BaseView<AppConfiguration> {
   void addDisposable(@NotNull Disposable disposable);
   void showSettings(@NotNull AppConfiguration configuration);

   void showError(@NotNull String error);

   void showWallets(@NotNull List<Pair<TomoWallet, Boolean>> wallets);

   void setAccountCount(int count);

   void setTransferEnabled(boolean enabled);
}
