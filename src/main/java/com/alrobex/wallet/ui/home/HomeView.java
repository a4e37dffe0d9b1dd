/*
 * Declares the presenter calls the home activity makes: reading the wallet, the network name and
 * the balance and token lists, choosing a network by index, and showing or hiding progress.
 */
package com.alrobex.wallet.ui.home;

import com.alrobex.wallet.base.repository.BasePresenter;
import com.alrobex.wallet.model.pojo.wallet.TomoWallet;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.candidate.model.TokenItem;

public interface HomeView extends BasePresenter {
    @NotNull
    TomoWallet getWallet();

    @NotNull
    String getNetworkName();

    @NotNull
    List<TokenItem> getBalanceItems();

    @NotNull
    List<TokenItem> getTokenItems();

    void onNetworkSelected(int index);

    void showProgress();

    void hideProgress();
}
