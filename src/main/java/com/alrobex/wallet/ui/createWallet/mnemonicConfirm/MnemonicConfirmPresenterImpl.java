/*
 * Drives the mnemonic confirmation screen. The constructor builds a wallet service from the view's
 * context and network provider and reads its word list once. The Intent and the wallet address are
 * lazy, so each is resolved on first use. init and checkMnemonic each fetch the stored seed for
 * the wallet named by the intent extra and pass it to a callback. The load callback fills the
 * wallet field and shows shuffled words. updateWalletBackup, also reachable through a static
 * accessor, marks that wallet and saves it through the account model, and a create callback
 * reports the outcome.
 */
package com.alrobex.wallet.ui.createWallet.mnemonicConfirm;

import android.content.Intent;

import app.token.ClientBuilder;
import app.token.WalletService;
import app.environment.NetworkConfig;
import app.wallet.secret.AccountQuery;
import app.wallet.secret.WalletSecretInteractor;
import app.config.store.AppConfigurationStore;

import com.alrobex.wallet.model.pojo.wallet.TomoWallet;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public final class MnemonicConfirmPresenterImpl implements MnemonicConfirmPresenter {

    @NotNull
    private final Lazy intent$delegate;
    @NotNull
    private final Lazy walletExtra$delegate;
    private final AccountQuery walletModel;
    private final AppConfigurationStore mnemonicModel;
    private final WalletService walletManager;
    private final List<String> words;
    /**
     * Null until the load callback finds a wallet for the address; updateWalletBackup needs it
     * set, so a successful init must come first.
     */
    private TomoWallet wallet;
    @NotNull
    private MnemonicConfirmView view;

    @NotNull
    public final Intent getIntent() {
        return (Intent) this.intent$delegate.getValue();
    }

    @NotNull
    public final String getWalletExtra() {
        return (String) this.walletExtra$delegate.getValue();
    }

    /**
     * These static accessors let the callback classes in this package read and write the
     * presenter's private state.
     */
    public static final TomoWallet getWallet(MnemonicConfirmPresenterImpl presenter) {
        return presenter.wallet;
    }

    public static final AccountQuery getWalletModel(MnemonicConfirmPresenterImpl presenter) {
        return presenter.walletModel;
    }

    public static final void setWallet(MnemonicConfirmPresenterImpl presenter, TomoWallet wallet) {
        presenter.wallet = wallet;
    }

    public static final void access$updateWalletBackup(MnemonicConfirmPresenterImpl presenter) {
        presenter.updateWalletBackup();
    }

    @NotNull
    public final MnemonicConfirmView getView() {
        return this.view;
    }

    public MnemonicConfirmPresenterImpl(@NotNull MnemonicConfirmView view) {
        super();
        this.view = view;
        this.walletModel = new AccountQuery();
        this.mnemonicModel = new AppConfigurationStore();
        ClientBuilder builder = new ClientBuilder();
        builder.setContext(this.view.getContext());
        builder.setNetworkProvider(NetworkConfig.Companion.getProvider());

        walletManager = builder.buildKeyStore();
        // Read once here; getWords returns this same list on every call.
        words = walletManager.getAccounts();
        intent$delegate = LazyKt.lazy(new ActivityIntentProvider(this));
        walletExtra$delegate = LazyKt.lazy(new WalletExtraLoader(this));
    }

    @Override
    @NotNull
    public List<String> getWords() {
        return this.words;
    }

    @Override
    public void init() {
        WalletSecretInteractor interactor = new WalletSecretInteractor();
        interactor.getSeed(this.getWalletExtra(), new MnemonicLoadCallback(this));
    }

    @Override
    public void checkMnemonic(@NotNull String mnemonic) {
        WalletSecretInteractor interactor = new WalletSecretInteractor();
        interactor.getSeed(this.getWalletExtra(), new MnemonicCheckCallback(this, mnemonic));
    }

    public void updateWalletBackup() {

        TomoWallet current = this.wallet;

        // The backup status is set on the in-memory wallet before the wallet is handed to the
        // model for saving.
        current.setBackupStatus(1);
        AccountQuery model = this.walletModel;
        TomoWallet updated = this.wallet;

        model.update(updated, 0, Integer.valueOf(0), new WalletCreateCallback(this));
    }

}
