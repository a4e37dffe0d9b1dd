/*
 * Collects and checks the amount for a token transfer, then hands it to an AmountInputCallback
 * together with receiver, optional message, gas price and gas limit. The view has a two-page
 * switcher: page 0 is keyboard entry and page 1 is the review step, and the Max/Edit label tracks
 * which page is active. On creation it loads the wallet balance into cachedBalance in raw units
 * and shows a fee estimate. For TRC21 tokens it asks the token service whether TomoZ applies
 * before choosing a fee path. Sliding the confirm control runs a balance-and-fee check that ends
 * in callback.onConfirm or an error in txtMessage.
 */
package com.alrobex.wallet.ui.sendToken.transfer

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.transition.Slide
import androidx.viewpager.widget.ViewPager

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.input.input

import app.token.ClientBuilder
import app.token.EthWalletApi
import app.token.TokenApi
import app.token.TokenService
import app.chain.util.AddressUtils
import app.chain.util.EtherConverter
import app.environment.NetworkConfig
import app.storage.AppSettings
import app.storage.GasHelper
import app.storage.Logger

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import com.weldazo.w3jl.entity.IProvider
import com.weldazo.w3jl.entity.W3JLTokenInfo
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseFragment
import com.alrobex.wallet.custom.view.TWInScreenKeyboard
import com.alrobex.wallet.model.pojo.token.TokenWithBalance
import com.alrobex.wallet.service.networkApi.tomoblackRestful.TomoBlackRestfulClient

import kotlinx.android.synthetic.main.item_edit_gas.view.*
import kotlinx.android.synthetic.main.item_send_token_input_amount.*

import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode

import org.jetbrains.anko.doAsync

/**
 * Its state is set by newInstance rather than a Bundle, so every field must be assigned there
 * before the view is created.
 */
class AmountInputFragment : BaseFragment() {

	private lateinit var callback: AmountInputCallback
	/**
	 * Null token means only the null-safe branches run; members using token?.x!! throw when it is
	 * null.
	 */
	private var token: TokenWithBalance? = null
	private var isEditMode = false
	private var isAmountEmpty = true
	/**
	 * When non-null, the fragment opens with this amount, and may open straight on the review
	 * page.
	 */
	private var initialAmount: String? = null
	private var receiverAddress = ""
	private var transactionMessage: String? = null
	private val defaultAmount = "0.00"
	private var tokenApi: TokenApi? = null
	/**
	 * Built lazily because requireContext() throws before the fragment is attached.
	 */
	private val walletApi by lazy { ClientBuilder().setContext(requireContext()).setNetworkProvider(networkProvider).buildWalletManager() }
	/**
	 * Held in wei: the view converts it to ether, and the custom gas dialog converts Gwei input up
	 * by 10^9.
	 */
	private var gasPrice: BigDecimal = BigDecimal.ZERO
	private var gasLimit: BigDecimal = BigDecimal.ZERO
	/**
	 * Raw balance in the smallest unit of the selected asset: token units for a contract token,
	 * wei for the native coin. Every amount check scales the typed amount up by 10^decimals before
	 * comparing against it.
	 */
	private var cachedBalance = BigDecimal.ZERO
	private val networkProvider: IProvider by lazy {
		NetworkConfig.getProvider()
	}
	private val tokenService by lazy { ClientBuilder().setNetworkProvider(networkProvider).buildTokenService() }
	private val tomoBlackClient = TomoBlackRestfulClient()
	private val disposables = CompositeDisposable()

