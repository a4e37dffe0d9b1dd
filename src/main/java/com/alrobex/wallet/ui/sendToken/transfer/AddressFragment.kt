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
import app.wallet.core.data.account.AccountTokenDao
import app.token.account.AccountTokenRepository
import app.wallet.secret.AccountQuery
import app.wallet.core.data.token.TokenItem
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
import org.json.JSONObject
import java.math.BigInteger

/**
 * Step for choosing a recipient address and the token to send.
 */
class AddressFragment : BaseFragment() {

    interface AddressCallback {
        fun onSelected(contact: String, selectedToken: TokenWithBalance)
    }

    companion object Companion {

        /**
         * callback is lateinit. An instance not built here throws
         * UninitializedPropertyAccessException when the callback is first used.
         */
        fun newInstance(addressCallback: AddressFragment.AddressCallback): AddressFragment {
            val fragment = AddressFragment()
            fragment.callback = addressCallback
            fragment.enterTransition = a.r.I(80)
            return fragment
        }
    }

    private var selectedToken: TokenWithBalance? = null
    private var web3Client: EthWalletApi? = null
    private var dbRepository: AccountTokenRepository? = null
    private val addressRepository = AccountQuery()
    private val tokenService = TomoBlackRestfulClient()
    private lateinit var callback: AddressFragment.AddressCallback
    private var address: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.part_send_token_contact, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The clipboard is checked again on every resume, because the user may have copied an
        // address in another app meanwhile.
        pasteFromClipboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<LinearLayout>(R.id.layoutAddressToPaste).setOnClickListener(PasteAddressListener(this))

        val clientBuilder = ClientBuilder()
        clientBuilder.setContext(requireContext())
        clientBuilder.setNetworkProvider(NetworkConfig.getCurrentNetwork())
        web3Client = clientBuilder.buildWalletManager()

        pasteFromClipboard()
        // The address comes from setAddress, called before the view exists. A valid one is shown
        // and logged as a "Scan" source. Focus then moves to layout2Focus instead of the text
        // field.
        if (AddressUtils.isValidAddress(address)) {
            requireView().findViewById<EditText>(R.id.edtRecipientAddress).setText(address)
            val data = JSONObject()
            data.put("type", "Scan")
            val analytics = AnalyticsEvents.getImportPrivatekey()
            analytics?.a(AnalyticsEvents.getTxAddress(), data)
            requireView().findViewById<RelativeLayout>(R.id.layout2Focus).requestFocus()
        } else {
            requireView().findViewById<EditText>(R.id.edtRecipientAddress).visibility = View.VISIBLE
        }
        requireView().findViewById<EditText>(R.id.edtRecipientAddress).imeOptions = EditorInfo.IME_ACTION_DONE
        requireView().findViewById<EditText>(R.id.edtRecipientAddress).setRawInputType(InputType.TYPE_CLASS_TEXT);
        requireView().findViewById<SimpleRecyclerView>(R.id.tokenRecyclerView).setLoadMoreView(R.layout.item_home_loading_view_dark)

