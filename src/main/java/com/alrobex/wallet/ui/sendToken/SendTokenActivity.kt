/*
 * Runs a send and signing flow in one activity by swapping one fragment in the content container
 * and restyling the shared header (toolbar colour, title, scan button) for each screen. A
 * presenter built in onCreate is started with dismiss(), and the show methods this class
 * implements each read their inputs, set up a fragment and replace whatever fragment is showing.
 * Listener objects are built with a reference to this activity, and the companion's static helpers
 * expose the presenter, the scan fragment, pending data and the send and finish actions to code
 * outside the class. Results from other activities call presenter.dismiss() again, open
 * transaction execution with the stored pending transaction, or go to every attached fragment.
 */
package com.alrobex.wallet.ui.sendToken

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import app.res.ViewIds
import app.candidate.model.RawTransactionViewModel
import app.candidate.model.RawTransactionViewModel.Companion.ValidationStatus as ValidStatus
import app.candidate.model.SendTransactionViewModel
import app.wallet.secret.WalletSecretInteractor
import app.navigation.AccessGateNavigator
import app.navigation.SendTokenNavigator
import app.navigation.TransactionExecuteNavigator
import app.storage.KeyboardUtils
import app.storage.AppSettings
import app.storage.Logger
import com.afollestad.materialdialogs.MaterialDialog
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.custom.view.FontText
import com.alrobex.wallet.custom.view.TWButton
import com.alrobex.wallet.model.pojo.token.TokenWithBalance
import com.alrobex.wallet.ui.sendToken.transfer.AddressFragment
import com.alrobex.wallet.ui.sendToken.transfer.AmountInputFragment
import com.alrobex.wallet.ui.sendToken.transfer.QrCodeScanFragment
import com.alrobex.wallet.ui.sendToken.transfer.SignConfirmFragment
import com.alrobex.wallet.ui.sendToken.transfer.SignTxFragment
import com.alrobex.wallet.ui.sendToken.transfer.CandidateProposeFragment
import com.alrobex.wallet.ui.sendToken.transfer.WithdrawFragment
import com.alrobex.wallet.ui.sendToken.transfer.SignFragment
import com.alrobex.wallet.ui.sendToken.transfer.VoteMasternodeFragment
import java.math.BigDecimal

