/*
 * Supplies, each time it is invoked, the Intent of the activity behind the presenter's view,
 * casting that view's context to BaseActivity, which throws if the context is anything else.
 */
package com.alrobex.wallet.ui.createWallet.mnemonicConfirm

import android.content.Intent
import com.alrobex.wallet.base.BaseActivity

class ActivityIntentProvider(private val presenter: MnemonicConfirmPresenterImpl):
    Function0<Intent> {
    override fun invoke(): Intent {
        return ((presenter.view.context) as BaseActivity).intent
    }
}
