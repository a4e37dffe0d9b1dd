/*
 * View contract for the add-token screen: success, error display with optional page reset, and
 * registration of Rx disposables.
 */
package com.alrobex.wallet.ui.tokenList.addToken

import app.candidate.model.TokenItem
import io.reactivex.disposables.Disposable
import com.alrobex.wallet.base.repository.BaseView

interface AddTokenView2: BaseView<TokenItem> {
    fun onTokenAdded()
    fun showError(e: Throwable?, ignoreLoading: Boolean = false)
    fun addDisposable(disposable: Disposable)
}
