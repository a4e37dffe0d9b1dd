/*
 * Declares what the WalletConnect presenter can ask its screen to do: show messages, sign,
 * transaction and session requests, show the session, or close.
 */
package com.alrobex.wallet.ui.walletConnect

import com.alrobex.wallet.base.repository.BaseView
import org.walletconnect.Session
import org.walletconnect.impls.WCSession

public interface WalletConnectView : BaseView<Any> {

    /**
     * Both parameters default, so callers pass either a text or a string resource id.
     */
    public abstract fun showMessage(message: String = "", resId: Int = 0)
    public abstract fun showSignRequest(message: String, session: WCSession, signType: SigningType)
    public abstract fun showTransactionRequest(transaction: Session.MethodCall.SendTransaction, session: WCSession)
    public abstract fun showSessionRequest(request: Session.MethodCall.SessionRequest, session: WCSession)
    public abstract fun showSession(session: WCSession)
    public abstract fun dismiss()

}