        // If a token and a valid address were both preset, the callback fires at once and this
        // screen needs no input.
        if (selectedToken == null) {
            loadTokenFromDb()
        } else {

            if (AddressUtils.isValidAddress(address)) {
                callback.onSelected(address, selectedToken!!)
            } else {
                setupInputListeners()
            }
        }
    }

    private fun setupInputListeners() {
        requireView().findViewById<EditText>(R.id.edtRecipientAddress).setOnKeyListener(EnterKeyListener(this))
        requireView().findViewById<EditText>(R.id.edtRecipientAddress).setOnEditorActionListener(EditorActionListener(this))
    }

    /**
     * clipboard.text is null when the clipboard is empty or holds no text. Only text passing
     * isValidAddress is offered for pasting. Otherwise the hint is cleared and hidden.
     */
    private fun pasteFromClipboard() {
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipboardText = clipboard.text
        if (clipboardText != null && AddressUtils.isValidAddress(clipboardText.toString())) {
            requireView().findViewById<LinearLayout>(R.id.layoutAddressToPaste).visibility = View.VISIBLE
            requireView().findViewById<FontText>(R.id.txtAddressToPaste).text = clipboardText
        } else {
            requireView().findViewById<FontText>(R.id.txtAddressToPaste).text = ""
            requireView().findViewById<LinearLayout>(R.id.layoutAddressToPaste).visibility = View.GONE
        }
    }

    /**
     * Token choice follows the stored list. Null or empty uses a per-network default, one entry is
     * auto-selected, and several are listed for the user. Any failure, such as a missing row or
     * bad JSON, falls back to a network balance fetch.
     */
    private fun loadTokenFromDb() {
        try {
            val accountToken = AccountTokenDao().getAccountToken()
            Logger.i("AddressFragment > getTokenFromDB > 182: $accountToken")
            val type = TokenListTypeToken().type
            // Gson returns null for null or empty JSON, and that case is treated as an empty list
            // below.
            val tokenList: List<TokenItem>? = Gson().fromJson(accountToken.data, type)

            Logger.i("AddressFragment > getTokenFromDB > 184: $tokenList")
            if (tokenList != null && !tokenList.isEmpty()) {
                if (tokenList.size == 1) {
                    // With a single stored token and a valid preset address, selection completes
                    // without showing the list.
                    if (AddressUtils.isValidAddress(address)) {
                        callback.onSelected(address, tokenList[0].getToken())
                    } else {
                        selectedToken = tokenList[0].getToken()
                        KeyboardUtils.hideKeyboard(requireContext(), requireView().findViewById<EditText>(R.id.edtRecipientAddress))
                        setupInputListeners()
                    }
                } else {
                    displayTokenList(tokenList)
                }
            } else {
                // The chain name is compared exactly and is case-sensitive. Any other network gets
                // the default token.
                selectedToken = if (NetworkConfig.getCurrentNetwork().chain == "AlroBex") {
                    TokenWithBalance.createTomoToken()
                } else {
                    TokenWithBalance.createDefaultToken()
                }
                KeyboardUtils.hideKeyboard(requireContext(), requireView().findViewById<EditText>(R.id.edtRecipientAddress))
                setupInputListeners()
            }
        } catch (error: Throwable) {
            Logger.e("AddressFragment > getTokenFromDB > 199: ${error.localizedMessage}")
            fetchTokenBalance()
        }
    }

    private fun fetchTokenBalance() {
        val walletAddress = addressRepository.getWalletAddress()
        web3Client?.getAccountBalance(walletAddress, BigInteger.ZERO)
                ?.b(c.c.i.b_2.b())
                ?.a(c.c.a.b.b_2.a())
                ?.b(TokenRecyclerRefreshConsumer(this))
                ?.c(NewTokenConsumer(this))
                ?.a(BalanceErrorRecyclerConsumer(this))
                ?.c(BalanceErrorZeroFallback.instance)
                ?.c()
    }

    fun setAddress(address: String) {
        this.address = address
    }

    fun setSelectedToken(token: TokenWithBalance) {
        selectedToken = token
    }

    private fun displayTokenList(displayedList: List<TokenItem>) {
        try {
            requireView().findViewById<FontText>(R.id.txtHeader).visibility = View.VISIBLE
            requireView().findViewById<SimpleRecyclerView>(R.id.tokenRecyclerView).d()
            for (token in displayedList) {
                val cell = HomeTokenCell(false, true, token, AddressItemListener(token, this))
                requireView().findViewById<SimpleRecyclerView>(R.id.tokenRecyclerView).a(cell)
            }
            requireView().findViewById<SimpleRecyclerView>(R.id.tokenRecyclerView).b()
        } catch (error: Throwable) {
            Logger.e("AddressFragment > displayTokenList: ${error.localizedMessage}")
        }
    }

    private fun fetchTomoPrice(token: TokenWithBalance) {
        tokenService.getTokenPrice("TOMO")
                .subscribeOn(c.c.i.b_2.b())
                .observeOn(c.c.a.b.b_2.a())
                .doOnSubscribe(NoOpConsumerTwo.instance)
                .doOnNext(TokenSelectionConsumer(this, token))
                .doOnError(TokenRecyclerErrorConsumer(this))
                .onErrorReturn(TomoPriceFallback.instance)
                .subscribe()
    }

    private fun loadTokenBalances(updatedToken: TokenWithBalance) {
        // Only the first page of up to 500 tokens is requested. Tokens beyond that are not loaded.
        tokenService.getAccountAllTokens(addressRepository.getWalletAddress(), 1, 500)
                .subscribeOn(c.c.i.b_2.b())
                .observeOn(c.c.a.b.b_2.a())
                .doOnSubscribe(NoOpConsumer2.instance)
                .doOnNext(TokenListConsumer(this, updatedToken))
                .doOnError(BalanceErrorLogConsumer.instance)
                .subscribe()
    }

    private fun saveTokenList(tokenList: List<TokenItem>) {
        try {
            // The repository is created lazily on first save.
            if (dbRepository == null) {
                dbRepository = AccountTokenDao()
            }
            // the list itself is not written to the repository
            addressRepository.getWalletAddress()
        } catch (error: Throwable) {
            Logger.e("AddressFragment > saveTokenList: ${error.localizedMessage}")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
