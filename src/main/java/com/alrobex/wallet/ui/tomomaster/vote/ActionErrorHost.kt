/*
 * Starts a vote transaction from the voting screen. submitTransaction asks WalletSecretInteractor
 * for the key and passes it to a VoteSecretCallback. That callback builds and sends the vote on a
 * background thread and reports back through this fragment. Errors are logged to analytics, then
 * handed to HideLoadingRunnable on the UI thread.
 */
package com.alrobex.wallet.ui.tomomaster.vote

import app.analytics.AnalyticsEvents
import app.config.store.AppConfigurationStore
import app.wallet.secret.WalletSecretInteractor
import app.storage.AppSettings
import app.storage.Logger
import com.alrobex.wallet.R
import org.json.JSONObject

class ActionErrorHost : VoteMasternodeFragment() {


    /**
     * Sends an analytics event with the active wallet address and the error's localized message,
     * then posts HideLoadingRunnable on the UI thread. If any step throws, for example context!!
     * or requireActivity() after the fragment is detached, the method returns without posting.
     */
    protected fun showError(e: Throwable) {
        try {
            val params = JSONObject()
            val appSettings = AppSettings.init(context!!)

            params.put("address", appSettings.getActiveWallet())
            params.put("errorMsg", e.localizedMessage)
            AnalyticsEvents.getAmplitude()?.logEvent(AnalyticsEvents.getTxError(), params)
            requireActivity().runOnUiThread(HideLoadingRunnable(this, e))
        } catch (e1: Exception) {

        }
    }

    /**
     * Exceptions thrown while requesting the key are only logged; errors delivered later arrive
     * through VoteSecretCallback.onError2.
     */
    override fun submitTransaction() {
        try {
            WalletSecretInteractor().getPKey(callback = VoteSecretCallback(this))
        } catch (e: Exception) {
            Logger.error("createAction: $e")
        }
    }

    override fun getSuccessMessage(): String {
        return getString(R.string.vote) + " " + getString(R.string.successfull)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {

        fun create(callback: VoteMasternodeFragment.VoteCallback): ActionErrorHost {
            val fragment = ActionErrorHost()
            fragment.enterTransition = androidx.transition.Slide(80)
            fragment.exitTransition = androidx.transition.Slide(80)
            fragment.setCallback(callback)
            // Only the vote variant sets a fee at creation, taken from AppConfigurationStore's
            // configuration id. VoteSecretCallback later passes getFee() to the BigInteger
            // constructor.
            fragment.setFee(AppConfigurationStore().getConfigurationId())
            return fragment
        }
    }
}
