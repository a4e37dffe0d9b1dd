/*
 * Handles the loaded wallet during removal. On success it calls deleteAccount for the loaded
 * address. If switching is allowed, it then moves the active wallet off the presenter's wallet and
 * calls signOutFcm and removeAccountToken; otherwise it finishes the activity. On failure it logs
 * and passes the error to the view.
 */
package com.alrobex.wallet.ui.accountDetail

import app.token.account.AccountTokenInteractor
import app.navigation.AccountDetailRouter
import app.storage.AppSettings
import app.storage.Logger
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.base.repository.CrudRepository
import com.alrobex.wallet.model.pojo.wallet.TomoWallet

class WalletLoadCallback internal constructor(private val presenter: AccountDetailPresenter) : CrudRepository.Callback<TomoWallet> {
    override fun onSuccess(item: TomoWallet) {
        AccountTokenInteractor().deleteAccount(item.address, null)
        // The presenter's view must be attached with a BaseActivity context, or the cast throws. A
        // missing extra counts as true.
        if ((presenter.view?.context as BaseActivity).intent.getBooleanExtra(
                AccountDetailRouter.allowSwitchKey,
                true
            )
        ) {
            val allWallets = presenter.walletManager.getAllWallet(true)
            // The active wallet is replaced by the first remaining wallet only if it was the
            // presenter's wallet. If no wallet remains, the setting is left unchanged.
            if (allWallets.size > 0 && AppSettings.init(presenter.view!!.context).getActiveWallet() == presenter.wallet!!.address)
                AppSettings.init(presenter.view!!.context).setActiveWallet(allWallets[0].address)

            AccountTokenInteractor().deleteAccount(presenter.wallet!!.address, null)
            // Passes true when the list is empty.
            presenter.signOutFcm(allWallets.size == 0)
            presenter.removeAccountToken()
        } else {
            (presenter.view?.context as BaseActivity).finish()
        }
    }

    override fun onError2(exception: Exception) {
        Logger.error("AccountDetailPresenter > onFail: " + exception.localizedMessage)
        presenter.view?.onError(exception)
    }

}