class SendTokenActivity : BaseActivity(),
    SendTokenView2 {

    /**
     * Declared as SendTokenView but holds the SendTokenPresenter made in onCreate. It is lateinit,
     * so reaching it through getPresenter before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: SendTokenView
    /**
     * The address, scan and sign-message fragments are built once in onCreate. The same instance
     * is re-attached on every visit, and its setters run first.
     */
    private lateinit var contactContainerFragment: AddressFragment
    /**
     * Unlike the three fields around it, this one is rebuilt on every showTransactionDetails call.
     */
    private lateinit var amountInputFragment: AmountInputFragment
    private lateinit var qrCodeScanFragment: QrCodeScanFragment
    private lateinit var signMessageFragment: SignConfirmFragment
    /**
     * Collects the disposables passed to showSignSuccess. All of them are disposed in onDestroy so
     * their subscriptions end with the activity.
     */
    private val disposables = CompositeDisposable()

    /**
     * Address name from the latest showTransactionDetails call, read back through getPendingData.
     */
    private var pendingData: String? = null
    /**
     * Set only through setPendingTransaction and read only when request 2512 returns RESULT_OK. It
     * is null if nothing was stored before that.
     */
    private var pendingTransaction: SendTransactionViewModel? = null

    /*
     * Bind Header Buttons
     */
    private fun bindHeaderListeners() {
        // Each header listener is given this activity and is not kept in a field.
        findViewById<ImageView>(ViewIds.headerBtnBack).setOnClickListener(BackClickListener(this))
        findViewById<TWButton>(ViewIds.headerBtnScanQr).setOnClickListener(ScanClickListener(this))
    }

    /*
     * Callbacks
     */
    private val amountCallback = ConfirmSendListener(this)

    /**
     * Property initializers run while the object is built, before onCreate. These listeners
     * therefore capture the activity before any view or fragment exists, and the fragment
     * factories receive them later.
     */
    private val contactCallback = TokenSelectListener(this)

    private val qrCodeCallback = AddressInputListener(this)

    private val signMessageCallback = DelayedCloseListener(this)

    /**
     * One instance is shared by every CandidateProposeFragment that showGasEstimate builds. The
     * sign, withdraw, vote and sign-tx screens build a fresh listener per call instead.
     */
    private val proposeCallback = DelayedSendRefreshListener(this)

    /*
     * Lifecycle
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_send_token_input_address)

        bindHeaderListeners()
        initViews()
        findViewById<FontText>(ViewIds.headerSubTitle).text = getSubtitleText()

        // All lateinit fragment fields are set before the presenter exists, so any show method
        // reached through it finds them initialised.
        contactContainerFragment = AddressFragment.newInstance(contactCallback)
        qrCodeScanFragment = QrCodeScanFragment.newInstance(qrCodeCallback)
        signMessageFragment = SignConfirmFragment.newInstance(signMessageCallback)
        presenter = SendTokenPresenter(this)

        // With transaction data the flow only starts once the access check passes
        if (intent?.extras != null &&
            intent.extras!!.containsKey("transactionData")
        ) {
            // The extras are logged before the access check.
            Logger.log("INTENT: ${intent.extras!!}")
            // When requestAccess returns false, nothing starts here. The other place that calls
            // presenter.dismiss() is onActivityResult's branch for request 1804.
            if (AccessGateNavigator.requestAccess(this)) {
                presenter.dismiss()
            }
            // Returning keeps the unconditional dismiss below from running a second time.
            return
        }
        // Without transaction data in the extras, the flow starts at once.
        presenter.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    /**
     * Only stores the disposable so that onDestroy can dispose it; nothing is displayed.
     */
    override fun showSignSuccess(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun showTransactionError(data: RawTransactionViewModel) {
        // UNKNOWN_ADDRESS and UNKNOWN_FUNCTION ignore errorDetail. Every other status, including
        // unlisted ones, formats errorContent into its message.
        val message = when (data.validStatus) {
            ValidStatus.UNKNOWN_ADDRESS -> getString(R.string.err_unknown_address)
            ValidStatus.UNKNOWN_FUNCTION -> getString(R.string.err_unknown_contract_function)
            ValidStatus.INVALID_CONTRACT_ADDRESS ->
                String.format(getString(R.string.error_invalid_contract_address), data.errorContent)
            ValidStatus.INVALID_AMOUNT ->
                String.format(getString(R.string.err_invalid_amount), data.errorContent)
            ValidStatus.INVALID_INPUT_FORMAT ->
                String.format(getString(R.string.err_invalid_input_format), data.errorContent)
            ValidStatus.INVALID_INPUT_VALUE ->
                String.format(getString(R.string.err_invalid_input_value), data.errorContent)
            ValidStatus.UNSUPPORTED_INPUT_TYPE ->
                String.format(getString(R.string.err_unsupport_input_type), data.errorContent)
            ValidStatus.DUPLICATE_INPUT_DECLARATION ->
                String.format(getString(R.string.err_duplicate_input_decraration), data.errorContent)
            else ->
                String.format(getString(R.string.err_unknown_error), data.errorContent)
        }
        // The dialog cannot be cancelled, so it closes only through the Close button, whose
        // ConfirmDialogCallback receives this activity.
        val dialog = MaterialDialog(this)
        dialog.title(null, getString(R.string.error3))
        dialog.message(null, message, null)
        dialog.cancelable(false)
        dialog.positiveButton(R.string.close, null, ConfirmDialogCallback(this))
        dialog.show()
    }

    override fun showTokenBalances(data: Map<String, String>) {
        // Both submitURL and candidate must be in the map; the !! below throws
        // NullPointerException if either is missing.
        val submitURL = data["submitURL"]
        val candidate = data["candidate"]
        findViewById<RelativeLayout>(ViewIds.headerToolbar).setBackgroundColor(resources.getColor(R.color.c191d34))
        findViewById<FontText>(ViewIds.headerTitle).text = getString(R.string.resign_masternode)
        findViewById<TWButton>(ViewIds.headerBtnScanQr).visibility = View.GONE
        // Attached under the tag "propose", the same tag showGasEstimate uses, so a lookup by that
        // tag cannot tell the two screens apart.
        val signFragment = SignFragment.newInstance(DelayedRetryListener(this))
        signFragment.setSignData(candidate!!, submitURL!!)
        supportFragmentManager.beginTransaction().let {
            it.replace(R.id.contentContainer, signFragment, "propose")
            it.commit()
        }
    }

    override fun showGasEstimate(data: Map<String, String>) {
        // All three keys are required; a missing one fails the !! on setProposal's arguments.
        val submitURL = data["submitURL"]
        val amount = data["amount"]
        val candidate = data["candidate"]
        findViewById<RelativeLayout>(ViewIds.headerToolbar).setBackgroundColor(resources.getColor(R.color.c191d34))
        findViewById<FontText>(ViewIds.headerTitle).text = getString(R.string.become_candidate)
        findViewById<TWButton>(ViewIds.headerBtnScanQr).visibility = View.GONE
        // Reuses the activity's single proposeCallback rather than building a new listener.
        val proposeFragment = CandidateProposeFragment.newInstance(proposeCallback)
        proposeFragment.setProposal(candidate!!, amount!!, submitURL!!)
        supportFragmentManager.beginTransaction().let {
            it.replace(R.id.contentContainer, proposeFragment, "propose")
            it.commit()
        }
    }

    override fun showGasEstimateWithdraw(data: Map<String, String>) {
        // block, index, amount and submitURL are all required by the !! below.
        val submitURL = data["submitURL"]
        val amount = data["amount"]
        val block = data["block"]
        val index = data["index"]
        findViewById<FontText>(ViewIds.headerTitle).text = getString(R.string.withdraw_from_tomomaster)
        findViewById<TWButton>(ViewIds.headerBtnScanQr).visibility = View.GONE
        findViewById<RelativeLayout>(ViewIds.headerToolbar).setBackgroundColor(resources.getColor(R.color.c191d34))
        // The transaction info is loaded into the new fragment before the commit attaches it.
        val withdrawFragment = WithdrawFragment.create(DelayedUpdateListener(this))
        withdrawFragment.setTransactionInfo(block!!, index!!, amount!!, submitURL!!)
        supportFragmentManager.beginTransaction().let {
            it.replace(R.id.contentContainer, withdrawFragment, "withdraw")
            it.commit()
        }
    }

    override fun showSendResult(
        action: String,
        data: Map<String, String>
    ) {
        // candidate, name, amount and submitURL are required; action itself is not looked up in
        // the map.
        val submitURL = data["submitURL"]
        val amount = data["amount"]
        val candidate = data["candidate"]
        val title = data["name"]
        findViewById<TWButton>(ViewIds.headerBtnScanQr).visibility = View.GONE
        findViewById<RelativeLayout>(ViewIds.headerToolbar).setBackgroundColor(resources.getColor(R.color.c191d34))
        // Only "vote" and "unvote" set a title, formatted with the capitalised action and the
        // name. For example, action "vote" passes "Vote" and the name to vote_for. Any other
        // action keeps the previous header title but still opens the vote fragment.
        when (action) {
            "vote" -> {
                findViewById<FontText>(ViewIds.headerTitle).text =
                    String.format(getString(R.string.vote_for), action.capitalize(), title)
            }
            "unvote" -> {
                findViewById<FontText>(ViewIds.headerTitle).text =
                    String.format(getString(R.string.unvote_from), action.capitalize(), title)
            }
        }
        val voteFragment = VoteMasternodeFragment.newInstance(DelayedReloadListener(this))
        voteFragment.setVoteDetails(action, candidate!!, title!!, amount!!, submitURL!!)
        supportFragmentManager.beginTransaction().let {
            it.replace(R.id.contentContainer, voteFragment, "vote")
            it.commit()
        }
    }

    /**
     * Reuses signMessageFragment from onCreate, loading the new message and URL into it before it
     * is re-attached.
     */
    override fun showConfirmDialog(
        title: String,
        message: String,
        submitURL: String
    ) {
        findViewById<RelativeLayout>(ViewIds.headerToolbar).setBackgroundColor(resources.getColor(R.color.c191d34))
        findViewById<FontText>(ViewIds.headerTitle).text = title
        findViewById<TWButton>(ViewIds.headerBtnScanQr).visibility = View.GONE
        signMessageFragment.setMessageAndUrl(message, submitURL)
        supportFragmentManager.beginTransaction().let {
            it.replace(R.id.contentContainer, signMessageFragment, "signMsg")
            it.commit()
        }
    }

    override fun showTokenInfo(data: RawTransactionViewModel) {
        findViewById<RelativeLayout>(ViewIds.headerToolbar).setBackgroundColor(resources.getColor(R.color.c191d34))
        findViewById<FontText>(ViewIds.headerTitle).text = getString(R.string.sign_transaction)
        findViewById<TWButton>(ViewIds.headerBtnScanQr).visibility = View.GONE
        // A new SignTxFragment is made per call and given the whole RawTransactionViewModel.
        val signTxFragment = SignTxFragment.create(SignatureCallback(this))
        signTxFragment.setData(data)
        supportFragmentManager.beginTransaction().let {
            it.replace(R.id.contentContainer, signTxFragment, "signTx")
            it.commit()
        }
    }

    override fun showCameraFragment(type: Int) {
        KeyboardUtils.hideKeyboardFromFocus(this)
        // This screen alone uses the c_black_50 toolbar colour; every other show method sets
        // c191d34 or leaves it.
        findViewById<RelativeLayout>(ViewIds.headerToolbar).setBackgroundColor(
            resources.getColor(R.color.c_black_50)
        )
        findViewById<TWButton>(ViewIds.headerBtnScanQr).visibility = View.GONE
        // Only request codes four and three set a title. Code three gives "Send" followed by the
        // transaction's token name, or by an empty name when there is no transaction or token.
        // Other types keep the previous title.
        when (type) {
            SendTokenNavigator.getRequestCodeFour() -> {
                findViewById<FontText>(ViewIds.headerTitle).text =
                    getString(R.string.scan_qr_code)
            }
            SendTokenNavigator.getRequestCodeThree() -> {
                val data = presenter.getTransaction()
                val token = data?.token?.name ?: ""
                findViewById<FontText>(ViewIds.headerTitle).text =
                    String.format("%s %s", getString(R.string.send), token)
            }
        }
        // The same scan fragment instance is told the type before it is re-attached.
        qrCodeScanFragment.setScreenState(type)
        supportFragmentManager.beginTransaction().let {
            it.replace(R.id.contentContainer, qrCodeScanFragment, "qrCode")
            it.commit()
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.log("onActivityResult SendTokenActivity $requestCode $resultCode")
        // An exception from any branch is logged and swallowed rather than propagated.
        try {
            when (requestCode) {
                // A non-OK result closes the activity. RESULT_OK calls presenter.dismiss(), the
                // same call onCreate makes when access is granted.
                1804 -> {
                    if (resultCode != Activity.RESULT_OK) {
                        finish()
                        return
                    }
                    presenter.dismiss()
                }
                2512 -> {
                    // Only RESULT_OK opens execution, passing pendingTransaction as it stands
                    // (possibly null) with true.
                    if (resultCode == Activity.RESULT_OK) {
                        TransactionExecuteNavigator.openTransactionExecute(
                            this,
                            pendingTransaction,
                            true
                        )
                    }
                }
                else -> {
                    // Any other request code is passed to every attached fragment, whichever one
                    // started the request.
                    for (item in supportFragmentManager.fragments) {
                        item.onActivityResult(requestCode, resultCode, data)
                    }
                }
            }
        } catch (e: Exception) {
            Logger.log(e)
        }
    }

    override fun onBackPressed() {
        KeyboardUtils.hideKeyboardFromFocus(this)
        // A missing flag extra reads as -1.
        val type = intent.getIntExtra(SendTokenNavigator.getFlagKey(), -1)
        // When the flag equals request code five, finishAffinity also closes the activities below
        // this one in the task. Any other value takes the default back handling.
        if (type == SendTokenNavigator.getRequestCodeFive()) {
            finishAffinity()
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Makes the same flag check as onBackPressed, but in the other case it calls finish() outright
     * instead of the default back handling.
     */
    private fun finishFromCallback() {
        KeyboardUtils.hideKeyboardFromFocus(this)
        val type = intent.getIntExtra(SendTokenNavigator.getFlagKey(), -1)
        Logger.log("onActionDone $type")
        if (intent.getIntExtra(SendTokenNavigator.getFlagKey(), -1) == SendTokenNavigator.getRequestCodeFive()) {
            finishAffinity()
            finish()
        } else {
            finish()
        }
    }

    /*
     * Show Input Fragment
     */
    override fun showInputFragment(preFillAddress: String) {
        findViewById<RelativeLayout>(ViewIds.headerToolbar).setBackgroundColor(resources.getColor(R.color.c191d34))
        // Shows the scan button again, which the other screens hide.
        findViewById<TWButton>(ViewIds.headerBtnScanQr).visibility = View.VISIBLE
        // The address is always pushed into the reused fragment, and the selected token only when
        // the transaction has one. With no token, the fragment keeps whatever token it was given
        // before.
        contactContainerFragment.setAddress(preFillAddress)
        if (presenter.getTransaction()?.token != null) {
            contactContainerFragment.setSelectedToken(presenter.getTransaction()?.token!!)
        }
        supportFragmentManager.beginTransaction().let {
            it.replace(R.id.contentContainer, contactContainerFragment, "contact")
            it.commit()
        }
    }

    override fun showTransactionDetails(
        address: String,
        qrAddress: String?,
        adrsName: String?,
        amount: String?,
        description: String?
    ) {
        KeyboardUtils.hideKeyboardFromFocus(this)
        // The title falls back to the literal "Token" when the transaction has no token.
        findViewById<FontText>(ViewIds.headerTitle).text =
            String.format("%s %s", getString(R.string.send), presenter.getTransaction()?.token?.name ?: "Token")
        // Stored so code holding the activity can read it later through getPendingData.
        pendingData = adrsName
        findViewById<RelativeLayout>(ViewIds.headerToolbar).setBackgroundColor(resources.getColor(R.color.c191d34))
        findViewById<TWButton>(ViewIds.headerBtnScanQr).visibility = View.GONE
        Logger.log("SendTokenActivity > showAmountFragment > 453: ${presenter.getTransaction()}")
        // A new fragment is built each time so it gets the current arguments. With no token on the
        // transaction, it gets the current network's native token.
        amountInputFragment = AmountInputFragment.newInstance(
            address,
            qrAddress,
            adrsName,
            amount,
            description,
            presenter.getTransaction()?.token ?: TokenWithBalance.getCurrentToken(this),
            amountCallback
        )
        supportFragmentManager.beginTransaction().let {
            it.replace(R.id.contentContainer, amountInputFragment, "amount")
            it.commit()
        }
    }

    override fun hideProgress() {
        // Only refreshes the subtitle with the active wallet.
        findViewById<FontText>(ViewIds.headerSubTitle).text = getSubtitleText()
    }

    /**
     * Returns the activity itself as the Context.
     */
    override fun getContext(): Context {
        return this
    }

    /**
     * amount comes before rawBalance here, while sendTokenForActivity takes rawBalance first and
     * reorders them when forwarding.
     */
    private fun sendToken(
        data: String,
        to: String,
        addressName: String?,
        amount: BigDecimal,
        rawBalance: BigDecimal,
        token: TokenWithBalance?
    ) {
        Logger.log("SendTokenActivity > sendToken: $data")
        Logger.log("SendTokenActivity > sendToken: $amount")
        Logger.log("SendTokenActivity > sendToken: $rawBalance")
        Logger.log("SendTokenActivity > sendToken: $token")
        // A fresh SendTransactionViewModel goes into TxDataCallback together with every send
        // argument. Whatever follows getPKey runs through that callback, not in this method.
        val viewModel = SendTransactionViewModel()
        WalletSecretInteractor()
            .getPKey(
                "", TxDataCallback(
                    this, viewModel, to, data, token, amount, addressName, rawBalance
                )
            )
    }

    private fun initViews() {
    }

    /** The header subtitle names the sending account. */
    private fun getSubtitleText(): String = AppSettings.getInstance(this).getActiveWallet()

    /**
     * Static helpers callable from Java that give code holding the activity access to its private
     * state and actions.
     */
    companion object {
        @JvmStatic
        fun setPendingTransaction(activity: SendTokenActivity, transaction: SendTransactionViewModel) {
            // A later call overwrites the earlier transaction; only the last one reaches the 2512
            // branch of onActivityResult.
            activity.pendingTransaction = transaction
        }

        @JvmStatic
        fun getPendingData(activity: SendTokenActivity): String? {
            // Returns the address name from the latest showTransactionDetails call, or null before
            // any.
            return activity.pendingData
        }

        @JvmStatic
        fun finishFromCallback(activity: SendTokenActivity) {
            activity.finishFromCallback()
        }

        @JvmStatic
        fun sendTokenForActivity(
            activity: SendTokenActivity,
            data: String,
            to: String,
            addressName: String?,
            rawBalance: BigDecimal,
            amount: BigDecimal,
            token: TokenWithBalance?
        ) {
            // Swaps rawBalance and amount back into sendToken's parameter order.
            activity.sendToken(data, to, addressName, amount, rawBalance, token)
        }

        @JvmStatic
        fun getPresenter(activity: SendTokenActivity): SendTokenView {
            // Throws UninitializedPropertyAccessException if called before onCreate has assigned
            // the presenter.
            return activity.presenter
        }

        @JvmStatic
        fun getQrCodeScanFragment(activity: SendTokenActivity): QrCodeScanFragment {
            // Also lateinit, so it is only usable after onCreate.
            return activity.qrCodeScanFragment
        }
    }
}
