/*
 * Shows a token's receive and detail screen as a full-height bottom sheet. Factory.create stores
 * the token, a wallet source and a callback in private fields. When the dialog is built,
 * setupDialog inflates the layout, registers the sheet-state callback, dims the background and
 * calls bindContent. bindContent reads the active wallet and fills in the QR code, the split
 * address and the labels, and for tokens other than TOMO it adds detail rows. Separate click and
 * touch listener classes receive this sheet and reach its private state through the companion's
 * static accessors, and onStart stretches the sheet to the parent's height.
 */
package com.alrobex.wallet.ui.home

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.ClipboardManager
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import app.res.ViewIds
import app.analytics.AnalyticsEvents
import app.storage.DeviceUtils
import app.storage.Logger
import app.storage.Toaster
import app.storage.TouchListener
import app.wallet.secret.AccountQuery
import app.wallet.secret.WalletProvider
import app.candidate.model.TokenItem
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.zxing.EncodeHintType
import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.Picasso
import com.alrobex.wallet.R
import com.alrobex.wallet.custom.view.FontText
import com.alrobex.wallet.custom.view.RoundedBackgroundSpan
import com.alrobex.wallet.custom.view.StaticViewPager
import com.alrobex.wallet.custom.view.TWButton
import com.alrobex.wallet.custom.view.TransactionDetailView
import com.alrobex.wallet.model.pojo.wallet.TomoWallet
import com.alrobex.wallet.model.pojo.wallet.WalletType
import java.math.BigDecimal
import java.math.RoundingMode
import net.glxn.qrgen.android.QRCode

class ActionSheetDialog : BottomSheetDialogFragment() {
    /**
     * Set to true in show and back to false in dismiss, so it tracks whether this sheet was last
     * shown or dismissed through these overrides.
     */
    private var showing = false

    override fun dismiss() {
        showing = false
        super.dismiss()
    }

    /**
     * Built once per instance with a reference to this sheet. It is attached to the sheet's
     * behavior only in setupDialog.
     */
    private val bottomSheetCallback = SheetStateCallback(this)

    /**
     * Both actions receive the stored token. Nothing in this class calls them directly; other code
     * gets the stored instance through getCallback.
     */
    interface TokenDetailCallback {
        fun onFirstAction(tokenIndex: TokenItem?)
        fun onSecondAction(tokenIndex: TokenItem?)
    }

