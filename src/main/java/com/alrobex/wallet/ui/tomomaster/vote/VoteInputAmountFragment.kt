/*
 * Lets the user type a vote amount on an on-screen keyboard widget and shows it next to a token
 * unit label. Keyboard input reaches onAmountChanged, which updates the displayed text, stores the
 * parsed amount and then calls the subclass hook onAmountUpdated. Subclasses supply validation
 * through the abstract hooks. They can fetch a value for the active wallet with loadBalance, which
 * sends it to a BalanceCallback, and they can use calculateActualAvailableAmount to subtract a gas
 * reserve from a balance. setupViews attaches listener objects to the continue button, the
 * max-amount text and the keyboard, and each listener is given this fragment.
 */
package com.alrobex.wallet.ui.tomomaster.vote

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.token.ClientBuilder
import app.token.EthWalletApi
import app.wallet.secret.AccountQuery
import app.config.store.AppConfigurationStore
import app.environment.NetworkConfig
import app.storage.AppConstants
import app.storage.Logger as CLog
import app.storage.Toaster.ToastUtils
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseFragment
import com.alrobex.wallet.model.pojo.candidateDetail.CandidateDetail
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_vote_input_amount.*
import java.math.BigDecimal

abstract class VoteInputAmountFragment : BaseFragment() {
    private var listener: AmountListener? = null
    /**
     * Last parsed amount. It falls back to ZERO when the keyboard is empty or the text does not
     * parse, so it is never null.
     */
    private var amount: BigDecimal = BigDecimal.ZERO
    private var candidate: CandidateDetail? = null
    /**
     * Built on the first loadBalance call and reused by later calls.
     */
    private var tokenContract: EthWalletApi? = null
    private var amountFormater = AccountQuery()

    /**
     * Read once when the fragment is constructed. calculateActualAvailableAmount wraps it in
     * BigDecimal, so it must be numeric text or that call throws NumberFormatException.
     */
    private val gasLimit = AppConfigurationStore().getConfigurationId()

    interface AmountListener {
        fun onAmountSelected(amount: String, rewards: BigDecimal)
    }

    interface BalanceCallback {
        fun onBalance(balance: BigDecimal)
    }

    protected abstract fun isAmountValid(): Boolean
    protected abstract fun onValidationChanged()
    protected abstract fun onAmountUpdated()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_vote_input_amount, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    fun proceed() {
        isAmountValid()
    }

    private fun setupViews() {

        btnContinue.setOnClickListener(VoteSubmitClickListener(this))
        txtMaxAmount.setOnClickListener(VoteRetryClickListener(this))

        //adjust token margin
        updateTokenUnitMargin()

        //keyboard
        twKeyboard.setCallback(VoteKeyboardListener(this))
        // This placeholder matches the "0.0" that onAmountChanged writes into txtTokenAmount when
        // the keyboard is empty.
        twKeyboard.setEmptyText("0.0")

    }

    protected fun setAmount(amount: BigDecimal) {
        this.amount = amount
    }

    /**
     * Sets the unit label's start margin to half the pixel width of the amount text plus 10, so
     * text 80 px wide gives a margin of 50. Call it after every text change. If the label is not
     * in a RelativeLayout, the cast throws and the exception is only logged.
     */
    fun updateTokenUnitMargin() {
        try {
            val textSize = Rect()
            val textPaint = txtTokenAmount.paint
            val textString = txtTokenAmount.text.toString()
            textPaint.getTextBounds(textString, 0, txtTokenAmount.text.length, textSize)
            val layoutParams = txtTokenUnit.layoutParams as RelativeLayout.LayoutParams
            layoutParams.marginStart = textSize.width() / 2 + 10
            // Assigning layoutParams again makes the view request a new layout, so the changed
            // margin takes effect.
            txtTokenUnit.layoutParams = layoutParams
        } catch (e: Exception) {
            CLog.e(e)
        }

    }


