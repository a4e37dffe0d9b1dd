/*
 * Loads the active wallet's balance, token list and token prices and keeps a JSON-serialised token
 * cache for TokenListView. The constructor builds a balance client and a token client from the
 * view's context and the configured network provider. init sets a default token and starts
 * fetchBalances. Each network chain subscribes on the io scheduler, delivers on the main thread,
 * and passes results to consumer objects that get this presenter, so they can call back into it or
 * into getView(). updateToken changes one entry of the cached list and saves the whole list again
 * through accountTokenCache.create.
 */
package com.alrobex.wallet.ui.tokenList

import android.annotation.SuppressLint
import app.candidate.model.TokenItem
import app.environment.NetworkConfig
import app.storage.Logger
import app.token.ClientBuilder
import app.token.EthWalletApi
import app.token.TokenService
import app.token.account.AccountTokenInteractor
import app.wallet.secret.AccountQuery
import com.google.gson.Gson
import com.alrobex.wallet.R
import com.alrobex.wallet.model.pojo.token.AccountToken2
import com.alrobex.wallet.model.pojo.token.Token
import com.alrobex.wallet.model.pojo.token.TokenWithBalance
import com.alrobex.wallet.model.pojo.wallet.TomoWallet
import com.alrobex.wallet.service.networkApi.tomoblackRestful.TomoBlackRestfulClient
import java.math.BigInteger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TokenListPresenterImpl(private val view: TokenListView) : TokenListCallback {

    private val walletManager: AccountQuery = AccountQuery()
    private val tomoBlackApi = TomoBlackRestfulClient()
    private val balanceApi: EthWalletApi
    private val tokenApi: TokenService

    /**
     * Set only by init. Until init runs it stays null.
     */
    private var token: Token? = null
    /**
     * Passed unchanged to getAccountBalance. It stays null unless something else assigns it.
     */
    var totalBalance: BigInteger? = null
    val accountTokenCache : AccountTokenInteractor

    init {
        // Two separate builders, each given the same context and provider before it is built, give
        // two independent clients.
        this.balanceApi = ClientBuilder().also {
            it.setContext(view.getContext())
            it.setNetworkProvider(NetworkConfig.getProvider())
        }.buildWalletManager()
        this.tokenApi = ClientBuilder().also {
            it.setContext(view.getContext())
            it.setNetworkProvider(NetworkConfig.getProvider())
        }.buildTokenService()
        this.accountTokenCache = AccountTokenInteractor()
    }

    override fun getAddress(): String {
        // The fallback string covers both a missing active wallet and a wallet without a name.
        return walletManager.getActiveWallet(true)?.walletName
            ?: view.getContext().getString(R.string.unname_account)
    }

    override fun getWallet() : TomoWallet{
        // The non-null assertion throws if there is no active wallet. Callers such as toggleCell
        // catch this exception.
        return walletManager.getActiveWallet(true)!!
    }

    override fun init() {
        this.token = Token.createDefault()
        fetchBalances()
    }

    fun getView(): TokenListView {
        return this.view
    }

    /**
     * Fetch account balance
     */
    private fun fetchBalances() {
        // doOnSubscribe shows loading and doOnSuccess saves the result. doOnError reports the
        // failure, then onErrorReturn swaps in BalanceFallback's value, so the bare subscribe()
        // never gets the error.
        balanceApi
            .getAccountBalance(walletManager.getWalletAddress(), totalBalance)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(ShowBalanceLoadingConsumer(this))
            .doOnSuccess(SaveBalanceConsumer(this))
            .doOnError(BalanceErrorConsumer(this))
            .onErrorReturn(BalanceFallback(this))
            .subscribe()
    }

    /**
     * Load token price from tomoblack API
     */
    fun loadTokenBalance(token: TokenWithBalance) {
        // A null symbol is sent as an empty string. Errors are reported first and then replaced by
        // PriceFallback's value.
        tomoBlackApi.getTokenPrice(token.symbol ?: "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(ShowPriceLoadingConsumer(this))
            .doOnNext(SavePriceConsumer(this, token))
            .doOnError(PriceErrorConsumer(this))
            .onErrorReturn(PriceFallback.instance)
            .subscribe()
    }

    override fun updateToken(position: Int, item: TokenItem) {
        try {
            // This local shadows the field, which is still reached below through
            // this.accountTokenCache.
            val accountTokenCache = this.accountTokenCache.currentAccountToken
            // A new record copies the cached address, id and data, so the edited list is stored
            // under the same id and address.
            val newCache = AccountToken2()

            newCache.accountAddress = accountTokenCache.accountAddress
            newCache.id = accountTokenCache.id
            newCache.data = accountTokenCache.data

            val tokenList = Gson().fromJson<MutableList<TokenItem>>(newCache.data, TokenListTypeToken().type)
            Logger.debug("TokenListPresenter > onCellToggleBtnClicked > 83: ${item.getTokenName()} ${item.isTokenSelected()}")
            tokenList.forEach {
                Logger.debug("TokenListPresenter > onCellToggleBtnClicked > 85: ${it.getTokenName()} - ${it.isTokenSelected()}")
            }
            // The list must already hold the position. For a cached list of 4 items, position 4
            // throws, the catch logs it, and nothing is saved.
            tokenList[position] = item

            val data = Gson().toJson(tokenList)
            newCache.data = data

            // Saves the rewritten record. TokenUpdateCallback gets the position and item, so it
            // can handle the result of the save.
            this.accountTokenCache.create(newCache, TokenUpdateCallback(this, position, item))

            Logger.debug("TokenListPresenter > onCellToggleBtnClicked: $item")
        } catch (e : Throwable){
            Logger.error("TokenListPresenter > onCellToggleBtnClicked: ${e.localizedMessage}")
        }
    }

    /**
     * Fetch all tokens of the account from tomoblack API,
     * together with the cached asset list.
     */
    @SuppressLint("CheckResult")
    fun getAllTokenBalance(tokenWithBalance: TokenWithBalance) {
        val address = walletManager.getWalletAddress()

        val cacheAsset = accountTokenCache.currentAccountToken
        // Parsed before the request, so the merge uses the cache as it was when this method was
        // called.
        val cache = Gson().fromJson<List<TokenItem>>(cacheAsset.data, AssetListTypeToken().type)

        Logger.debug("TokenListPresenter > getAllTokenBalance > 165: cacheAsset: $cacheAsset")

        // Called with the fixed arguments 1 and 150. Success goes to MergeTokensConsumer along
        // with the parsed cache, and failure goes to FallbackBalanceConsumer with the same
        // tokenWithBalance.
        tomoBlackApi.getAccountAllTokens(address, 1, 150)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(ShowTokenLoadingConsumer(this))
            .subscribe(MergeTokensConsumer(this, tokenWithBalance, cache), FallbackBalanceConsumer(this, tokenWithBalance))
    }

    /**
     * Fetch the balance and the tomoblack price of every token except the first one
     * and zip both results per token.
     */
    fun updateTokenBalances(list: List<TokenItem>) {
        val address = walletManager.getWalletAddress()
        // Index 0 is skipped, so a list of 3 items starts requests for indexes 1 and 2 only.
        list.forEachIndexed { index, tokenItem ->
            if (index != 0) {
                val token = tokenItem.toToken()
                // A token with no address is queried with an empty string.
                val tokenAddress = (token.tokenAddress ?: "")

                val balances = tokenApi.getBalance(address, tokenAddress).toObservable()
                // The symbol must be non-null. Otherwise the assertion throws out of the loop and
                // the items after it get no requests.
                val price = tomoBlackApi.getTokenPrice(token.symbol!!.toUpperCase())

                // zip pairs the single balance with the first price and passes both to
                // TokenContentUpdater. TokenListSaver runs on completion, and every token gets its
                // own subscription.
                Observable.zip(balances, price, TokenContentUpdater(token, tokenItem, index, this, address, list))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(NoOpConsumer.INSTANCE)
                    .doOnComplete(TokenListSaver(index, this, address, list))
                    .doOnNext(BalanceLogConsumer.INSTANCE)
                    .doOnError(LogBalanceErrorConsumer.instance)
                    // Logged above; left unhandled, a price the API lacks would crash the app.
                    .subscribe({}, {})
            }
        }
    }
}
