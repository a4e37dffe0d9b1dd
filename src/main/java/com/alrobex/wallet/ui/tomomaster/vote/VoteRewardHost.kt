/*
 * Unvote counterpart of ActionErrorHost. submitTransaction requests the key with an
 * UnvoteCallback, which sends the unvote and reports back to this fragment. Errors go to analytics
 * and then to PresenterErrorRunnable on the UI thread, rather than the HideLoadingRunnable that
 * the vote variant uses.
 */
package com.alrobex.wallet.ui.tomomaster.vote

import app.analytics.AnalyticsEvents
import app.wallet.secret.WalletSecretInteractor
import app.storage.AppSettings
import app.storage.Logger
import com.alrobex.wallet.R
import org.json.JSONObject

class VoteRewardHost : VoteMasternodeFragment() {


    /**
     * Logs the same analytics event as the vote variant. Any exception, such as context!! failing
     * after detach, ends the method without posting the runnable.
     */
    protected fun showError(e: Throwable) {
        try {
            val params = JSONObject()
            val appSettings = AppSettings.init(context!!)

            params.put("address", appSettings.getActiveWallet())
            params.put("errorMsg", e.localizedMessage)
            AnalyticsEvents.getAmplitude()?.logEvent(AnalyticsEvents.getTxError(), params)
            requireActivity().runOnUiThread(PresenterErrorRunnable(this, e))
        } catch (e1: Exception) {

        }
    }

    /**
     * Exceptions while requesting the key are only logged; errors delivered later arrive through
     * UnvoteCallback.onError2.
     */
    override fun submitTransaction() {
        try {
            WalletSecretInteractor().getPKey(callback = UnvoteCallback(this))

        } catch (e: Exception) {
            Logger.error("createAction: $e")
        }
    }

    override fun getSuccessMessage(): String {
        return getString(R.string.unvote) + " " + getString(R.string.successfull)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {

        /**
         * Unlike ActionErrorHost.create, this sets no fee, only the callback and the transitions.
         */
        fun create(callback: VoteMasternodeFragment.VoteCallback): VoteRewardHost {
            val fragment = VoteRewardHost()
            fragment.enterTransition = androidx.transition.Slide(80)
            fragment.exitTransition = androidx.transition.Slide(80)
            fragment.setCallback(callback)
            return fragment
        }
    }
}
