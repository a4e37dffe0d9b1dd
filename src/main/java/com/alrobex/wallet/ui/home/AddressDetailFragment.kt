/*
 * Shows a bottom sheet for one token with the active wallet's address: a QR code, the address
 * split over two text views with a copy label, a backup or share prompt, action buttons, and, for
 * any token type other than "TOMO", a second page of token details. newInstance sets the token, an
 * AccountQuery wallet source and the caller's callback. setupDialog then inflates the layout and
 * calls bindViews, which reads the active wallet once and wires every view. The listener classes
 * receive the fragment itself and act through its public members and companion getters.
 */
package com.alrobex.wallet.ui.home

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.text.ClipboardManager
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.res.ViewIds
import app.wallet.secret.AccountQuery
import app.wallet.secret.WalletProvider
import app.candidate.model.TokenItem
import app.analytics.AnalyticsEvents
import app.storage.DeviceUtils
import app.storage.Logger
import app.storage.Toaster
import app.storage.TouchListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.zxing.EncodeHintType
import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.Picasso
import com.alrobex.wallet.R
import com.alrobex.wallet.custom.view.FontText
import com.alrobex.wallet.custom.view.RoundedBackgroundSpan
import com.alrobex.wallet.custom.view.StaticViewPager
import com.alrobex.wallet.custom.view.TransactionDetailView
import com.alrobex.wallet.model.pojo.wallet.WalletType
import net.glxn.qrgen.android.QRCode
import java.math.BigDecimal
import java.math.RoundingMode

class AddressDetailFragment : BottomSheetDialogFragment() {

    /**
     * Null unless newInstance set it; reads use safe calls, so a null token leaves the name,
     * symbol and detail rows empty.
     */
    private var tokenItem: TokenItem? = null
    /**
     * Read once, in bindViews, through getActiveWallet(true).
     */
    private var walletRepository: WalletProvider? = null
    private var callback: AddressCallback? = null
    /**
     * Registered on the sheet's BottomSheetBehavior in setupDialog; it holds a reference to this
     * fragment.
     */
    private val bottomSheetCallback = DialogBottomSheetCallback(this)
    private val viewCache = hashMapOf<Int, View>()
    /**
     * Set true in show and false in dismiss.
     */
    private var showing: Boolean = false

    companion object {
        /**
         * The only place tokenItem, walletRepository and callback are assigned; they are kept in
         * fields, not in the arguments bundle.
         */
        fun newInstance(viewModel: TokenItem, callback: AddressCallback): AddressDetailFragment {
            Logger.log("AddressDetailFragment > newInstance > 63: $viewModel")
            val fragment = AddressDetailFragment()
            fragment.tokenItem = viewModel
            fragment.walletRepository = AccountQuery()
            fragment.callback = callback
            return fragment
        }

        /**
         * Static accessors let other classes reach the private callback and token through a
         * fragment instance.
         */
        @JvmStatic
        fun getCallback(fragment: AddressDetailFragment) = fragment.callback

        @JvmStatic
        fun getViewModel(fragment: AddressDetailFragment) = fragment.tokenItem
    }

    override fun dismiss() {
        showing = false
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the dialog is created for the custom bottom-sheet theme to apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }


    override fun onStart() {
        super.onStart()
        // The dialog exists by onStart, so the sheet container can be found; its height is forced
        // to match the parent and its peek height set to 700 dp.
        val dialog = dialog
        if (dialog != null) {
            val bottomSheet =
                    dialog.findViewById<View>(R.id.design_bottom_sheet)
            bottomSheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            val behavior =
                    BottomSheetBehavior.from(bottomSheet)
            behavior.peekHeight = DeviceUtils.dpToPx(700)
            // Lays the content out again after the sheet's size has changed.
            view?.requestLayout()

        }

    }

