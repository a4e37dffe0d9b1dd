/*
 * Acts as the completion step of each token request started by updateTokenPrices, and acts only
 * for the last index. It serialises the presenter's tokens into an AccountToken2, writes it
 * through tokenStore, and redraws both token lists from the refreshed cache.
 */
package com.alrobex.wallet.ui.home

import app.candidate.model.TokenItem
import app.environment.NetworkConfig
import app.storage.Logger
import com.google.gson.Gson
import com.alrobex.wallet.model.pojo.token.AccountToken2
import com.alrobex.wallet.model.pojo.wallet.TomoWallet
import io.reactivex.functions.Action

class UpdateAllTokenPriceAction(
        private val index: Int,
        private val presenter: HomePresenterImpl,
        private val wallet: TomoWallet,
        private val tokenHolder: List<TokenItem>
) : Action {
    override fun run() {
        Logger.info("HomePresenter > updateAllTokenPrice > 529: " + presenter.tokens.size)
        // With 4 tokens only index 3 proceeds. A coin-only list has size 1, and updateTokenPrices
        // calls this directly with index 0.
        if (index == presenter.tokens.size - 1) {
            Logger.info("HomePresenter > updateAllTokenPrice > 515: " + presenter.tokens.joinToString("\n", "\n", "\n\n", -1, "...", ItemLabelFormatterAlt.INSTANCE))
            val accountToken = Gson().run {
                toJson(presenter.tokens).let {
                    AccountToken2().apply {
                        // The id is the lower-cased address, a hyphen and the provider id, so
                        // "0xAB" on provider 7 gives "0xab-7".
                        id = String.format("%s-%d", wallet.address.toLowerCase(), NetworkConfig.getProvider().id)
                        accountAddress = wallet.address.toLowerCase()
                        data = it
                    }
                }
            }

            Logger.info("HomePresenter > updateAllTokenPrice > 539: " + accountToken)
            presenter.tokenStore.update(accountToken, 5, 0, null)
            // These lists are read back from the just-written cache, so they show the new balances
            // and prices.
            presenter.getView().showTokenBalances(presenter.walletRepository.getActiveWallet(true)!! to presenter.getBalanceItems())
            presenter.getView().showWalletTokens(presenter.walletRepository.getActiveWallet(true)!! to presenter.getTokenItems())
        }
    }
}
