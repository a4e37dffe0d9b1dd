/*
 * Shows a popup that presents a pending message, transaction, exchange order or token transfer for
 * signing, counts down a short timeout and then reports the outcome through Callback. A factory
 * method stores the data and SignType on the new fragment; onViewCreated then calls
 * refreshContent, which resets the countdown, fills the text for the chosen type and starts the
 * timer. Timer ticks run on a background thread and reach the views through updateCountdownOnUi on
 * the UI thread. Every exit goes through dismissWithSlideOut, whose dismissing flag blocks a
 * second dismissal once one has started. For TRC20 transfers, the text and the timer start wait
 * for token details, which TokenInfoConsumer applies.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.os.Handler
import android.transition.Slide
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.token.ClientBuilder
import app.token.TokenApi
import app.chain.util.EtherConverter
import app.chain.util.HexUtils
import app.res.ViewIds
import app.wallet.secret.AccountQuery
import app.storage.Logger
import app.storage.TouchListener
import io.reactivex.schedulers.Schedulers
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.github.rahatarmanahmed.cpv.CircularProgressView
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseFragment
import com.alrobex.wallet.custom.view.FontText
import com.alrobex.wallet.service.networkApi.tomoblackRestful.TomoBlackRestfulClient
import com.alrobex.wallet.ui.dAppBrowser.tomox.OrderData
import io.reactivex.android.schedulers.AndroidSchedulers
import java.math.BigDecimal
import java.math.BigInteger
import java.util.Timer
import java.util.TimerTask
import trust.core.entity.Message
import trust.core.entity.Transaction

/**
 * Popup xac nhan chuyen tai khoan/ tao
 * Khi nhan vao se slide out len tren
 */
class AutoSignDialog : BaseFragment() {

    /**
     * Receives the outcome only after the slide-out animation ends; the action code passed to
     * dismissWithSlideOut picks which method runs.
     */
    interface Callback {
        fun onSigned()
        fun onRejected()
        fun onTimeout()
    }

    /**
     * Chooses the content builder in refreshContent; MESSAGE and PERSONAL_MESSAGE share one
     * display path, while OTHER has none and reports a rejection at once.
     */
    enum class SignType {
        MESSAGE,
        PERSONAL_MESSAGE,
        TRANSACTION,
        TRC20_TRANSFER,
        OTHER
    }

    /**
     * The JvmStatic accessors let Java code read and change private state and trigger the
     * dismissal and countdown steps; setRemainingMillis changes only the counter, and the
     * displayed text follows on the next tick.
     */
    companion object Factory {

        @JvmStatic fun getCallback(dialog: AutoSignDialog) = dialog.callback
        @JvmStatic fun getHandler(dialog: AutoSignDialog) = dialog.handler
        @JvmStatic fun getRemainingMillis(dialog: AutoSignDialog) = dialog.remainingMillis
        @JvmStatic fun setRemainingMillis(dialog: AutoSignDialog, millis: Int) { dialog.remainingMillis = millis }
        @JvmStatic fun hideWithDelay(dialog: AutoSignDialog, action: Int) = dialog.dismissWithSlideOut(action)
        @JvmStatic fun updateCountdownFromTick(dialog: AutoSignDialog) = dialog.updateCountdownOnUi()

        /**
         * Fields are set directly on the new instance; refreshContent reads them only once the
         * view exists, and both transitions slide from the top edge.
         */
        fun newInstance(dataMessage: Message<String>, type: SignType, callback: Callback): AutoSignDialog {
            val autoSignDialog = AutoSignDialog()
            autoSignDialog.signMessage = dataMessage
            autoSignDialog.callback = callback
            autoSignDialog.enterTransition = Slide(Gravity.TOP)
            autoSignDialog.exitTransition = Slide(Gravity.TOP)
            autoSignDialog.signType = type
            return autoSignDialog
        }

        fun newTransactionInstance(dataTransaction: Transaction, callback: Callback): AutoSignDialog {
            val autoSignDialog = AutoSignDialog()
            autoSignDialog.transaction = dataTransaction
            autoSignDialog.callback = callback
            autoSignDialog.enterTransition = Slide(Gravity.TOP)
            autoSignDialog.exitTransition = Slide(Gravity.TOP)
            autoSignDialog.signType = SignType.TRANSACTION
            return autoSignDialog
        }

        /**
         * The transaction's recipient is treated as the token contract, while toAddress and amount
         * describe the transfer shown to the user. The amount is in the token's smallest unit and
         * is scaled later by TokenInfoConsumer. Only this factory creates the token service and
         * REST client, so they stay null for the other types.
         */
        fun newTrc20Instance(dataTransaction: Transaction, toAddress: String, amount: BigInteger, callback: Callback): AutoSignDialog {
            val autoSignDialog = AutoSignDialog()
            autoSignDialog.transaction = dataTransaction
            autoSignDialog.callback = callback
            autoSignDialog.enterTransition = Slide(Gravity.TOP)
            autoSignDialog.exitTransition = Slide(Gravity.TOP)
            autoSignDialog.contractAddress = dataTransaction.recipient.toString()
            autoSignDialog.toAddress = toAddress
            autoSignDialog.amount = amount
            autoSignDialog.signType = SignType.TRC20_TRANSFER
            autoSignDialog.tokenService = ClientBuilder().buildTokenService()
            autoSignDialog.restClient = TomoBlackRestfulClient()
            return autoSignDialog
        }
    }

