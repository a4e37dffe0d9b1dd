/*
 * Loads the wallet's withdrawal history page by page into a WithdrawalsDataView, using the address
 * from AccountQuery. init first compares the launching intent's address with the active wallet,
 * then either offers an account switch or loads at once. Each load passes its subscription, items,
 * completion and errors to helper objects that receive this presenter. The companion exposes the
 * private page counter to outside code.
 */
package com.alrobex.wallet.ui.withdrawalsList

import app.storage.AppSettings
import app.wallet.secret.AccountQuery
import io.reactivex.schedulers.Schedulers
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.service.networkApi.tomoblackRestful.TomoBlackRestfulClient
import com.alrobex.wallet.ui.accountDetail.AccountSwitchDialog

class WithdrawalsPresenter(var view: WithdrawalsDataView): WithdrawalsListView {
    private val service = TomoBlackRestfulClient()
    private var page = 1
    private val paginator = AccountQuery()

    override fun loadNextPage() {
        view.setLoading(true)
        // Results are observed on Schedulers.io(), and the page advances through PageIncrementAction on
        // completion.
        service.getWithdrawal(paginator.getWalletAddress(),page).observeOn(Schedulers.io())
            .doOnSubscribe(DisposableConsumer(this))
            .doOnNext(WithdrawDataConsumer(this))
            .doOnComplete(PageIncrementAction(this))
            .onErrorReturn(ErrorFallbackFunction(this))
            .subscribe()
    }

    override fun getCurrentPage(): Int {
        return this.page
    }

    override fun hideLoading() {
        // Restart from the first page before reloading.
        page = 1;
        loadNextPage()
    }

    override fun init() {
        checkAddressAndSwitch()
    }

    // Offers to switch account when opened for an address other than the active wallet
    fun checkAddressAndSwitch(){
        val activity = view as BaseActivity
        val extras = activity.intent.extras
        // A missing, null or empty address extra yields an empty string, which skips the switch
        // dialog.
        val newAddress = if (extras != null && extras["address"] != null && extras["address"].toString().isNotEmpty()) {
            extras["address"].toString()
        } else {
            ""
        }

        // The match ignores case, so an address that differs from the active wallet only in letter
        // case loads directly.
        if(newAddress.isNotEmpty() && !newAddress.equals(AppSettings.getInstance(view.context).getActiveWallet(), true)){
            val dialog = AccountSwitchDialog.create(newAddress, AccountDialogCallback(this))
            dialog.isCancelable = false
            dialog.show(activity.supportFragmentManager, "switch_account")
        }else {
            loadNextPage()
        }

    }

    companion object {
        @JvmStatic fun getPage(presenter: WithdrawalsPresenter) = presenter.page

        @JvmStatic fun setPage(presenter: WithdrawalsPresenter, page: Int) {
            presenter.page = page
        }
    }
}
