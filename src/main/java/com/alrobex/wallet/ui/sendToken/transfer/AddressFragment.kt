/*
 * Lets the user supply a recipient address and a token, then passes both to
 * `AddressCallback.onAddressSelected`. On view creation it builds a wallet client and offers a
 * valid clipboard address to paste. It then uses a preset token, or reads the account's token list
 * from stored JSON: one token is auto-selected, several are shown as recycler cells, and none
 * falls back to a default token. A read failure falls back to a balance request. The companion's
 * `@JvmStatic` functions hand private state and steps to the listener and consumer classes, which
 * each receive the fragment.
 */
package com.alrobex.wallet.ui.sendToken.transfer

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.token.ClientBuilder
import app.token.EthWalletApi
import app.chain.util.AddressUtils
import app.token.account.AccountTokenInteractor
import app.token.account.AccountTokenRepository
import app.wallet.secret.AccountQuery
import app.candidate.model.TokenItem
import app.environment.NetworkConfig
import app.analytics.AnalyticsEvents
import app.home.adapter.HomeTokenCell
import app.storage.KeyboardUtils
import app.storage.Logger
import com.google.gson.Gson
import com.jaychang.srv.SimpleRecyclerView
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseFragment
import com.alrobex.wallet.custom.view.FontText
import com.alrobex.wallet.model.pojo.token.TokenWithBalance
import com.alrobex.wallet.service.networkApi.tomoblackRestful.TomoBlackRestfulClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import java.math.BigInteger

class AddressFragment : BaseFragment() {

    /**
     * Fired once both a valid recipient address and a token are known.
     */
    interface AddressCallback {
        fun onAddressSelected(contact: String, selectedToken: TokenWithBalance)
    }

    companion object Companion {

        /**
         * Only the fragment built here has `callback` set; one made any other way throws on first
         * access to the lateinit field.
         */
        fun newInstance(addressCallback: AddressFragment.AddressCallback): AddressFragment {
            val fragment = AddressFragment()
            fragment.callback = addressCallback
            fragment.enterTransition = androidx.transition.Slide(80)
            return fragment
        }

        // Reached by the Java helpers of this fragment.
        @JvmStatic
        fun getAddress(fragment: AddressFragment): String = fragment.requireView().findViewById<EditText>(R.id.edtRecipientAddress).text.toString().replace(Regex("(\\r|\\n|\\r\\n)+"), "")

        /**
         * Reading the lateinit `callback` throws `UninitializedPropertyAccessException` if the
         * fragment was not created through `newInstance`.
         */
        @JvmStatic
        fun getCallbackOrThrow(fragment: AddressFragment): AddressCallback = fragment.callback

        /** A token found on the network: taken for a valid address, otherwise kept while it is typed. */
        @JvmStatic
        fun selectToken(fragment: AddressFragment, token: TokenWithBalance) {
            // Checks the `address` field, which only `setAddress` changes, not the text currently
            // in the edit box.
            if (AddressUtils.isValidAddress(fragment.address)) {
                fragment.callback.onAddressSelected(fragment.address, token)
            } else {
                // Without a valid preset address, the token is kept and key listeners are attached
                // so the entry can be finished from the keyboard later.
                fragment.selectedToken = token
                fragment.setupInputListeners()
            }
        }

        /**
         * Delegates to `loadTokenBalances` with this token.
         */
        @JvmStatic
        fun showToken(fragment: AddressFragment, token: TokenWithBalance) = fragment.loadTokenBalances(token)

        @JvmStatic
        fun loadTokenFromDbStatic(fragment: AddressFragment) = fragment.loadTokenFromDb()

        @JvmStatic
        fun saveTokenList(fragment: AddressFragment, tokenList: List<TokenItem>) = fragment.saveTokenList(tokenList)

        @JvmStatic
        fun displayTokenList(fragment: AddressFragment, displayedList: List<TokenItem>) = fragment.displayTokenList(displayedList)
    }

