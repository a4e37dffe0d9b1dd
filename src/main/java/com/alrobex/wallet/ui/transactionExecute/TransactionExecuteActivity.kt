/*
 * Screen that shows a pending transfer, runs it, and reports the hash, the outcome or an error.
 * onCreate calls initViews. initViews wires the buttons, parses the model with Gson, picks a
 * presenter through TransactionPresenterFactory and calls its init. The presenter's init calls
 * showTransaction, which formats the amount and starts PresenterTask, so executeTransaction runs
 * off the main thread. Presenter callbacks can arrive from any thread, so each show method hands
 * its work to a runnable on the UI thread. onResume and onPause start and stop the presenter's
 * timer, and subscriptions added through addDisposable are disposed in onDestroy.
 */
package com.alrobex.wallet.ui.transactionExecute

import android.content.Context
import android.os.AsyncTask
import android.os.Bundle
import android.widget.TextView
import com.google.gson.Gson
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.custom.view.FontText
import app.chain.util.EtherConverter
import app.environment.ExplorerLinks
import app.candidate.model.SendTransactionViewModel
import app.storage.Logger as AppLogger
import app.storage.TextStyler
import app.storage.TouchListener
import app.navigation.SendTokenNavigator
import app.navigation.TransactionExecuteNavigator
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_transaction_execute_2.*
import java.math.BigDecimal

class TransactionExecuteActivity : BaseActivity(), TransactionExecuteView {

    /* PRIVATE PARAMETERS */

    private lateinit var presenter: TransactionStatusView
    /**
     * Holds the presenters' status subscriptions; disposing them in onDestroy stops their
     * consumers from firing after the screen is gone.
     */
    private val disposables = CompositeDisposable()

    /* PUBLIC EVENTS */

    override fun getContext(): Context {
        return this
    }

    override fun onBackPressed() {
        // Here a missing execute extra defaults to true, while the presenters default it to false.
        TransactionExecuteNavigator.finishOrGoHome(
            this@TransactionExecuteActivity,
            intent.getBooleanExtra(TransactionExecuteNavigator.getExecuteKey(), true)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transaction_execute_2)

        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun onPause() {
        super.onPause()
        // presenter is set in onCreate, which the lifecycle runs before onResume and onPause, so
        // the lateinit is ready here.
        presenter.pause()
    }

    override fun onResume() {
        super.onResume()
        presenter.resume()
    }

    override fun showTxHash(txId: String) {
        // runOnUiThread runs the runnable at once when called on the main thread; from any other
        // thread it posts the runnable.
        runOnUiThread(ShowConfirmedRunnable(this, txId))
    }

    override fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun showTransaction(content: SendTransactionViewModel) {
        try {
            val token = content.token

            // For example, an amountWei of 1500000000000000000 with 18 decimals gives 1.5. A null
            // token or null decimals divides by 10^0, so the raw amount is shown. A non-numeric
            // amount throws here, the catch below takes it, and PresenterTask never starts.
            val ethAmount = BigDecimal(content.amountWei).divide(BigDecimal.TEN.pow(token?.decimals ?: 0))
            val formatted_1 = String.format(
                getString(R.string.you_are_sending),
                getString(R.string.are_sending), EtherConverter.formatDecimal(ethAmount, 4), token?.symbol, content.message
            )
            // If token or its name is null, the name part is left empty.
            val formatted_2 = "${EtherConverter.formatDecimal(ethAmount, 4)} ${token?.name ?: ""}"
            val formatted_3 = TextStyler.applyBoldTexts(formatted_1, formatted_2)

            val txtTransactionContent = findViewById<TextView>(R.id.txtTransactionContent)
            txtTransactionContent.text = formatted_3

            // The transaction starts only after the screen shows it; each call to showTransaction
            // starts a new task.
            PresenterTask(presenter).execute()

        } catch (ignored: Exception) {
            // Any failure above is only logged, and the screen keeps its loading state.
            AppLogger.log(ignored)
        }
    }

    override fun showStatus(txId: String) {
        try {
            runOnUiThread(ShowCompletedRunnable(this, txId))
        } catch (e: Exception) {
            AppLogger.log(e)
        }
    }

    override fun showWarning(txId: String) {
        try {
            runOnUiThread(ShowFailedRunnable(this, txId))
        } catch (e: Exception) {
            AppLogger.log(e)
        }
    }

    override fun showError(e: Exception) {
        try {
            var message = getString(R.string.error3)
            // If localizedMessage is null the generic error text is shown.
            message = if (e.localizedMessage?.contains("UnknownHostException") == true) {
                getString(R.string.cannot_connect_to_alrobex)
            } else {
                e.localizedMessage ?: message
            }

            // The message travels in an ObjectRef holder, together with the exception, to the
            // runnable.
            runOnUiThread(ShowErrorRunnable(this, kotlin.jvm.internal.Ref.ObjectRef<String>().also { it.element = message }, e))
        } catch (ee: Exception) {
            AppLogger.log(ee)
        }
    }

    override fun setLoading(loading: Boolean) {
        AppLogger.log("setLoading: $loading")
        runOnUiThread(SetProgressRunnable(this, loading))
    }

    /**
     * doInBackground runs on a worker thread, so the presenter's view calls come from there; the
     * show methods move that work to the UI thread.
     */
    class PresenterTask(private var presenter: TransactionStatusView) : AsyncTask<Unit, Unit, Unit>() {
        override fun doInBackground(vararg params: Unit?) {
            presenter.executeTransaction()
        }
    }

    companion object {
        /**
         * Gives the separate listener and runnable classes access to the private screen actions.
         */
        @JvmStatic
        fun closeScreenFrom(activity: TransactionExecuteActivity) {
            activity.closeScreen()
        }

        @JvmStatic
        fun copyTransactionIdFrom(activity: TransactionExecuteActivity) {
            activity.copyTransactionId()
        }
    }

    /* PRIVATE METHODS */

    private fun closeScreen() {
        try {
            // Opens the send screen with an empty model and request code three, then closes this
            // screen; any failure is silently ignored.
            val model = SendTransactionViewModel()
            SendTokenNavigator.openSendToken(
                this@TransactionExecuteActivity,
                model,
                SendTokenNavigator.getRequestCodeThree()
            )
            finish()
        } catch (ignored: Exception) {
        }
    }

    private fun copyTransactionId() {
        // The return inside this if leaves copyTransactionId entirely when btnSeeMore has no tag.
        val txId = if (findViewById<FontText>(R.id.btnSeeMore).tag == null) {
            return
        } else {
            findViewById<FontText>(R.id.btnSeeMore).tag as String
        }

        if (txId.isEmpty()) {
            return
        }

        ExplorerLinks.openTx(txId)
    }
    private fun initViews() {
        btnSeeMore.setOnTouchListener(TouchListener(OnCloseClickListener(this)))
        btnDoOtherTransaction.setOnClickListener(OnViewClickListener(this))
        btnClose.setOnTouchListener(TouchListener(BackButtonListener(this)))

        val json = intent.getStringExtra(TransactionExecuteNavigator.getModelKey())
        // This parse is used only to choose the presenter; the presenter parses the same extra
        // again in its own init.
        val viewModel = Gson().fromJson(json, SendTransactionViewModel::class.java)

        presenter = TransactionPresenterFactory.create(
            transactionViewModel = viewModel,
            view = this
        )

        presenter.init()
    }
}