    private var token: TokenItem? = null
    private var walletSource: WalletProvider? = null
    private var callback: TokenDetailCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    /**
     * Runs after setupDialog, once the dialog exists. It resizes the Material bottom-sheet
     * container rather than the inflated content.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
            // MATCH_PARENT on the container lets the sheet expand to the full height of the
            // window.
            bottomSheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // The peek height comes from DeviceUtils.dpToPx(700). Requesting a layout afterwards
            // makes the new height and peek take effect.
            behavior.peekHeight = DeviceUtils.dpToPx(700)
            view?.requestLayout()

        }

    }


    /**
     * token, walletSource and callback are set only by create, so the sheet must be built through
     * create before show for bindContent to have data to bind.
     */
    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        val contentView = View.inflate(context, R.layout.fragment_dex_token_detail, null)
        dialog.setContentView(contentView);
        // The inflated view's parent is the bottom-sheet container inside a CoordinatorLayout,
        // which is why its layout params can be cast to find the BottomSheetBehavior.
        val params = (contentView.parent as View).layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior
        if (behavior != null && behavior is BottomSheetBehavior<*>) {
            behavior.addBottomSheetCallback(bottomSheetCallback)
        }
        // The window attributes are read, changed and then assigned back, because the window
        // applies a changed dim amount only when its attributes are set again.
        val layoutParams = dialog.window?.attributes
        layoutParams?.dimAmount = 0.8f
        dialog.window?.attributes = layoutParams
        bindContent(contentView)
    }

    /**
     * The analytics event is logged before the fragment transaction starts. If getAmplitude
     * returns null, the logging is skipped.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        showing = true
        AnalyticsEvents.getAmplitude()?.logEvent(AnalyticsEvents.getClickToken())
        super.show(manager, tag)
    }

    /**
     * Used through the companion's copyText. It replaces the clipboard text and then shows the
     * address-copied toast.
     */
    private fun copyToClipboard(content: String?) {
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.text = content
        Toaster.ToastUtils.show(R.string.address_copied)
    }

    /**
     * The whole body runs inside one try. Any exception is logged, and binding stops at the step
     * that failed, so the views after that step keep their layout defaults.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun bindContent(view: View) {
        try {
            val wallet: TomoWallet? = walletSource?.getActiveWallet(true)
            // The pager is locked so pages change only through the info and back touch handlers.
            view.findViewById<StaticViewPager>(ViewIds.viewPager).setPagingEnabled(false)
            view.findViewById<FontText>(ViewIds.txtTokenName).setText("${token?.name} TRC21")
            // TOMO has no contract details page, so its info icon is hidden but still takes up its
            // space.
            view.findViewById<ImageView>(ViewIds.imgTokenInfo).visibility =
                if (token?.id == "TOMO") View.INVISIBLE else View.VISIBLE
            view.findViewById<ImageView>(ViewIds.imgTokenInfo).setOnTouchListener(
                TouchListener(ViewPagerSwitcher(view))
            )

            // A null wallet also counts as empty here, which hides the account-name line.
            if (wallet?.walletName.isNullOrEmpty()) {
                view.findViewById<FontText>(ViewIds.txtAccountName).visibility = View.INVISIBLE
            } else {
                view.findViewById<FontText>(ViewIds.txtAccountName).setText(
                    String.format(
                        getString(R.string.account_address),
                        wallet?.walletName
                    )
                )
                view.findViewById<FontText>(ViewIds.txtAccountName).visibility = View.VISIBLE
            }

            // qr code
            val myBitmap = QRCode.from(wallet?.address).withHint(EncodeHintType.MARGIN, "1").withSize(700, 700).bitmap()
            // The bitmap above encodes the wallet address as a 700 by 700 pixel QR code with a
            // margin hint of "1".
            val myImage = view.findViewById<ImageView>(ViewIds.imgQrCode)
            myImage.setImageBitmap(myBitmap)

            // avatar
            if (token?.id == "TOMO") {
                // TOMO uses the bundled logo. Other tokens load iconUrl through Picasso, or hide
                // the thumbnail when they have no URL.
                view.findViewById<RoundedImageView>(ViewIds.imgThumbs).setImageResource(R.drawable.ic_logo_bg_white)
                view.findViewById<RoundedImageView>(ViewIds.imgThumbs).visibility = View.VISIBLE
            } else {
                if (!token?.iconUrl.isNullOrEmpty()) {
                    Picasso.get().load(token?.iconUrl).into(view.findViewById<RoundedImageView>(ViewIds.imgThumbs))
                    view.findViewById<RoundedImageView>(ViewIds.imgThumbs).visibility = View.VISIBLE
                } else {
                    view.findViewById<RoundedImageView>(ViewIds.imgThumbs).visibility = View.GONE
                }
            }

            // the address is split in two lines: the first 28 characters and the rest
            val address = wallet?.address
            // For a 42-character address, part1 holds characters 0 to 27 and part2 keeps the last
            // 14. An address shorter than 28 characters makes substring throw, and the catch at
            // the end of this method handles it.
            val part1 = address?.substring(0, 28)
            // The non-null assertion on part1 is reached only when address is non-null, and in
            // that case substring has already produced part1. replace removes every occurrence of
            // part1, not just the leading one.
            val part2 = address?.replace(part1!!, "")

            view.findViewById<FontText>(ViewIds.txtWalletAddress1).text = part1
            view.findViewById<FontText>(ViewIds.txtWalletAddress2)
                .setText(buildAddressSpan(part2), TextView.BufferType.SPANNABLE)

            // The label is the localized send string followed by the token symbol, for example a
            // send string plus " ABC".
            view.findViewById<TWButton>(ViewIds.btnSendToken)
                .setText(
                    String.format(
                        getString(R.string.send) + " %s",
                        token?.symbol
                    )
                )
            // Each instruction string is a format pattern whose placeholder takes the token
            // symbol.
            view.findViewById<FontText>(ViewIds.txtContent11).setText(
                String.format(
                    getString(R.string.dex_instruct_1),
                    token?.symbol
                )
            )
            view.findViewById<FontText>(ViewIds.txtContent12).setText(
                String.format(
                    getString(R.string.dex_instruct_2),
                    token?.symbol
                )
            )
            view.findViewById<FontText>(ViewIds.txtTokenInfo).setText(
                String.format(
                    getString(R.string.token_info_1),
                    token?.symbol
                )
            )

            // address
            view.findViewById<LinearLayout>(ViewIds.btnAddress)
                .setOnTouchListener(TouchListener(WalletClickListener(this, wallet)))
            // The backup status and creation source are logged because they decide the backup
            // prompt below.
            Logger.log("TRC21TokenDetailFragment > setContent: ${wallet?.backupStatus} ${wallet?.createFrom}")
            // The backup prompt shows only when a wallet exists, its backupStatus is 0, and it was
            // not created by import.
            if (wallet != null && wallet.backupStatus == 0 && wallet.createFrom != WalletType.IMPORT.value) {
                view.findViewById<FontText>(ViewIds.txtContent1).visibility = View.VISIBLE
                view.findViewById<FontText>(ViewIds.btnBackupWallet).visibility = View.VISIBLE
                view.findViewById<FontText>(ViewIds.btnBackupWallet).setOnTouchListener(
                    TouchListener(
                        AppContextClickListener()
                    )
                )
            } else {
                view.findViewById<FontText>(ViewIds.txtContent1).visibility = View.GONE
                view.findViewById<FontText>(ViewIds.btnBackupWallet).visibility = View.GONE
            }

            // Send and wrap get plain click listeners, while the other controls go through
            // TouchListener wrappers.
            view.findViewById<TWButton>(ViewIds.btnSendToken)
                .setOnClickListener(DismissTrackClickListener(this))
            view.findViewById<TWButton>(ViewIds.btnWrapToken)
                .setOnClickListener(
                    SheetConfirmClickListener(
                        this
                    )
                )

            view.findViewById<FontText>(ViewIds.btnViewTxHistory).setOnTouchListener(
                TouchListener(
                    TransferClickListener(this)
                )
            )

            // The contract, name, symbol and total supply rows, and the back handler on the info
            // page, are added only for tokens other than TOMO.
            if (token?.id != "TOMO") {
                // Each row is a TransactionDetailView whose rootView is appended in order:
                // contract, name, symbols, total supply. Only the contract row passes true as the
                // last argument.
                view.findViewById<LinearLayout>(ViewIds.containerView)
                    .addView(
                        TransactionDetailView(
                            context!!,
                            getString(R.string.contract),
                            token?.contractAddress ?: "",
                            "", true
                        ).rootView
                    )
                view.findViewById<LinearLayout>(ViewIds.containerView)
                    .addView(
                        TransactionDetailView(
                            context!!,
                            getString(R.string.name),
                            token?.name?.trim() ?: "",
                            "", false
                        ).rootView
                    )
                view.findViewById<LinearLayout>(ViewIds.containerView)
                    .addView(
                        TransactionDetailView(
                            context!!,
                            getString(R.string.symbols),
                            token?.symbol?.trim() ?: "",
                            "", false
                        ).rootView
                    )
                // totalSupply is in base units and is scaled down by 10^decimals to 2 places,
                // rounding HALF_DOWN. For example, 123456789 with 4 decimals gives 12345.68, and
                // 1005 with 3 decimals gives 1.00 because exact halves round down. A null decimals
                // value is treated as 1, and a supply the API left out (empty) as 0.
                val totalSupply = BigDecimal(token?.totalSupply?.ifEmpty { "0" }).divide(
                    BigDecimal.TEN.pow(token?.decimals ?: 1),
                    2,
                    RoundingMode.HALF_DOWN
                )

                // toPlainString keeps the value out of exponent notation, so 12345.68 becomes
                // "12345.68 ABC" when the symbol is ABC.
                val tsp = String.format("%s %s", totalSupply.toPlainString(), token?.symbol)
                view.findViewById<LinearLayout>(ViewIds.containerView)
                    .addView(
                        TransactionDetailView(
                            context!!,
                            getString(R.string.total_supply),
                            tsp,
                            "", false
                        ).rootView
                    )
                // The back arrow on the info page gets its own touch handler, built with the root
                // view.
                view.findViewById<ImageView>(ViewIds.tokenInfoBtnBack).setOnTouchListener(
                    TouchListener(
                        ViewPagerResetClickListener(view)
                    )
                )
            }
        } catch (ex: Exception) {
            // Errors are only logged. The sheet stays open with whatever was bound before the
            // failure.
            Logger.log(ex)
        }
    }

    /**
     * Builds the second address line as the address tail, then a space, then the lowercase copy
     * label. Spans cover only that label.
     */
    private fun buildAddressSpan(part2: String?): SpannableStringBuilder {
        return try {
             SpannableStringBuilder().also { sb ->
                sb.append(SpannableString("${part2} "))
                val copyText: SpannableString =
                    getString(R.string.copy).toLowerCase().let { it2 ->
                        SpannableString(it2)
                    }

                val stringColor = ContextCompat.getColor(context!!, R.color.c0A72FF)
                val backgroundColor = ContextCompat.getColor(context!!, R.color.c_white)
                val background = RoundedBackgroundSpan(
                    stringColor, backgroundColor, 8f, 15f,
                    15f, 10f
                )
                sb.append(copyText)
                // Both spans start at length minus the label length. For example, with part2
                // "abcd" and the label "copy", the text is "abcd copy" and the spans cover indices
                // 5 to 9.
                sb.setSpan(background, sb.length - copyText.length, sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                sb.setSpan(RelativeSizeSpan(0.9f), sb.length - copyText.length, sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } catch (ex: Throwable) {
            // Any failure, such as a null context at the non-null assertions, gives an empty
            // second address line instead of an exception.
            SpannableStringBuilder()
        }
    }


    /**
     * The companion is the only place that sets the private fields, and its JvmStatic accessors
     * let code outside the class read them.
     */
    companion object Factory {
        fun create(viewModel: TokenItem, callback: TokenDetailCallback): ActionSheetDialog {
            val sheet = ActionSheetDialog()
            sheet.token = viewModel
            // Each sheet gets a new AccountQuery as its wallet source, and bindContent reads the
            // active wallet from it.
            sheet.walletSource = AccountQuery()
            sheet.callback = callback
            return sheet
        }

        @JvmStatic
        fun getCallback(sheet: ActionSheetDialog) = sheet.callback

        @JvmStatic
        fun getToken(sheet: ActionSheetDialog) = sheet.token

        @JvmStatic
        fun copyText(sheet: ActionSheetDialog, content: String?) = sheet.copyToClipboard(content)
    }

    /**
     * Only delegates to the superclass. Rows added to the container are not removed here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
