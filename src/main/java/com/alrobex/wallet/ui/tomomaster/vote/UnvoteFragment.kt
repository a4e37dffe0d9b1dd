/*
 * Presents the amount-entry screen for removing votes from a candidate. When the view is created,
 * the candidate's vote capacity is parsed as wei and stored in the message view's tag. The message
 * refresh, the max-amount action and UnvoteBalanceListener all read it back from there as the
 * maximum. Validation rejects an empty amount at once. Otherwise it starts a balance load whose
 * listener does the remaining checks, so true here only means that load was started. Views are
 * looked up through a per-id cache that is cleared when the view is destroyed.
 */
package com.alrobex.wallet.ui.tomomaster.vote

import android.os.Bundle
import android.view.View
import androidx.transition.Slide
import app.chain.util.EtherConverter
import app.config.store.AppConfigurationStore
import app.storage.Logger
import com.alrobex.wallet.R
import com.alrobex.wallet.custom.view.FontText
import com.alrobex.wallet.model.pojo.candidateDetail.CandidateDetail
import java.math.BigDecimal
import java.util.HashMap

class UnvoteFragment : VoteInputAmountFragment() {

    companion object {
        fun newInstance(candidateDetail: CandidateDetail,
                        callback: VoteInputAmountFragment.AmountListener):
                UnvoteFragment {

            val instance = UnvoteFragment()
            instance.enterTransition = Slide(80)
            instance.setCandidate(candidateDetail)
            instance.setListener(callback)
            // The configuration store's id is used as the fee rate, which UnvoteBalanceListener
            // later parses as a number.
            instance.feeRate = AppConfigurationStore().getConfigurationId()
            return instance
        }
    }

    internal var feeRate: String = ""

    private var viewCache: HashMap<Int, View?>? = null

    override fun isAmountValid(): Boolean {
        return when {
            isAmountEmpty() -> {
                showInputError(getString(R.string.please_input_amount))
                false
            }

            else -> {
                loadBalance(UnvoteBalanceListener(this))
                true
            }
        }
    }

    override fun onAmountUpdated() {
        // Relies on onViewCreated having stored the maximum in the tag, and reformats it with zero
        // decimal places instead of the three used at creation.
        var max = (findViewById(R.id.txtMessage) as FontText).tag as BigDecimal

        (findViewById(R.id.txtMessage) as FontText).text = String.format(getString(R.string.maximum_unvote_amount),
                EtherConverter.formatWei(max.toBigInteger(), 0))
        (findViewById(R.id.txtMessage) as FontText).setTextColor(resources.getColor(R.color.c7B7B7B))
    }

    override fun onValidationChanged() {

        // Fills the input with the whole maximum, converted from wei to ether. Any failure, such
        // as a missing tag, is only logged.
        try {
            val max = (findViewById(R.id.txtMessage) as FontText).tag as BigDecimal
            setAmountText(EtherConverter.weiToEther(max.toBigInteger()).toPlainString())
            setAmount(EtherConverter.weiToEther(max.toBigInteger()))
        } catch (e: Exception) {
            Logger.log("onMaxAmountBtnClicked: $e")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?): Unit {
        super.onViewCreated(view, savedInstanceState)

        var capacity: String? = null

        if (getCandidate() != null) {
            capacity = getCandidate()?.vote?.capacity
        }

        // A missing or unparseable capacity falls back to zero, so the maximum shown and stored is
        // 0.
        val votedAmount = try {
            if (capacity != null) {
                BigDecimal(capacity.toString())
            } else {
                BigDecimal.ZERO
            }
        } catch (e: Exception) {
            BigDecimal.ZERO
        }

        (findViewById(R.id.txtMessage) as FontText).text = String.format(getString(R.string.maximum_unvote_amount),
                EtherConverter.formatWei(votedAmount.toBigInteger(), 3))
        (findViewById(R.id.txtMessage) as FontText).tag = votedAmount
        (findViewById(R.id.txtEstimatedVote) as FontText).visibility = View.GONE
    }

    /**
     * Each found view is cached by id. A cached null counts as a miss and is searched again on the
     * next call. Without a root view, nothing is cached.
     */
    override fun findViewById(id: Int): View? {
        if (this.viewCache == null) this.viewCache = HashMap()
        var view: View? = this.viewCache!![id]
        if (view == null) {
            val rootView: View? = this.view
            if (rootView == null) {
                view = null
            } else {
                view = rootView.findViewById(id)
                viewCache!![id] = view
            }
        }
        return view
    }

    override fun clearViews() {
        if (this.viewCache != null) this.viewCache!!.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }
}
