/*
 * Drives the add-token screen: it checks an entered contract address, reads the token's name,
 * symbol and decimals, decides its token standard, reads the account's balance of it, and on
 * confirmation appends it to the account's stored token list. Each network step is an Rx stream
 * run on the io scheduler and observed on the main thread, and each result hands control to the
 * next step through a callback class, which reaches the private steps through the static
 * accessors. Subscriptions go into one CompositeDisposable that close clears.
 */
package com.alrobex.wallet.ui.tokenList.addToken;

import android.annotation.SuppressLint;

import app.token.ClientBuilder;
import app.token.TokenService;
import app.chain.util.AddressUtils;
import app.environment.NetworkConfig;
import app.wallet.secret.AccountQuery;
import app.candidate.model.TokenItem;
import app.token.account.AccountTokenInteractor;
import app.storage.Logger;

import com.google.gson.Gson;
import com.alrobex.wallet.base.repository.CrudRepository;
import com.alrobex.wallet.custom.exception.WrongWalletAddressException;
import com.alrobex.wallet.model.pojo.token.AccountToken2;
import com.alrobex.wallet.service.networkApi.tomoblackRestful.TomoBlackRestfulClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class AddTokenPresenter implements AddTokenView {
    private final String address;
    private final TomoBlackRestfulClient accountService;
    private final AccountTokenInteractor accountTokenStore;
    @NotNull
    private AddTokenView2 view;
    private final TokenService web3Service;
    /**
     * Holds the presenter's subscriptions so close can cancel them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void resume() {
    }

    @Override
    public void close() {
        // clear disposes the current subscriptions but keeps the container usable, so later
        // requests can still be added.
        this.disposables.clear();
    }

    @Override
    public void init() {
    }

    public AddTokenPresenter(@NotNull AddTokenView2 addTokenUi) {
        this.view = addTokenUi;
        this.address = new AccountQuery().getAddress();
        this.accountService = new TomoBlackRestfulClient();
        // The token service is built with the view's context and the network provider current at
        // construction.
        ClientBuilder clientBuilder = new ClientBuilder();
        clientBuilder.setContext(this.view.getContext());
        clientBuilder.setNetworkProvider(NetworkConfig.Companion.getProvider());
        this.web3Service = clientBuilder.buildTokenService();
        this.accountTokenStore = new AccountTokenInteractor();
    }

    // Accessors used by the Rx callbacks to reach the private steps.
    public static final void accessFetchTokenPrice(AddTokenPresenter presenter, TokenItem tokenItem) {
        presenter.fetchTokenPrice(tokenItem);
    }

    public static final void accessDetermineTokenType(AddTokenPresenter presenter, TokenItem tokenItem) {
        presenter.determineTokenType(tokenItem);
    }

    /**
     * Reads the account's balance of the token contract; success converts and shows it through
     * TokenBalanceConsumer, failure shows the item with balance "0", so the user reaches the
     * confirm page either way.
     */
    @SuppressLint({"CheckResult"})
    private final void fetchTokenPrice(TokenItem tokenItem) {
        try {
            this.disposables.add(this.web3Service.getBalance(this.address, tokenItem.getContractAddress()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(EmptyDisposableConsumer.INSTANCE).subscribe(new TokenBalanceConsumer(this, tokenItem), new TokenPriceErrorConsumer(this, tokenItem)));
        } catch (Throwable th) {
            // This catch covers only errors thrown while setting up the subscription; stream
            // errors go to TokenPriceErrorConsumer.
            Logger.Companion.error("AddTokenPresenter > getTokenPrice > 158: " + th.getLocalizedMessage());
            this.view.showError(th, false);
        }
    }

    private final void fetchTokenInfo(String str) {
        try {
            // The stream emits a Triple of name, symbol and decimals, as TokenInfoConsumer reads
            // it. Errors are shown by doOnError and then replaced with an empty Triple, so the
            // stream completes; that replacement never reaches TokenInfoConsumer because doOnNext
            // sits before onErrorReturn.
            this.disposables.add(this.web3Service.getTransferEvents(this.address, str).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new ShowLoadingConsumer(this)).doOnNext(new TokenInfoConsumer(this, str)).doOnError(new TokenBalanceErrorConsumer(this)).onErrorReturn(TokenInfoErrorMapper.INSTANCE).subscribe());
        } catch (Throwable th) {
            Logger.Companion.error("AddTokenPresenter > getTokenInfo > 97: " + th.getLocalizedMessage());
            this.view.showError(th, false);
        }
    }

    @SuppressLint({"CheckResult"})
    private final void determineTokenType(TokenItem tokenItem) {
        try {
            // On non-Ethereum chains the service is asked whether the contract is TRC21 (true),
            // else TRC20; an Ethereum provider is set to ERC20 with no network call.
            if (!"Ethereum".equals(NetworkConfig.Companion.getProvider().getChain())) {
                this.disposables.add(this.web3Service.isTOMOZApplied(this.address, tokenItem.getContractAddress()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(SilentDisposableConsumer.INSTANCE).subscribe(new TokenStandardConsumer(this, tokenItem), new TokenTypeFallbackConsumer(this, tokenItem)));
                return;
            }
            tokenItem.setType("ERC20");
            fetchTokenPrice(tokenItem);
        } catch (Throwable th) {
            Logger.Companion.error("AddTokenPresenter > getTokenType > 113: " + th.getLocalizedMessage());
            tokenItem.setType("TRC20");
            fetchTokenPrice(tokenItem);
        }
    }

    @Override
    public void onAddressReceived(@NotNull String str) {
        try {
            // An invalid address stops here with an error and no network request.
            if (!AddressUtils.INSTANCE.isValidAddress(str)) {
                this.view.showError(new WrongWalletAddressException("Wrong token address!"), false);
                return;
            }
            fetchTokenInfo(str);
        } catch (Throwable th) {
            Logger.Companion.error("AddTokenPresenter > onReceivedTokenAddress > 54: " + th.getLocalizedMessage());
            this.view.showError(th, false);
        }
    }

    @Override
    public void onConfirmUpdate(@NotNull TokenItem tokenItem) {
        try {
            AccountToken2 accountToken2 = this.accountTokenStore.getCurrentAccountToken();
            // The stored data is a JSON array of TokenItem; null or empty data parses to null,
            // which is replaced by an empty list.
            List list = (List) new Gson().fromJson(accountToken2.getData(), new TokenInfoListTypeToken().getType());
            if (list == null) {
                list = new ArrayList();
            }
            Logger.Companion.debug("AddTokenPresenter > onConfirmUpdate > 69: " + list);
            Logger.Companion.debug("AddTokenPresenter > onConfirmUpdate > 70: " + tokenItem);
            // No duplicate check is made, so adding the same contract twice stores it twice.
            list.add(tokenItem);
            String json = new Gson().toJson(list);
            accountToken2.setData(json);
            Logger.Companion.debug("AddTokenPresenter > onConfirmUpdate > 74: " + accountToken2);
            // With a null callback, onTokenAdded is called without waiting for a result from
            // update.
            this.accountTokenStore.update(accountToken2, 5, Integer.valueOf(0), null);
            this.view.onTokenAdded();
        } catch (Throwable th) {
            Logger.Companion.error("AddTokenPresenter > onConfirmUpdate > 70: " + th.getLocalizedMessage());
            this.view.showError(th, false);
        }
    }

    @NotNull
    public final AddTokenView2 getView() {
        return this.view;
    }
}