    /**
     * Inflates the layout with no parent and installs it as the dialog content, then hooks the
     * callback onto the behavior of the content's CoordinatorLayout parent. The parent cast works
     * only after setContentView has placed the view.
     */
    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        val contentView = View.inflate(
                context,
                R.layout.fragment_address_detail,
                null
        )
        dialog.setContentView(contentView)
        val layoutParams =
                (contentView.parent as View).layoutParams as CoordinatorLayout.LayoutParams
        val behavior = layoutParams.behavior
        if (behavior is BottomSheetBehavior<*>) {
            behavior.setBottomSheetCallback(bottomSheetCallback)
        }
        // Sets the backdrop dim to 0.8 when the dialog has a window; with no window nothing is
        // changed.
        var attributes: WindowManager.LayoutParams? = null
        val window = dialog.window
        if (window != null) {
            attributes = window.attributes
        }
        if (attributes != null) {
            attributes.dimAmount = 0.8f
        }
        dialog.window?.attributes = attributes
        // Views are bound here, once per dialog setup.
        bindViews(contentView)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // The flag and the analytics click event are recorded before the superclass commits the
        // fragment transaction.
        showing = true
        AnalyticsEvents.getAmplitude()?.logEvent(AnalyticsEvents.getClickAddress())
        super.show(manager, tag)
    }

    /**
     * Puts the address on the clipboard as plain text, then shows a confirmation toast.
     */
    private fun copyToClipboard(address: String){

        val clipboard = context?.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.text = address

        Toaster.ToastUtils.show(R.string.address_copied)
    }

    /**
     * Public wrapper so callers outside the class can reach the private copy helper.
     */
    fun copyAddress(address: String) {
        copyToClipboard(address)
    }

    /**
     * All binding runs in one try block, so the first exception is logged and every later view
     * keeps its layout defaults.
     */
    private fun bindViews(view: View) {
        try {
            // Read once; each later step uses this same wallet.
            val wallet = walletRepository?.getActiveWallet(true)
            view.findViewById<FontText>(ViewIds.txtTokenName).text = tokenItem?.name
            val viewPager = view.findViewById<View>(ViewIds.viewPager) as StaticViewPager
            // With paging off, pages change only through the info icon and back arrow listeners.
            viewPager.setPagingEnabled(false)
            // For "TOMO" the info icon is INVISIBLE, keeping its space; that type also gets no
            // details page.
            view.findViewById<View>(ViewIds.imgTokenInfo).visibility = if(tokenItem?.tokenType == "TOMO") View.INVISIBLE else View.VISIBLE
            view.findViewById<View>(ViewIds.imgTokenInfo).setOnTouchListener(
                TouchListener(SwitchToSecondPageListener(view))
            )
            // The account line is hidden when there is no wallet or its name is null or empty.
            if (wallet == null || wallet.walletName.isNullOrEmpty()) {
                view.findViewById<View>(ViewIds.txtAccountName).visibility = View.INVISIBLE
            } else {
                val currentWalletMessage =
                        String.format(getString(R.string.account_address), wallet.walletName)
                view.findViewById<FontText>(ViewIds.txtAccountName).text = currentWalletMessage
                view.findViewById<View>(ViewIds.txtAccountName).visibility = View.VISIBLE
            }
            // QR code of the address at 700 x 700 px with margin hint "1"; let returns the same
            // builder once the hints are set.
            val bitmap = QRCode.from(wallet?.address).let {
                it.withHint(EncodeHintType.MARGIN, "1")
                it.withSize(700, 700)
                it
            }.bitmap()
            view.findViewById<ImageView>(ViewIds.imgQrCode).setImageBitmap(bitmap)
            // Thumbnail: a bundled logo for "TOMO", the icon URL loaded by Picasso when one is
            // present, otherwise the view is removed from layout.
            if (tokenItem?.tokenType == "TOMO") {
                view.findViewById<RoundedImageView>(ViewIds.imgThumbs)
                        .setImageResource(R.drawable.ic_logo_bg_white)
                view.findViewById<RoundedImageView>(ViewIds.imgThumbs).visibility =
                        View.VISIBLE

            } else if (tokenItem?.iconUrl?.isNotEmpty() == true) {
                Picasso.get().load(tokenItem?.iconUrl)
                        .into(view.findViewById<RoundedImageView>(ViewIds.imgThumbs))
                view.findViewById<RoundedImageView>(ViewIds.imgThumbs).visibility =
                        View.VISIBLE
            } else {
                view.findViewById<RoundedImageView>(ViewIds.imgThumbs).visibility =
                        View.GONE
            }
            // The address is shown in two parts: the first 28 characters, then the rest with a "copy" label
            val wallet1 = wallet?.address?.substring(0, 28)
            // The second part is the address with the first part removed; a 42-character address
            // leaves its last 14 characters.
            val wallet2 = wallet?.address?.replace(wallet1!!, "")

            view.findViewById<FontText>(ViewIds.txtWalletAddress1).text = wallet1
            // The SPANNABLE buffer type keeps the spans from buildAddressSpan.
            view.findViewById<FontText>(ViewIds.txtWalletAddress2).setText(
                    buildAddressSpan(wallet2),
                    TextView.BufferType.SPANNABLE
            )
            val sendButton = view.findViewById<View>(ViewIds.btnSendToken) as Button
            // The button reads the send string, a space, then the token symbol.
            val sendTitle =
                    String.format(getString(R.string.send) + " %s", tokenItem?.symbol)
            sendButton.text = sendTitle
            // The address listener receives the same wallet read above.
            val walletAddressClickListener = WalletAddressClickListener(this, wallet)
            view.findViewById<View>(ViewIds.btnAddress).setOnTouchListener(
                    TouchListener(
                            walletAddressClickListener
                    )
            )
            // The backup prompt shows only when a wallet exists, its backupStatus is 0 and it was
            // not created from noBackupType; otherwise the share message takes its place.
            val shouldAskBackup = wallet != null && wallet.backupStatus == 0 && wallet.createFrom != WalletType.Companion.noBackupType()

            if (shouldAskBackup) {
                view.findViewById<View>(ViewIds.txtContent1).visibility =
                        View.VISIBLE
                view.findViewById<View>(ViewIds.txtAddressMsg).visibility =
                        View.GONE
                view.findViewById<View>(ViewIds.btnBackupWallet).visibility =
                        View.VISIBLE
                view.findViewById<View>(ViewIds.btnBackupWallet)
                        .setOnTouchListener(TouchListener(MainAppClickListener()))
            } else {
                view.findViewById<View>(ViewIds.txtContent1).visibility =
                        View.GONE
                view.findViewById<View>(ViewIds.btnBackupWallet).visibility =
                        View.GONE

                view.findViewById<View>(ViewIds.txtAddressMsg).visibility =
                        View.VISIBLE

                view.findViewById<TextView>(ViewIds.txtAddressMsg).text = String.format(getString(R.string.share_your_address), tokenItem?.symbol)

            }
            // The send button uses a plain click listener, while the other buttons go through
            // TouchListener.
            val depositClickListener = DialogDismissClickListener(this)
            view.findViewById<View>(ViewIds.btnSendToken).setOnClickListener(depositClickListener)

            val openHistoryListener = OpenTransactionListListener(this)
            view.findViewById<View>(ViewIds.btnViewTxHistory).setOnTouchListener(
                    TouchListener(
                            openHistoryListener
                    )
            )

            val openBridgeListener = OpenBridgeListener(this)
            view.findViewById<View>(ViewIds.btnWrapUnWrap).setOnTouchListener(
                    TouchListener(
                            openBridgeListener
                    )
            )
            // The wrap button shows only for a non-null token whose isWrappable is true.
            view.findViewById<View>(ViewIds.btnWrapUnWrap).visibility = if (tokenItem != null && tokenItem!!.isWrappable) View.VISIBLE else View.GONE

            // Rows for contract, name, symbol and total supply are appended in this order; missing
            // values become empty text, and only the contract row passes true as its last
            // argument.
            if (tokenItem?.tokenType != "TOMO"){
                view.findViewById<LinearLayout>(ViewIds.containerView).addView(TransactionDetailView(requireContext(), getString(R.string.contract), tokenItem?.contractAddress ?: "","", true).rootView)
                view.findViewById<LinearLayout>(ViewIds.containerView).addView(TransactionDetailView(requireContext(), getString(R.string.name), tokenItem?.name?.capitalize() ?: "","", false).rootView)
                view.findViewById<LinearLayout>(ViewIds.containerView).addView(TransactionDetailView(requireContext(), getString(R.string.symbols), tokenItem?.symbol?.capitalize() ?: "","", false).rootView)
                // Scales the raw supply by 10^decimals, keeping 2 places. For example, "1235" with
                // 3 decimals gives 1.235, and HALF_DOWN makes that "1.23". If decimals is null, 1
                // is used. A supply the API left out (empty) counts as 0; a non-numeric one throws
                // and ends binding.
                val total = BigDecimal(tokenItem?.totalSupply?.ifEmpty { "0" }).divide(BigDecimal.TEN.pow(tokenItem?.decimals ?: 1), 2, RoundingMode.HALF_DOWN).toPlainString()
                // For example, total "1.23" with symbol "ABC" gives "1.23 ABC".
                val totalSupply = String.format("%s %s", total, tokenItem?.symbol)
                view.findViewById<LinearLayout>(ViewIds.containerView).addView(TransactionDetailView(requireContext(), getString(R.string.total_supply), totalSupply,"", false).rootView)

                // The back arrow is wired only here, where a details page exists to return from.
                view.findViewById<ImageView>(ViewIds.tokenInfoBtnBack).setOnTouchListener(
                    TouchListener(SwitchToFirstPageListener(view))
                )
            }


        } catch (ex: Exception) {
            // Logged and not rethrown, so the sheet still shows with whatever was bound.
            Logger.log(ex)
        }

    }

    /**
     * Appends the address tail and a space, then the lowercase copy label, and styles only the
     * label with a rounded colored background and 0.9 relative size. The label's range is measured
     * back from the end: start is the total length minus the label length. Any failure returns an
     * empty builder, which leaves the second address line blank.
     */
    private fun buildAddressSpan(wallet2: String?): SpannableStringBuilder {
        return try {
            val spannable = SpannableStringBuilder()
            spannable.append(SpannableString("$wallet2 "))
            val spannableString = SpannableString(getString(R.string.copy).toLowerCase())
            val backgroundColor = ContextCompat.getColor(requireContext(), R.color.c0A72FF)
            val textColor = ContextCompat.getColor(requireContext(), R.color.c_white)
            val roundedBackgroundSpan = RoundedBackgroundSpan(backgroundColor, textColor, 8f, 15f, 15f, 10f)

            spannable.append(spannableString)
            spannable.setSpan(roundedBackgroundSpan, spannable.length - spannableString.length, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(RelativeSizeSpan(0.9f), spannable.length - spannableString.length, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable
        } catch (ex: Throwable) {
            SpannableStringBuilder()
        }

    }

    /**
     * Result hook passed to newInstance and returned by getCallback.
     */
    interface AddressCallback {
        fun onResult(tokenItem: TokenItem?)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Empties the view cache whenever the view is destroyed.
        clearViewCache()
    }

    fun clearViewCache() {
        viewCache.clear()
    }
}