    fun setListener(listener: AmountListener?) {
        this.listener = listener
    }

    fun getListener(): AmountListener? = listener

    fun setCandidate(candidate: CandidateDetail?) {
        this.candidate = candidate
    }

    fun getCandidate(): CandidateDetail? = candidate

    /**
     * The string is parsed first. On invalid input the toast is shown and neither the views nor
     * the stored amount change.
     */
    protected fun setAmountText(amountStr: String) {
        try {
            val amountBD = BigDecimal(amountStr)
            txtTokenAmount.alpha = 1.0F
            txtTokenAmount.text = amountStr
            updateTokenUnitMargin()
            twKeyboard.setCurrentText(amountStr)
            setAmount(amountBD)
        } catch (ex: Exception) {
            ToastUtils.report(getString(R.string.invalid_input))
        }
    }

    /**
     * isEmpty is checked before t, so the empty case always shows the dimmed "0.0" placeholder,
     * whatever t contains.
     */
    open fun onAmountChanged(t: String, isEmpty: Boolean) {

        if (isEmpty) {
            // Alpha 0.3 dims the placeholder, and setAmountText restores 1.0 once a real value is
            // entered.
            txtTokenAmount.alpha = 0.3F
            txtTokenAmount.text = "0.0"
            updateTokenUnitMargin()
            setAmount(BigDecimal.ZERO)
        } else {
            setAmountText(t)
            // t is parsed a second time so that the amount becomes ZERO when t is not a number,
            // for example "." alone. setAmountText leaves the previous amount in that case.
            val amountBD = try {
                BigDecimal(t)
            } catch (e: Exception) {
                BigDecimal.ZERO
            }
            setAmount(amountBD)
        }

        // Runs after the amount is updated in both branches, so the message follows the new value.
        onAmountUpdated()
    }

    protected fun isAmountEmpty(): Boolean {
        return twKeyboard.isEmpty()
    }

    /**
     * Subtracts MAX_GAS_LIMIT × gasLimit from the balance without clamping. With a balance of 100
     * and a product of 30 the result is 70, and with a product of 120 it is -20. Both values must
     * be in the same unit.
     */
    protected fun calculateActualAvailableAmount(currentBalance: BigDecimal): BigDecimal {
        CLog.d("calculateActualAvailableAmount: $currentBalance")
        val weiAmount = AppConstants.MAX_GAS_LIMIT.multiply(BigDecimal(gasLimit))
        CLog.d("calculateActualAvailableAmount ${weiAmount}")
        val actualAmount = currentBalance.subtract(weiAmount)
        CLog.d("calculateActualAvailableAmount: $actualAmount")
        return actualAmount
    }

    @SuppressLint("CheckResult")
    protected fun loadBalance(callback: BalanceCallback?) {
        // context!! throws if the fragment is not attached when the client is first built.
        if (tokenContract == null) {
            val builder = ClientBuilder()
            builder.setContext(context!!)
            builder.setNetworkProvider(NetworkConfig.getProvider())
            tokenContract = builder.buildWalletManager()
        }

        // BalanceConsumer passes the value emitted by getTransactionCount for the wallet address
        // to the callback, which runs on the main thread. onErrorReturn turns an upstream error
        // into a normal emission from BalanceFallbackMapper, so the error never reaches the bare
        // subscribe().
        tokenContract?.getTransactionCount(amountFormater.getWalletAddress())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.doOnSubscribe(RewardLoadingConsumer<Any>(this))
            ?.doOnNext(BalanceConsumer<Any>(callback))
            ?.onErrorReturn(BalanceFallbackMapper.INSTANCE)
            ?.subscribe()
    }


    /**
     * This is the only place in this class that sets txtMessage's colour.
     */
    fun showInputError(msg: String) {
        txtMessage.text = msg
        txtMessage.setTextColor(resources.getColor(R.color.cff3b30))
    }

}
