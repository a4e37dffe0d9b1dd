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

/**
 * Presenter for the token list screen. It builds its API clients from the view's context, so the
 * view must return a usable context at construction.
 */
class TokenListPresenterImpl(private val view: TokenListView) : TokenListCallback {

    private val walletManager: AccountQuery = AccountQuery()
    private val tomoBlackApi = TomoBlackRestfulClient()
    private val balanceApi: EthWalletApi
    private val tokenApi: TokenService

    private var token: Token? = null
    private var totalBalance: BigInteger? = null
    private val accountTokenCache : AccountTokenInteractor

    /**
     * Each client gets its own ClientBuilder, configured with the same context and network
     * provider.
     */
    init {
        this.balanceApi = ClientBuilder().also {
            it.setContext(view.getContext())
            it.setNetworkProvider(NetworkConfig.getNetworkProvider())
        }.buildEthWalletApi()
        this.tokenApi = ClientBuilder().also {
            it.setContext(view.getContext())
            it.setNetworkProvider(NetworkConfig.getNetworkProvider())
        }.buildTokenService()
        this.accountTokenCache = AccountTokenInteractor()
    }

    /**
     * Falls back to the localized unnamed-account label when there is no active wallet or it has
     * no name.
     */
    override fun getAddress(): String {
        return walletManager.getActiveWallet(true)?.name
            ?: view.getContext().getString(R.string.unname_account)
    }

    /**
     * Throws a NullPointerException when there is no active wallet.
     */
    override fun getWallet() : TomoWallet{
        return walletManager.getActiveWallet(true)!!
    }

    override fun init() {
        this.token = Token.defaultToken()
        fetchBalances()
    }

    fun getView(): TokenListView {
        return this.view
    }

    /**
     * Fetch account balance
     */
    private fun fetchBalances() {
        balanceApi
            .getAccountBalance(walletManager.getWalletAddress(), totalBalance)
            .b(c.c.i.b.b())
            .a(c.c.a.b.b.a())
            .b(ShowBalanceLoadingConsumer(this))
            .c(SaveBalanceConsumer(this))
            .a(BalanceErrorConsumer(this))
            .c(BalanceFallback(this))
            .c()
    }

    /**
     * Load token price from tomoblack API
     */
    private fun loadTokenBalance(token: TokenWithBalance) {
        // A null symbol is sent as an empty string. Errors are logged, then replaced by the
        // fallback value.
        tomoBlackApi.getTokenPrice(token.getSymbol() ?: "")
            .subscribeOn(c.c.i.b.b())
            .observeOn(c.c.a.b.b.a())
            .doOnSubscribe(ShowPriceLoadingConsumer(this))
            .doOnNext(SavePriceConsumer(this, token))
            .doOnError(PriceErrorConsumer(this))
            .onErrorReturn(PriceFallback.instance)
            .subscribe()
    }

    /**
     * Writes a new AccountToken2 with the cached address, id and data rather than changing the
     * cached object. If the JSON can't be parsed or position is outside the stored list, the error
     * is only logged and nothing is written.
     */
    override fun updateToken(position: Int, item: TokenItem) {
        try {
            val accountTokenCache = this.accountTokenCache.getCurrentAccountToken()
            val newCache = AccountToken2()

            newCache.setAccountAddress(accountTokenCache.getAccountAddress())
            newCache.setId(accountTokenCache.getId())
            newCache.setData(accountTokenCache.getData())

            // Parsed as a mutable list so the entry at position can be replaced.
            val tokenList = Gson().fromJson<MutableList<TokenItem>>(newCache.getData(), TokenListTypeToken().type)
            Logger.debug("TokenListPresenter > onCellToggleBtnClicked > 83: ${item.getTokenName()} ${item.isTokenSelected()}")
            tokenList.forEach {
                Logger.debug("TokenListPresenter > onCellToggleBtnClicked > 85: ${it.getTokenName()} - ${it.isTokenSelected()}")
            }
            tokenList[position] = item

            val data = Gson().toJson(tokenList)
            newCache.setData(data)

            this.accountTokenCache.createAccountToken(newCache, TokenUpdateCallback(this, position, item))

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
    private fun getAllTokenBalance(tokenWithBalance: TokenWithBalance) {
        val address = walletManager.getWalletAddress()

        val cacheAsset = accountTokenCache.getCurrentAccountToken()
        // Parsed before the request, so malformed cached data throws here and no request is made.
        val cache = Gson().fromJson<List<TokenItem>>(cacheAsset.getData(), AssetListTypeToken().type)

        Logger.debug("TokenListPresenter > getAllTokenBalance > 165: cacheAsset: $cacheAsset")

        // A single request with fixed arguments 1 and 150; no follow-up request is made.
        tomoBlackApi.getAccountAllTokens(address, 1, 150)
            .subscribeOn(c.c.i.b.b())
            .observeOn(c.c.a.b.b.a())
            .doOnSubscribe(ShowTokenLoadingConsumer(this))
            .subscribe(MergeTokensConsumer(this, tokenWithBalance, cache), FallbackBalanceConsumer(this, tokenWithBalance))
    }

    /**
     * Fetch the balance and the tomoblack price of every token except the first one
     * and zip both results per token.
     */
    private fun updateTokenBalances(list: List<TokenItem>) {
        val address = walletManager.getWalletAddress()
        // Index 0 is skipped. Every other item gets its own zipped request, and these finish in
        // any order.
        list.forEachIndexed { index, tokenItem ->
            if (index != 0) {
                val token = tokenItem.toToken()
                // A null token address is sent as an empty string.
                val tokenAddress = (token.getTokenAddress() ?: "")

                val balances = tokenApi.getBalance(address, tokenAddress).d()
                // Throws if the symbol is null, which stops the loop, so later items get no
                // request.
                val price = tomoBlackApi.getTokenPrice(token.getSymbol()!!.toUpperCase())

                // Emits only once both the balance and the price have arrived for this item.
                c.c.o.zip(balances, price, TokenContentUpdater(token, tokenItem, index, this, address, list))
                    .subscribeOn(c.c.i.b.b())
                    .observeOn(c.c.a.b.b.a())
                    .doOnSubscribe(NoOpConsumer)
                    .doOnComplete(TokenListSaver(index, this, address, list))
                    .doOnNext(BalanceLogConsumer)
                    .doOnError(LogBalanceErrorConsumer.instance)
                    .subscribe()
            }
        }
    }
}
