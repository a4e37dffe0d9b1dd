/*
 * Shows one wallet's address as text and as a QR code of the raw address, and sets the button
 * handlers according to the wallet's backup state. The wallet is reloaded by the address in the
 * intent extra on each onResume. If the lookup returns null, the activity shows a toast and
 * finishes. Otherwise renderContent picks one of two layouts. The companion extension functions
 * give the listener classes access to the wallet and to the copy and share helpers.
 */
package com.alrobex.wallet.ui.addressDetail.detail

import android.content.Context
import android.os.Bundle
import android.text.ClipboardManager
import android.view.View
import app.environment.ShareUtil
import app.navigation.AddressDetailRouter
import app.storage.Logger
import app.storage.Toaster
import app.storage.TouchListener
import app.wallet.secret.AccountQuery
import com.google.zxing.EncodeHintType
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.model.pojo.wallet.TomoWallet
import com.alrobex.wallet.model.pojo.wallet.WalletType
import kotlinx.android.synthetic.main.activity_address_detail.*
import net.glxn.qrgen.android.QRCode

class AddressDetailActivity: BaseActivity() {
    private var wallet: TomoWallet? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_address_detail)
        setupView(false)
    }

    override fun onResume() {
        super.onResume()
        val address = intent.getStringExtra(AddressDetailRouter.walletKey)
        // Reloading here, rather than in onCreate, means the screen shows the current wallet state
        // each time it comes back to the foreground.
        wallet = AccountQuery().getWalletByAddress(address, true)
        if (wallet == null) {
            Toaster.show(R.string.invalid_account)
            finish()
            return
        }
        renderContent()
    }

    private fun renderContent() {
        Logger.i("AddressDetailActivity > setContent: " + wallet?.backupStatus)

        // This check lets renderContent handle a null wallet by itself, showing the generic error
        // instead of invalid_account.
        if (wallet == null) {
            Toaster.show(R.string.error)
            finish()
            return
        }
        txtWalletAddress.text = wallet!!.address

        // This QR holds the raw address, not the alrobex: payment URI.
        val bitmap = QRCode.from(wallet!!.address)
          .withHint(EncodeHintType.MARGIN, "1")
          .withSize(700, 700)
          .bitmap()
        imgQrCode.setImageBitmap(bitmap)

        // Example: backupStatus 1 takes this branch whatever createFrom is. Any other status takes
        // it only when createFrom is noBackupSource.
        if (wallet?.backupStatus == 1
          || (wallet?.createFrom == WalletType.WalletTypeConstants.noBackupSource)) {
            content2.visibility = View.VISIBLE
            txtContent1.visibility = View.GONE
            txtContent2.text = getString(R.string.instruct_6)
            btnCustomizeQR.text = getString(R.string.add_amount_and_message)
            btnCopy.setOnTouchListener(TouchListener(ExportWalletListener(this)))
            btnShare.setOnTouchListener(TouchListener(DeleteWalletListener(this)))
            btnCustomizeQR.setOnTouchListener(TouchListener(BackupClickListener(this)))
        } else {
            content2.visibility = View.GONE
            txtContent1.visibility = View.VISIBLE
            txtContent2.text = getString(R.string.instruct_8)
            btnCustomizeQR.text = getString(R.string.backup_my_account)
            btnCustomizeQR.setOnTouchListener(TouchListener(AddressCopyListener(this)))
        }
    }

    private fun copyToClipboard(wallet: TomoWallet) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Sets the clipboard to the plain address text, replacing what was there.
        clipboard.text = wallet.address
        Toaster.show(R.string.address_copied)

    }

    private fun shareWalletAddress(wallet: TomoWallet) {
        // Only the address string is passed, not the QR image.
        ShareUtil.shareText(wallet.address, this)
    }

    companion object {
        /**
         * Returns null until onResume has loaded a wallet.
         */
        @JvmStatic fun AddressDetailActivity.getWallet() = wallet

        @JvmStatic fun AddressDetailActivity.copyAddress(wallet: TomoWallet) {
            copyToClipboard(wallet)
        }

        @JvmStatic fun AddressDetailActivity.showWallet(wallet: TomoWallet) {
            shareWalletAddress(wallet)
        }
    }
}