    /**
     * When set before `onViewCreated`, the stored token list is not read at all.
     */
    internal var selectedToken: TokenWithBalance? = null
    /**
     * Stays null until `onViewCreated`; the safe calls in `fetchTokenBalance` make the request a
     * no-op before then.
     */
    private var web3Client: EthWalletApi? = null
    /**
     * Created lazily by `saveTokenList` on its first call and reused after that.
     */
    private var dbRepository: AccountTokenRepository? = null
    private val addressRepository = AccountQuery()
    private val tokenService = TomoBlackRestfulClient()
    internal lateinit var callback: AddressFragment.AddressCallback
    /**
     * Changed only by `setAddress`; typing into the edit box does not update it.
     */
    private var address: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.part_send_token_contact, container, false)
    }

    /**
     * Re-checks the clipboard on every resume, because it may have changed while the fragment was
     * hidden.
     */
    override fun onResume() {
        super.onResume()
        pasteFromClipboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The paste row is clickable even while hidden; `pasteFromClipboard` decides whether it is
        // visible.
        requireView().findViewById<LinearLayout>(R.id.layoutAddressToPaste).setOnClickListener(PasteAddressListener(this))

        // The client is built with whichever network provider is configured at view creation.
        val clientBuilder = ClientBuilder()
        clientBuilder.setContext(requireContext())
        clientBuilder.setNetworkProvider(NetworkConfig.getProvider())
        web3Client = clientBuilder.buildWalletManager()

        // On first display this runs here and again in `onResume`, which follows `onViewCreated`.
        pasteFromClipboard()
        // A valid preset address is shown in the field, logged as a "Scan" event, and focus is
        // moved to another layout so the field is not focused.
        if (AddressUtils.isValidAddress(address)) {
            requireView().findViewById<EditText>(R.id.edtRecipientAddress).setText(address)
            val data = JSONObject()
            data.put("type", "Scan")
            val analytics = AnalyticsEvents.getAmplitude()
            analytics?.logEvent(AnalyticsEvents.getTxAddress(), data)
            requireView().findViewById<RelativeLayout>(R.id.layout2Focus).requestFocus()
        } else {
            requireView().findViewById<EditText>(R.id.edtRecipientAddress).visibility = View.VISIBLE
        }
        // Sets the Done IME action with a plain-text raw input type, without changing how the
        // field displays its text.
        requireView().findViewById<EditText>(R.id.edtRecipientAddress).imeOptions = EditorInfo.IME_ACTION_DONE
        requireView().findViewById<EditText>(R.id.edtRecipientAddress).setRawInputType(InputType.TYPE_CLASS_TEXT);
        requireView().findViewById<SimpleRecyclerView>(R.id.tokenRecyclerView).setLoadMoreView(R.layout.item_home_loading_view_dark)

        // Three outcomes: with no preset token the list is loaded; with a token and a valid
        // address the callback fires at once; otherwise listeners wait for input.
        if (selectedToken == null) {
            loadTokenFromDb()
        } else {

            if (AddressUtils.isValidAddress(address)) {
                callback.onAddressSelected(address, selectedToken!!)
            } else {
                setupInputListeners()
            }
        }
    }

    /**
     * Attaches both a hardware-key listener and an IME action listener, so both Enter and the Done
     * button are handled.
     */
    private fun setupInputListeners() {
        requireView().findViewById<EditText>(R.id.edtRecipientAddress).setOnKeyListener(EnterKeyListener(this))
        requireView().findViewById<EditText>(R.id.edtRecipientAddress).setOnEditorActionListener(EditorActionListener(this))
    }

    /**
     * The paste row is visible only when the clipboard holds text that passes `isValidAddress`;
     * otherwise its text is cleared and the row is set to GONE.
     */
    private fun pasteFromClipboard() {
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // This is null when the clipboard is empty, which the next check handles.
        val clipboardText = clipboard.text
        if (clipboardText != null && AddressUtils.isValidAddress(clipboardText.toString())) {
            requireView().findViewById<LinearLayout>(R.id.layoutAddressToPaste).visibility = View.VISIBLE
            requireView().findViewById<FontText>(R.id.txtAddressToPaste).text = clipboardText
        } else {
            requireView().findViewById<FontText>(R.id.txtAddressToPaste).text = ""
            requireView().findViewById<LinearLayout>(R.id.layoutAddressToPaste).visibility = View.GONE
        }
    }

    private fun loadTokenFromDb() {
        try {
            val accountToken = AccountTokenInteractor().currentAccountToken
            Logger.i("AddressFragment > getTokenFromDB > 182: $accountToken")
            // A Gson type token carries the `List<TokenItem>` element type that erasure would
            // otherwise lose.
            val type = TokenListTypeToken().type
            // Gson can return null, for example for null JSON, so the result is nullable and
            // checked before use.
            val tokenList: List<TokenItem>? = Gson().fromJson(accountToken.data, type)

            Logger.i("AddressFragment > getTokenFromDB > 184: $tokenList")
            if (tokenList != null && !tokenList.isEmpty()) {
                // For example, a stored list holding one token skips the picker: it is sent
                // straight to the callback, or kept while the address is still being typed.
                if (tokenList.size == 1) {
                    if (AddressUtils.isValidAddress(address)) {
                        callback.onAddressSelected(address, tokenList[0].toToken())
                    } else {
                        selectedToken = tokenList[0].toToken()
                        KeyboardUtils.hideKeyboard(requireContext(), requireView().findViewById<EditText>(R.id.edtRecipientAddress))
                        setupInputListeners()
                    }
                } else {
                    displayTokenList(tokenList)
                }
            } else {
                // With an empty or null list, the token depends on whether the provider's chain
                // name matches this fixed string.
                selectedToken = if (NetworkConfig.getProvider().chain == "AlroBex") {
                    TokenWithBalance.createTomoToken()
                } else {
                    TokenWithBalance.getCurrentToken(requireContext())
                }
                KeyboardUtils.hideKeyboard(requireContext(), requireView().findViewById<EditText>(R.id.edtRecipientAddress))
                setupInputListeners()
            }
        } catch (error: Throwable) {
            Logger.e("AddressFragment > getTokenFromDB > 199: ${error.localizedMessage}")
            fetchTokenBalance()
        }
    }

    /**
     * Every error is turned into a fallback value by `onErrorReturn`, so the bare `subscribe()`
     * never receives an error, which would otherwise throw `OnErrorNotImplementedException`.
     */
    private fun fetchTokenBalance() {
        val walletAddress = addressRepository.getWalletAddress()
        web3Client?.getAccountBalance(walletAddress, BigInteger.ZERO)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.doOnSubscribe(TokenRecyclerRefreshConsumer<Any>(this))
                ?.doOnSuccess(NewTokenConsumer<Any>(this))
                ?.doOnError(BalanceErrorRecyclerConsumer<Any>(this))
                ?.onErrorReturn(BalanceErrorZeroFallback.instance)
                ?.subscribe()
    }

    /**
     * Must be called before `onViewCreated` to affect the initial display and auto-selection.
     */
    fun setAddress(address: String) {
        this.address = address
    }

    /**
     * Must be called before `onViewCreated` to skip loading the stored list.
     */
    fun setSelectedToken(token: TokenWithBalance) {
        selectedToken = token
    }

    /**
     * Clears old cells first, so repeated calls replace the list instead of appending to it, and
     * then hides the loading footer; errors are only logged.
     */
    private fun displayTokenList(displayedList: List<TokenItem>) {
        try {
            requireView().findViewById<FontText>(R.id.txtHeader).visibility = View.VISIBLE
            requireView().findViewById<SimpleRecyclerView>(R.id.tokenRecyclerView).removeAllCells()
            for (token in displayedList) {
                val cell = HomeTokenCell(false, true, token, AddressItemListener(token, this))
                requireView().findViewById<SimpleRecyclerView>(R.id.tokenRecyclerView).addCell(cell)
            }
            requireView().findViewById<SimpleRecyclerView>(R.id.tokenRecyclerView).hideLoadMoreView()
        } catch (error: Throwable) {
            Logger.e("AddressFragment > displayTokenList: ${error.localizedMessage}")
        }
    }

    /**
     * The price is fetched on the IO scheduler and handled on the main thread, and errors are
     * replaced by a fallback value after being handled.
     */
    private fun fetchTomoPrice(token: TokenWithBalance) {
        tokenService.getTokenPrice("TOMO")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(NoOpSubscribeConsumer.instance)
                .doOnNext(TokenSelectionConsumer<Any>(this, token))
                .doOnError(TokenRecyclerErrorConsumer<Any>(this))
                .onErrorReturn(TomoPriceFallback.instance)
                .subscribe()
    }

    /**
     * Requests the first page of up to 500 of the wallet's tokens; the empty `subscribe` handlers
     * keep an error from being rethrown after it is logged.
     */
    private fun loadTokenBalances(updatedToken: TokenWithBalance) {
        tokenService.getAccountAllTokens(addressRepository.getWalletAddress(), 1, 500)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(NoOpDisposableConsumer.instance)
                .doOnNext(TokenListConsumer<Any>(this, updatedToken))
                .doOnError(BalanceErrorLogConsumer.instance)
                .subscribe({ }, { })
    }

    /**
     * The repository is created if missing and the wallet address is read, but neither result is
     * used further.
     */
    private fun saveTokenList(tokenList: List<TokenItem>) {
        try {
            if (dbRepository == null) {
                dbRepository = AccountTokenInteractor()
            }
            // the list itself is not written to the repository
            addressRepository.getWalletAddress()
        } catch (error: Throwable) {
            Logger.e("AddressFragment > saveTokenList: ${error.localizedMessage}")
        }
    }

    /**
     * Adds nothing beyond the base class teardown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