    private var signMessage: Message<String>? = null
    private var transaction: Transaction? = null
    private var callback: Callback? = null
    private var contractAddress: String? = null
    internal var toAddress: String? = null
    internal var amount: BigInteger? = null
    /**
     * Created in startTimer, so stopTimer checks isInitialized first; a dialog that never started
     * a timer can still pass through onDestroy.
     */
    private lateinit var timer: Timer
    private lateinit var timerTask: TimerTask
    /**
     * Bound to the looper of the thread that constructs the fragment.
     */
    private val handler = Handler()
    private var signType: SignType = SignType.OTHER
    private var restClient: TomoBlackRestfulClient? = null
    private var tokenService: TokenApi? = null

    /**
     * Countdown length in milliseconds; at 500 ms per tick, the count reaches zero on the sixth
     * tick, 3.5 s after startTimer.
     */
    private val timeoutMillis = 3000
    private var remainingMillis = timeoutMillis
    /**
     * Set once a slide-out starts, so further taps or ticks don't begin a second animation and
     * callback.
     */
    private var dismissing = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.item_auto_sign, container, false)

    override fun onDestroy() {
        super.onDestroy()
        stopTimer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshContent()
    }

    /**
     * The countdown UI is reset before a content builder can start the timer, and isAdded stops
     * this from running on a detached fragment.
     */
    private fun refreshContent() {
        if (!isAdded) return

        resetCountdownUi()

        when (signType) {
            SignType.MESSAGE, SignType.PERSONAL_MESSAGE -> showMessageSign()
            SignType.TRANSACTION -> showTransactionSign()
            SignType.TRC20_TRANSFER -> showTrc20Transfer()
            else -> callback?.onRejected()
        }

        showAutoSignAnimation()

        // A tap confirms when a message or transaction is present and rejects otherwise; a TRC20
        // transfer has its transaction set, so a tap confirms it.
        requireView().findViewById<LinearLayout>(ViewIds.autoSignContainer).setOnClickListener {
            if (transaction != null || signMessage != null) {
                dismissWithSlideOut(0)
            } else {
                dismissWithSlideOut(1)
            }
        }

        requireView().findViewById<FontText>(ViewIds.btnReject).setOnTouchListener(TouchListener {
            dismissWithSlideOut(1)
        })
    }

    private fun showAutoSignAnimation() {
        val container = view?.findViewById<LinearLayout>(ViewIds.autoSignContainer) ?: return
        YoYo.with(Techniques.SlideInDown).duration(400).playOn(container)
    }

    /**
     * Restores the full count and clears dismissing so the popup can be dismissed again; the text
     * shows whole seconds, 3000 / 1000 = 3.
     */
    private fun resetCountdownUi() {
        if (!isAdded) return
        remainingMillis = timeoutMillis
        dismissing = false
        requireView().findViewById<FontText>(ViewIds.txtCountDownTime).text = (timeoutMillis / 1000).toString()
        requireView().findViewById<CircularProgressView>(ViewIds.progressCountDown).maxProgress = timeoutMillis.toFloat()
        requireView().findViewById<CircularProgressView>(ViewIds.progressCountDown).progress = timeoutMillis.toFloat()
    }

    /**
     * Called from the timer thread, so both the decrement and the view updates run on the UI
     * thread. For example, 3000 → 2500 → … → 0; integer division shows 2500 as 2 and 500 as 0. At
     * zero it confirms when a transaction exists and otherwise reports a timeout.
     */
    private fun updateCountdownOnUi() {
        if (!isAdded) return
        requireActivity().runOnUiThread {
            // the timer ticks every 500 ms
            remainingMillis -= 500
            if (remainingMillis <= 0) {
                remainingMillis = 0
                if (transaction != null) {
                    dismissWithSlideOut(0)
                } else {
                    dismissWithSlideOut(2)
                }
            }
            // Uses the nullable view, so a tick that arrives after the view is gone changes no UI.
            view?.findViewById<FontText>(ViewIds.txtCountDownTime)?.text = (remainingMillis / 1000).toString()
            view?.findViewById<CircularProgressView>(ViewIds.progressCountDown)?.progress = remainingMillis.toFloat()
        }
    }

    /**
     * Slides the popup out, then reports [action] to the callback:
     * 0 = signed, 1 = rejected, anything else = timed out.
     */
    private fun dismissWithSlideOut(action: Int) {
        // stopTimer runs before the view lookup, so the countdown stops even without a view; in
        // that case no callback fires and dismissing stays false.
        if (dismissing) return
        stopTimer()
        val container = view?.findViewById<LinearLayout>(ViewIds.autoSignContainer) ?: return
        dismissing = true
        YoYo.with(Techniques.SlideOutUp)
            .duration(400)
            .withListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        when (action) {
                            0 -> callback?.onSigned()
                            1 -> callback?.onRejected()
                            else -> callback?.onTimeout()
                        }
                    }
                }
            )
            .playOn(container)
    }

    /**
     * cancel stops future ticks, and purge drops the cancelled task from the queue.
     */
    private fun stopTimer() {
        if (::timer.isInitialized) {
            timer.cancel()
            timer.purge()
        }
    }

    /**
     * Builds a new Timer on each call; the first tick comes after 1000 ms and then every 500 ms,
     * matching the decrement in updateCountdownOnUi.
     */
    internal fun startTimer() {
        timer = Timer()
        timerTask = object : TimerTask() {
            override fun run() {
                updateCountdownOnUi()
            }
        }
        timer.schedule(timerTask, 1000, 500)
    }

    /**
     * The hex value is decoded only to look for the order marker. An order goes to showTomoXOrder,
     * which starts its own timer, so the early return skips startTimer here. Otherwise the
     * template is filled with the raw value, not the decoded text. Any exception, a decode failure
     * included, is logged and leaves the countdown unstarted.
     */
    private fun showMessageSign() {
        try {
            signMessage?.let {
                val messageBody = HexUtils.hexToUtf8String(it.value)
                if (messageBody.contains("TOMOX_ORDER:")) {
                    showTomoXOrder()
                    return
                }
                requireView().findViewById<FontText>(ViewIds.txtMessage).text = String.format(getString(R.string.signing_message), it.value)
                requireView().findViewById<LinearLayout>(ViewIds.autoSignContainer).tag = signMessage
            }
            startTimer()
        } catch (e: Exception) {
            Logger.error("setAsSignMsg: ${e.localizedMessage}")
        }
    }

    /**
     * A missing value is shown as zero; the container tag keeps the transaction object.
     */
    private fun showTransactionSign() {
        try {
            transaction?.let {
                val amount = it.value ?: BigInteger.ZERO
                requireView().findViewById<FontText>(ViewIds.txtMessage).text = String.format(getString(R.string.signing_transaction), EtherConverter.formatWei(amount, 4))
                requireView().findViewById<LinearLayout>(ViewIds.autoSignContainer).tag = transaction
            }
            startTimer()
        } catch (e: Exception) {
            Logger.error("setAsSignTx: ${e.localizedMessage}")
        }
    }

    /**
     * Neither fills text nor starts the timer itself; when the service emits, TokenInfoConsumer
     * does both on the main thread. If the contract, amount or service is missing, nothing
     * subscribes and the countdown never starts.
     */
    private fun showTrc20Transfer() {
        try {
            if (contractAddress != null && amount != null) {
                val wallet = AccountQuery().getWalletAddress()
                val tokenInfoSource = tokenService?.getTransferEvents(wallet, contractAddress!!)
                tokenInfoSource?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.doOnSubscribe(LoadingTextConsumer<Any>(this))
                    ?.doOnNext(TokenInfoConsumer(this))
                    ?.doOnError(ErrorTextConsumer<Any>(this))
                    ?.subscribe({ }, { })
           }
        } catch (e: Exception) {
            Logger.error("setAsSignTRC20Tx: ${e.localizedMessage}")
        }
    }

    /**
     * Amount and price are parsed from strings and default to zero when absent. A CANCEL action
     * shows a fixed label. Otherwise the text reads side, amount, base symbol, price, then
     * quote/base. For example, with side BUY, amount 1.5, price 0.02, base A and quote B, the text
     * is the buy label, 1.5, A, the at_price label, 0.02 and B/A. Any side other than BUY, a
     * missing one included, uses the sell label.
     */
    private fun showTomoXOrder() {
        try {
            signMessage?.let {
                Logger.debug("AutoSignDialog > setAsSignTomoXOrder: ${it.value}")
                val order = OrderData.parseData(it.value)
                Logger.debug("AutoSignDialog > setAsSignTomoXOrder: $order")
                val amount = order?.userAmount?.let { value -> BigDecimal(value) } ?: BigDecimal.ZERO
                val price = order?.userPrice?.let { value -> BigDecimal(value) } ?: BigDecimal.ZERO
                val contentStr = if (order?.action.equals("CANCEL")) {
                    getString(R.string.cancel_order)
                } else {
                    String.format("%s %s %s %s %s %s/%s",
                        if (order?.side.equals("BUY")) getString(R.string.buy) else getString(R.string.sell),
                        EtherConverter.formatDecimal(amount, 9),
                        order?.baseTokenSymbol,
                        getString(R.string.at_price),
                        EtherConverter.formatDecimal(price, 9),
                        order?.quoteTokenSymbol,
                        order?.baseTokenSymbol
                    )
                }
                requireView().findViewById<FontText>(ViewIds.txtMessage).text = contentStr
                requireView().findViewById<LinearLayout>(ViewIds.autoSignContainer).tag = signMessage
            }
            startTimer()
        } catch (e: Exception) {
            Logger.error("setAsSignMsg: ${e.localizedMessage}")
        }
    }
}