	companion object {
		// Reached by AmountKeyboardListener.
		@JvmStatic
		fun setAmountEmpty(fragment: AmountInputFragment, empty: Boolean) {
			fragment.isAmountEmpty = empty
		}

		@JvmStatic
		fun getDefaultAmountText(fragment: AmountInputFragment): String = fragment.defaultAmount

		// Re-fetches the balance and drops the red error color from txtMessage.
		@JvmStatic
		fun refreshSendState(fragment: AmountInputFragment) = fragment.onBalanceUpdated()

		@JvmStatic
		fun appendAmountDigit(fragment: AmountInputFragment, text: String) = fragment.appendAmountDigit(text)

		// Runs after the keyboard changes the amount, so balance text and unit position follow the
		// new text.
		@JvmStatic
		fun refreshAmountDisplay(fragment: AmountInputFragment) {
			fragment.onBalanceUpdated()
			fragment.adjustTokenUnitMargin()
		}

		fun newInstance(
			receiverAddress: String,
			initialAmount: String?,
			message: String?,
			gasPrice: String?,
			gasLimit: String?,
			token: TokenWithBalance?,
			callback: AmountInputCallback
		): AmountInputFragment {
			val fragment = AmountInputFragment()
			fragment.receiverAddress = receiverAddress
			fragment.enterTransition = Slide(Gravity.BOTTOM)
			fragment.callback = callback
			fragment.initialAmount = initialAmount
			fragment.transactionMessage = message
			// The gas limit parse is told whether the token has a valid contract address, so a
			// contract transfer and a plain coin transfer can get different limits.
			fragment.gasPrice = GasHelper.parseGasPrice(gasPrice, token?.chain)
			fragment.gasLimit = GasHelper.parseGasLimit(gasLimit, token?.chain, AddressUtils.isValidAddress(token?.tokenAddress))
			fragment.token = token
			Logger.log("AmountInputFragment > newInstance > 83: $token $gasPrice $gasLimit")
			return fragment
		}

	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.item_send_token_input_amount, container, false)
	}

	override fun onResume() {
		super.onResume()
		// Returns the slider to its start whenever the fragment comes back, so a finished slide
		// does not stay in place.
		slideToAct.reset()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		txtAddress.text = receiverAddress
		txtGasLimit.text = gasLimit.toPlainString()
		txtGasPrice.text = EtherConverter.weiDecimalToEther(gasPrice).toPlainString()
		txtTokenUnit.text = token?.symbol
		refreshBalance()

		if (initialAmount != null) {
			btnDecline.visibility = View.VISIBLE
			// Commas are removed first, so "1,250.5" becomes "1250.5" and matches the pattern of
			// an optional minus, digits, and an optional fraction.
			val realAmount = initialAmount!!.replace(",", "")
			if (realAmount matches "-?\\d+(\\.\\d+)?".toRegex()) {
				setAmountText(realAmount)
				// A valid preset amount skips entry and opens the review page, with the label set
				// to Edit so the user can go back.
				switcher.setCurrentItem(1, false)
				txtMaxAmount.text = getString(R.string.edit)
				isEditMode = true
			} else {
				switcher.setCurrentItem(0, false)
				txtMaxAmount.text = getString(R.string.max)
				isEditMode = false
			}
		} else {
			// Without a preset amount there is no page-1 entry point, so the decline button is
			// hidden.
			btnDecline.visibility = View.GONE
		}

		// The message row exists only for "TOMO" tokens. With no message the add button shows; a
		// preset message is shown without its remove button; other token types hide both.
		if (token?.type == "TOMO" && transactionMessage.isNullOrBlank()) {
			txtTransactionMessage.text = ""
			containerTransactionMessage.visibility = View.GONE
			btnAddMessage.visibility = View.VISIBLE
		} else if (token?.type == "TOMO") {
			containerTransactionMessage.visibility = View.VISIBLE
			btnAddMessage.visibility = View.GONE
			txtTransactionMessage.text = transactionMessage
			btnRemoveMessage.visibility = View.GONE
		} else {
			containerTransactionMessage.visibility = View.GONE
			btnAddMessage.visibility = View.GONE
		}

		// Disable scroll
		switcher.setPagingEnabled(false)
		switcher.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
			override fun onPageScrollStateChanged(state: Int) {

			}

			override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
			}

			// Returning to the entry page always relabels the control as Max, whatever moved the
			// switcher.
			override fun onPageSelected(position: Int) {
				if (position == 0) {
					txtMaxAmount.text = getString(R.string.max)
				}
			}

		})
		setupListeners()

		calculateFee()
		adjustTokenUnitMargin()
	}

	private fun setupListeners() {
		btnContinue.setOnClickListener {
			onContinueClicked()
		}

		// On the entry page decline hands control back through onReset. On the review page it
		// steps back to entry and recomputes the fee.
		btnDecline.setOnClickListener {
			val currentSwitcherIndex = switcher.currentItem
			if (currentSwitcherIndex == 0) {
				callback.onReset()
			} else if (currentSwitcherIndex == 1) {
				switcher.setCurrentItem(0, true)
				txtMaxAmount.text = getString(R.string.max)
				calculateFee()
			}
		}

		adjustTokenUnitMargin()

		// Custom gas can be edited only for "TOMO" tokens; for other types the tap does nothing.
		btnEditGas.setOnClickListener {
			// open new dialog
			token?.let {
				if (it.type == "TOMO") {
					showCustomGasDialog()
				}
			}
		}

		btnAddMessage.setOnClickListener {
			showMessageDialog()
		}

		btnRemoveMessage.setOnClickListener {
			clearTransactionMessage()
		}

		txtEditAddress.setOnClickListener {
			callback.onReset()
		}

		txtMaxAmount.setOnClickListener {
			onMaxClicked()
		}

		txtShowMore.setOnClickListener {
			toggleGasDetails()
		}

		// Completing the slide starts the pre-send checks, not the send itself; onConfirm is
		// reached only when they pass.
		slideToAct.setOnSlideCompleteListener {
			checkFeeBeforeSend()
		}

		// The keyboard listener reaches back into this fragment through the companion helpers to
		// report text changes.
		twKeyboard.setCallback(AmountKeyboardListener(this))
	}

	/**
	 * The same button advances from entry to review and then confirms from review. On review it
	 * calls onConfirm without the fee checks that the slider runs.
	 */
	private fun onContinueClicked() {
		val amount = txtTokenAmount.text.toString()
		// The || short-circuits, so the placeholder text is never parsed while the amount is
		// empty. Example: "1.5" with 18 decimals becomes 1.5e18 and is compared with
		// cachedBalance.
		if (isAmountEmpty || BigDecimal(amount).multiply(BigDecimal.TEN.pow(token?.decimals ?: 0)) > cachedBalance) {
			if (isAmountEmpty) {
				showError(getString(R.string.please_input_amount))
			} else {
				txtMessage.text = getString(R.string.insufficient_amount)
				txtMessage.setTextColor(resources.getColor(R.color.cff3b30))
			}
			return
		}

		val currentSwitcherIndex = switcher.currentItem

		if (currentSwitcherIndex == 0) {
			switcher.setCurrentItem(1, true)
			btnDecline.visibility = View.GONE
			btnContinue.setTextAndUpdate(getString(R.string.continue_2))
			txtMaxAmount.text = getString(R.string.edit)
			calculateFee()
		} else {
			callback.onConfirm(txtTokenAmount.text.toString(), receiverAddress, transactionMessage, gasPrice, gasLimit, token)
		}
	}

	/**
	 * Used when TomoZ applies to a TRC21 token, so the fee is paid in the token: amount plus
	 * estimated fee, both raw, must fit in cachedBalance. Example: 10e18 sent plus a 0.1e18 fee
	 * needs at least 10.1e18.
	 */
	private fun checkBalanceAsync() {
		val tokenInfo = W3JLTokenInfo().apply {
			address = token?.tokenAddress!!
			name = token?.name!!
			symbol = token?.symbol!!
			decimals = token?.decimals!!
		}
		val builder = ClientBuilder().apply {
			setContext(this@AmountInputFragment.requireContext())
			setTokenInfo(tokenInfo)
			setNetworkProvider(NetworkConfig.getProvider())
		}
		val tokenService = builder.buildTokenService()
		val walletAddress = AppSettings.init(context!!).activeWallet
		// Computed on the calling thread from the current text before any async work starts; later
		// edits do not change it.
		val sendAmount = BigDecimal(txtTokenAmount.text.toString()).multiply(BigDecimal.TEN.pow(token?.decimals ?: 0))
		doAsync {
			tokenService.estimateFee(walletAddress, sendAmount.toBigInteger()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ fee ->
				if (sendAmount.add(fee) > cachedBalance) {
					showError(getString(R.string.insufficient_amount))
				} else {
					callback.onConfirm(txtTokenAmount.text.toString(), receiverAddress, transactionMessage, gasPrice, gasLimit, token)
				}
			}) {
				showError(it.localizedMessage ?: "")
			}
		}
	}

	/**
	 * Also resets the message color, so a red error from an earlier attempt is cleared once the
	 * balance is re-read.
	 */
	private fun onBalanceUpdated() {
		refreshBalance()
		txtMessage.setTextColor(resources.getColor(R.color.c7B7B7B))
	}

	private fun refreshBalance() {
		Logger.log("AmountInputFragment > getTokenBalance: $token")
		// A valid contract address selects the token balance call; anything else is treated as the
		// native coin.
		if (AddressUtils.isValidAddress(token?.tokenAddress)) {
			fetchTokenBalance(networkProvider)
		} else {
			fetchNativeBalance(networkProvider)
		}
	}

	/**
	 * Moves the unit label by half the measured width of the amount text plus 10 px. Example: text
	 * 120 px wide gives a 70 px start margin. Failures such as unexpected layout params are only
	 * logged.
	 */
	private fun adjustTokenUnitMargin() {
		try {
			val bounds = Rect()
			txtTokenAmount.paint.getTextBounds(txtTokenAmount.text.toString(), 0, txtTokenAmount.text.length, bounds)
			val params = txtTokenUnit.layoutParams as RelativeLayout.LayoutParams
			params.marginStart = bounds.width() / 2 + 10
			txtTokenUnit.layoutParams = params
		} catch (ex: Exception) {
			Logger.log(ex)
		}
	}

	/**
	 * onConfirm gets the amount as typed (in whole units), with gasPrice in wei and gasLimit in
	 * gas units.
	 */
	interface AmountInputCallback {
		fun onConfirm(amount: String, address: String, message: String?, gasPrice: BigDecimal, gasLimit: BigDecimal, token: TokenWithBalance?)

		fun onReset()

		fun onCancel()
	}

	private fun showMessageDialog() {
		if (context != null && isAdded) {
			val dialog = MaterialDialog(context!!)
				.title(R.string.your_message)
				.message(R.string.your_message_2)
				.positiveButton(R.string.done)
				.negativeButton(R.string.cancel) {
				}.input(
					hint = getString(R.string.enter_your_message),
					inputType = InputType.TYPE_CLASS_TEXT,
					maxLength = 150
				) { _, input ->
					val message = input.toString()
					// A blank entry is handled as removal, so a whitespace-only message is never
					// kept.
					if (message.isBlank()) {
						clearTransactionMessage()
					} else {
						transactionMessage = input.toString()
						txtTransactionMessage.text = transactionMessage
						containerTransactionMessage.visibility = View.VISIBLE
						btnAddMessage.visibility = View.GONE
					}
				}
			dialog.show()
		}
	}

	/**
	 * Sets the message to an empty string rather than null; the onConfirm calls pass that empty
	 * string.
	 */
	private fun clearTransactionMessage() {
		transactionMessage = ""
		containerTransactionMessage.visibility = View.GONE
		btnAddMessage.visibility = View.VISIBLE
	}

	private fun showCustomGasDialog() {
		if (isAdded && context != null) {
			val view = LayoutInflater.from(context!!).inflate(R.layout.item_edit_gas, null)
			// Gas price is shown in Gwei here while the field holds wei. The confirm handler
			// scales the entry back up by 10^9.
			view.edtGasPrice.setText(EtherConverter.weiToGwei(gasPrice.toBigInteger()))
			view.edtGasLimit.setText(gasLimit.toPlainString())
			val dialog = MaterialDialog(context!!)
				.title(R.string.custom_gas)
				.customView(view = view, noVerticalPadding = false, horizontalPadding = true)
				.positiveButton(R.string.confirm) { gasDialog ->
					val gasView = gasDialog.getCustomView()
					// If either field does not parse as a number, the dialog closes and both gas
					// values stay as they were.
					val newGasPrice = gasView.edtGasPrice.text.toString().toBigDecimalOrNull() ?: return@positiveButton
					val newGasLimit = gasView.edtGasLimit.text.toString().toBigDecimalOrNull() ?: return@positiveButton
					gasPrice = newGasPrice
					// Gwei to wei: an entry of 0.25 becomes 250000000.
					gasPrice = gasPrice.multiply(BigDecimal.TEN.pow(9))

					gasLimit = newGasLimit

					txtGasPrice.text = EtherConverter.weiDecimalToEther(gasPrice).toPlainString()
					txtGasLimit.text = gasLimit.toPlainString()
					// The default-fee path shows gasLimit × gasPrice from these fields. The
					// network path would overwrite gasPrice with the network price.
					calculateFee(true)
				}
				.negativeButton(R.string.cancel)
			dialog.show()
		}
	}

	/**
	 * The label text, not the isEditMode field, decides the action: Edit returns to entry, and Max
	 * fills in the largest sendable amount for the token type.
	 */
	private fun onMaxClicked() {
		try {
			val isEditMode = txtMaxAmount.text.toString() == getString(R.string.edit)
			if (isEditMode) {
				switcher.setCurrentItem(0, true)
			} else if (txtMaxAmount.text.toString() == getString(R.string.max)) {
				// Should check TomoZ condition
				if (token?.type == "TRC21") {
					// For TRC21 the fee is estimated in token units for the current text and
					// subtracted from the token balance. The network call uses the typed amount,
					// so non-numeric text throws and is caught below.
					val tokenInfo = W3JLTokenInfo().apply {
						address = token?.tokenAddress!!
						name = token?.name!!
						symbol = token?.symbol!!
						decimals = token?.decimals!!
					}
					val builder = ClientBuilder().apply {
						setContext(this@AmountInputFragment.requireContext())
						setTokenInfo(tokenInfo)
						setNetworkProvider(NetworkConfig.getProvider())
					}
					val tokenService = builder.buildTokenService()
					val sendAmount = BigDecimal(txtTokenAmount.text.toString()).multiply(BigDecimal.TEN.pow(token?.decimals ?: 0))
					val walletAddress = AppSettings.init(context!!).activeWallet
					tokenService.estimateFee(walletAddress, sendAmount.toBigInteger()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnError {
						// If the estimate fails, the whole token balance is offered, with no fee
						// taken off.
						setAmountText(cachedBalance.divide(BigDecimal.TEN.pow(token?.decimals ?: 0)).toPlainString())
					}.doOnSuccess { fee ->
						val spendable = cachedBalance.subtract(fee)
						setAmountText(spendable.divide(BigDecimal.TEN.pow(token?.decimals ?: 0)).toPlainString())
					}.map { fee ->
						txtFee.text = fee.divide(BigDecimal.TEN.pow(token?.decimals ?: 0)).toPlainString()
						txtFeeUnit.text = token?.symbol
						fee
					}.subscribe({}, { Logger.logError(it.localizedMessage ?: "") })
				} else if (token?.type == "ERC20" || token?.type == "TRC20") {
					// ERC20 and TRC20 fees are paid in the native coin, so the whole token balance
					// is offered. Example: 2500000 raw with 6 decimals gives "2.5".
					val amount = cachedBalance.divide(BigDecimal.TEN.pow(token?.decimals ?: 0))
					setAmountText(amount.toPlainString())
				} else {
					// For the native coin the gas fee is taken off first. Example: 1.23456789
					// ether minus 0.00021 gives 1.23435789, which rounds down to 1.2343. Four
					// places match the limit appendAmountDigit puts on typed fractions.
					val fee = gasLimit.multiply(gasPrice)
					val actualBalance = cachedBalance.subtract(fee)
					val estAmount = EtherConverter.weiDecimalToEther(actualBalance)
					setAmountText(estAmount.setScale(4, RoundingMode.DOWN).stripTrailingZeros().toPlainString())
				}
			}
		} catch (ex: Exception) {
			Logger.log(ex)
			showError(ex.localizedMessage ?: "")
		}
	}

	/**
	 * Shows or hides the gas details and swaps the show more/less label to match.
	 */
	private fun toggleGasDetails() {
		if (containerGas.visibility == View.VISIBLE) {
			containerGas.visibility = View.GONE
			txtShowMore.text = getString(R.string.show_more)
		} else {
			containerGas.visibility = View.VISIBLE
			txtShowMore.text = getString(R.string.show_less)
		}
	}

	/**
	 * Three routes to onConfirm. A native coin confirms at once. A token other than TRC21 goes
	 * through checkNativeBalance. TRC21 first asks whether TomoZ applies, then uses either the
	 * token-fee check or the native one.
	 */
	private fun checkFeeBeforeSend() {
		Logger.log("AmountInputFragment > checkFeeBeforeSend: ${token?.type}")
		if (AddressUtils.isValidAddress(token?.tokenAddress)) {
			if (token?.type != "TRC21") {
				// Just send regularly
				checkNativeBalance()
			} else {
				// Check if tomoz is applied
				val tokenInfo = W3JLTokenInfo().apply {
					address = token?.tokenAddress!!
					name = token?.name!!
					symbol = token?.symbol!!
					decimals = token?.decimals!!
				}
				val builder = ClientBuilder().apply {
					setContext(this@AmountInputFragment.requireContext())
					setTokenInfo(tokenInfo)
					setNetworkProvider(NetworkConfig.getProvider())
				}
				val tokenService = builder.buildTokenService()
				val walletAddress = AppSettings.init(context!!).activeWallet
				// Waits for the TomoZ check before choosing which balance check
				// runs.
				tokenService.isTOMOZApplied(walletAddress, token?.tokenAddress!!).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ isTomoZApplied ->
					if (isTomoZApplied) {
						checkBalanceAsync()
					} else {
						checkNativeBalance()
					}
				}) {
					showError(it.localizedMessage ?: "")
				}
			}
		} else {
			// No contract address means a native transfer, which is confirmed with no balance or
			// fee check here.
			callback.onConfirm(txtTokenAmount.text.toString(), receiverAddress, transactionMessage, gasPrice, gasLimit, token)
		}
	}

	/**
	 * Token balance must cover the amount, and the native coin balance must cover gasLimit ×
	 * gasPrice. Example: a limit of 60000 at 250000000 wei needs 1.5e13 wei.
	 */
	private fun checkNativeBalance() {
		walletApi?.getAccountBalance(AppSettings.init(context!!).activeWallet, BigInteger.ZERO)?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.map {
			BigDecimal(it)
		}?.doOnSuccess { nativeTokenBalance ->
			val amount = BigDecimal(txtTokenAmount.text.toString()).multiply(BigDecimal.TEN.pow(token?.decimals ?: 0))
			// The amount is scaled with token decimals and compared with the token balance held in
			// cachedBalance, while the native balance comes fresh from this call.
			val hasBalance = (amount <= cachedBalance && nativeTokenBalance >= gasLimit.multiply(gasPrice))
			if (hasBalance) {
				callback.onConfirm(txtTokenAmount.text.toString(), receiverAddress, transactionMessage, gasPrice, gasLimit, token)
			} else {
				showError(getString(R.string.insufficient_amount))
			}
		}?.doOnError {
			showError(it.localizedMessage ?: "")
		}?.onErrorReturn {
			// The fallback zero is emitted after doOnSuccess in the chain, so a failed balance
			// read shows only its error and never reaches the comparison.
			BigDecimal.ZERO
		}?.subscribe()
	}

	/**
	 * useDefaultFee = true shows the fee from the current gas fields without asking the network.
	 * The custom gas dialog and the non-TomoZ path use it.
	 */
	@SuppressLint("CheckResult")
	private fun calculateFee(useDefaultFee: Boolean = false) {
		Logger.log("AmountInputFragment > calculateFee: $token")
		if (AddressUtils.isValidAddress(token?.tokenAddress)) {
			// Only TRC21 can have a token-paid fee, so only it asks about TomoZ. The default-fee
			// flag skips the query so the recursive call below ends.
			if (token?.type == "TRC21" && !useDefaultFee) {
				// Check if tomoz is applied
				val tokenInfo = W3JLTokenInfo().apply {
					address = token?.tokenAddress!!
					name = token?.name!!
					symbol = token?.symbol!!
					decimals = token?.decimals!!
				}
				val builder = ClientBuilder().apply {
					setContext(this@AmountInputFragment.requireContext())
					setTokenInfo(tokenInfo)
					setNetworkProvider(NetworkConfig.getProvider())
				}
				val tokenService = builder.buildTokenService()
				val sendAmount = BigDecimal(txtTokenAmount.text.toString()).multiply(BigDecimal.TEN.pow(token?.decimals ?: 0))
				val walletAddress = AppSettings.init(context!!).activeWallet
				disposables.add(tokenService.isTOMOZApplied(walletAddress, token?.tokenAddress!!).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map { isApplied ->
					if (!isApplied) {
						// Without TomoZ the fee is paid in the native coin. The recursive call
						// with true shows gasLimit × gasPrice in the base unit.
						calculateFee(true)
					}
					isApplied
				}.subscribe({ isApplied ->
					if (isApplied) {
						// With TomoZ, the fee is estimated in the token for the amount read when
						// calculateFee started.
						estimateTokenFee(tokenService, sendAmount)
					}
				}) {
					showError(it.localizedMessage ?: "")
				})
			} else {
				// Contract tokens other than TRC21, and TRC21 in default mode, still pay gas in
				// the native coin.
				if (useDefaultFee) {
					txtFee.text = EtherConverter.weiDecimalToEther(gasLimit.multiply(gasPrice)).toPlainString()
					txtFeeUnit.text = NetworkConfig.getProvider().baseTokenUnit
				} else {
					calculateNativeTokenTransferFee()
				}
			}
		} else {
			if (useDefaultFee) {
				txtFee.text = EtherConverter.weiDecimalToEther(gasLimit.multiply(gasPrice)).toPlainString()
				txtFeeUnit.text = NetworkConfig.getProvider().baseTokenUnit
			} else {
				calculateNativeTokenTransferFee()
			}
		}
	}

	/**
	 * Also pushes the text into the keyboard, so later key presses append to this amount and not
	 * to stale text.
	 */
	private fun setAmountText(amount: String) {
		isAmountEmpty = false
		twKeyboard.setCurrentText(amount)
		txtTokenAmount.alpha = 1f
		txtTokenAmount.text = amount
		adjustTokenUnitMargin()
	}

	/**
	 * Shows the fee in whole token units (raw fee divided by 10^decimals) with the token symbol.
	 */
	private fun estimateTokenFee(tokenService: TokenService, sendAmount: BigDecimal) {
		val walletAddress = AppSettings.init(context!!).activeWallet
		tokenService.estimateFee(walletAddress, sendAmount.toBigInteger()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnError {
			Logger.logError(it.localizedMessage ?: "")
		}.onErrorReturn {
			// This fallback sits before doOnSuccess, so a failed estimate is logged and shown as a
			// fee of 0.
			BigDecimal.ZERO
		}.doOnSuccess { fee ->
			txtFee.text = fee.divide(BigDecimal.TEN.pow(token?.decimals ?: 0)).toPlainString()
		}.map { fee ->
			txtFeeUnit.text = token?.symbol
			fee
		}.subscribe().let { disposables.add(it) }
	}

	/**
	 * Fetches the network gas price and stores it in gasPrice, then shows gasLimit × gasPrice in
	 * ether.
	 */
	private fun calculateNativeTokenTransferFee() {
		try {
			val gasPriceObservable = walletApi.getGasPrice().toObservable()
			val tokenAddress = token?.tokenAddress
			// For a native coin there is no supply call, so zip gets a single zero in its place.
			val tokenSupplyObservable = if (AddressUtils.isValidAddress(tokenAddress)) tokenService.getTotalSupply(tokenAddress!!).toObservable() else Observable.just(BigInteger.ZERO)
			// zip waits for both values but uses only the gas price; the supply result is ignored.
			Observable.zip(gasPriceObservable, tokenSupplyObservable, BiFunction<BigInteger, BigInteger, BigDecimal> { networkGasPrice, _ ->
				gasPrice = BigDecimal(networkGasPrice)
				gasLimit.multiply(gasPrice)
			}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onErrorReturn {
				BigDecimal.ZERO
			}.doOnSubscribe {
				// The fee shows "..." until the call completes.
				txtFee.text = "..."
				txtFeeUnit.text = ""
			}.doOnError {
			}.doOnComplete {
				txtFee.text = EtherConverter.weiDecimalToEther(gasLimit.multiply(gasPrice)).toPlainString()
				txtFeeUnit.text = NetworkConfig.getProvider().baseTokenUnit
			}.subscribe().let { disposables.add(it) }
		} catch (ex: Throwable) {
			// A synchronous failure while building the calls falls back to the fee from the
			// current fields.
			Logger.logError("AmountInputFragment > calculateNativeTokenTransferFee > 226: ${ex.localizedMessage}")
			txtFee.text = EtherConverter.weiDecimalToEther(gasLimit.multiply(gasPrice)).toPlainString()
			txtFeeUnit.text = NetworkConfig.getProvider().baseTokenUnit
		}
	}

	/**
	 * Fetches the raw token balance into cachedBalance and shows it in whole units. Example:
	 * 2500000 with 6 decimals shows as 2.5.
	 */
	private fun fetchTokenBalance(provider: IProvider) {
		val builder = ClientBuilder().apply {
			setContext(this@AmountInputFragment.requireContext())
			setNetworkProvider(provider)
		}
		tokenApi = builder.buildTokenService()
		Logger.log("AmountInputFragment > getTokenBalance: wallet ${AppSettings.init(context!!).activeWallet}")
		Logger.log("AmountInputFragment > getTokenBalance: tokenAddress ${token?.tokenAddress}")
		Logger.log("AmountInputFragment > getTokenBalance: provider $provider")
		// doOnError comes before onErrorReturn, so the fallback zero does not reach doOnSuccess,
		// and the error text stays in txtMessage without a "0" over it.
		tokenApi?.getBalance(AppSettings.init(context!!).activeWallet, token?.tokenAddress!!)?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.map { balance ->
			cachedBalance = balance
			balance.divide(BigDecimal.TEN.pow(token?.decimals ?: 0))
		}?.doOnSuccess {
			txtMessage.text = it.toPlainString()
		}?.doOnError {
			showError(it.localizedMessage ?: "")
		}?.onErrorReturn {
			BigDecimal.ZERO
		}?.subscribe()?.let { disposables.add(it) }
	}

	private fun fetchNativeBalance(provider: IProvider) {
		Logger.log("AmountInputFragment > getNativeBalance > 466: $provider")
		// Stores the balance in wei and shows it converted to ether. On failure the error stays
		// shown and cachedBalance keeps its previous value.
		walletApi.getAccountBalance(AppSettings.init(context!!).activeWallet, BigInteger.ZERO).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map {
			cachedBalance = BigDecimal(it)
			cachedBalance
		}.doOnSuccess {
			txtMessage.text = EtherConverter.weiDecimalToEther(it).toPlainString()
		}.doOnError {
			showError(it.localizedMessage ?: "")
		}.onErrorReturn {
			BigDecimal.ZERO
		}.subscribe().let { disposables.add(it) }
	}

	/**
	 * Errors share txtMessage with the balance text. onBalanceUpdated restores the neutral color.
	 */
	private fun showError(message: String) {
		txtMessage.text = message
		txtMessage.setTextColor(resources.getColor(R.color.cff3b30))
	}

	private fun appendAmountDigit(text: String) {
		isAmountEmpty = false
		// The keyboard reports the whole text. A fifth decimal digit is taken back, so the
		// fraction stays at four digits.
		if (text.substringAfter(".", "").length > 4) {
			twKeyboard.setCurrentText(txtTokenAmount.text.toString())
			return
		}
		txtTokenAmount.alpha = 1f
		txtTokenAmount.text = text
	}

	/**
	 * Disposes the subscriptions held in disposables, so their callbacks do not touch views after
	 * the view is gone.
	 */
	override fun onDestroyView() {
		disposables.clear()
		super.onDestroyView()
	}
}
