/*
 * Vote amount input that starts at a minimum of 100, enforces that minimum by comparing wei after
 * ether conversion, and asks a REST client for an estimated reward each time the amount changes.
 * Balance work is passed to the parent's loadBalance with a different handler object for each
 * case. Instances are meant to be built through Factory.create, the only place restClient is set.
 */
package com.alrobex.wallet.ui.tomomaster.vote

import android.os.Bundle
import android.view.View
import app.res.ViewIds
import app.storage.Logger
import com.alrobex.wallet.R
import com.alrobex.wallet.custom.view.FontText
import com.alrobex.wallet.model.pojo.candidateDetail.CandidateDetail
import com.alrobex.wallet.service.networkApi.tomoblackRestful.TomoBlackRestfulClient
import java.math.BigDecimal
import app.chain.util.EtherConverter

class VoteFragment : VoteInputAmountFragment() {

    companion object Factory {
        fun create(candidate: CandidateDetail, callback: VoteInputAmountFragment.AmountListener): VoteFragment {
            val frag = VoteFragment()
            frag.setEnterTransition(androidx.transition.Slide(80))
            frag.setCandidate(candidate)
            frag.setListener(callback)
            frag.restClient = TomoBlackRestfulClient()
            return frag
        }
    }

    /**
     * This is null when the fragment is created without Factory.create, and the safe calls in
     * fetchEstimatedReward then skip the request.
     */
    private var restClient: TomoBlackRestfulClient? = null
    val minAmount = 100

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setAmountText(minAmount.toString())
        loadBalance(BalanceMessageListener(this))
        fetchEstimatedReward()

    }

    override fun onAmountChanged(oldValue: String, isValid: Boolean) {
        super.onAmountChanged(oldValue, isValid)
        fetchEstimatedReward()
    }

    /**
     * Shows the estimate label, then requests the reward for the candidate's address and the
     * current amount text; the !! throws if no candidate address is set. The work runs on the io
     * scheduler with results on the main thread. Any error is turned into EmptyRewardMapper's
     * value, so the stream ends without an error.
     */
    private fun fetchEstimatedReward() {
        requireView().findViewById<FontText>(ViewIds.txtEstimatedVote).setVisibility(View.VISIBLE)
        restClient?.getEstimateReward(getCandidate()?.address!!,
                requireView().findViewById<FontText>(ViewIds.txtTokenAmount).text.toString())
                ?.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                ?.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                ?.doOnSubscribe(EstimateLoadingConsumer<Any>(this))
                ?.doOnNext(EstimateRewardConsumer<Any>(this))
                ?.onErrorReturn(EmptyRewardMapper.INSTANCE)?.subscribe()
    }

    /**
     * Empty input and amounts below minAmount fail with an inline error: "50" ether is less than
     * 100 ether in wei, while "150" passes, starts a balance check through BalanceAmountValidator
     * and returns true. Text that BigDecimal cannot parse throws NumberFormatException.
     */
    override fun isAmountValid(): Boolean {
        if (isAmountEmpty()) {
            showInputError(getString(R.string.please_input_amount))
            return false
        }
        val value = requireView().findViewById<FontText>(ViewIds.txtTokenAmount).text.toString()
        val weiValue = EtherConverter.etherToWei(BigDecimal(value))
        if (weiValue < EtherConverter.etherToWei(BigDecimal(minAmount))) {
            showInputError(String.format(getString(R.string.minimum_vote_amount_alert), minAmount))
            return false
        }
        loadBalance(BalanceAmountValidator(this, weiValue))
        return true
    }

    override fun onAmountUpdated() {
        this.loadBalance(BalanceMessageUpdater(this))
        requireView().findViewById<FontText>(ViewIds.txtMessage).setTextColor(resources.getColor(R.color.c7B7B7B))
    }

    override fun onValidationChanged() {
        try {
            loadBalance(BalanceFieldUpdater(this))
        } catch (e: Exception) {
            Logger.error("InputVoteView > onMaxAmountBtnClicked: " + e.localizedMessage)
        }
    }
}
