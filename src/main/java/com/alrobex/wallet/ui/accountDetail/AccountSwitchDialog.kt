/*
 * A full-screen dialog that lists every wallet in a wheel picker and switches the stored active
 * wallet to a target address. Factory.create sets the target address and the listener, and
 * onViewCreated reads both. onViewCreated builds one AccountItem per wallet, marking the active
 * wallet as selected and the target as current. If the target is among them, it is saved as active
 * at once, the picker scrolls to it after a delay, and onSwitch fires and the dialog closes after
 * a longer delay. Otherwise onInvalidAddress fires and the dialog closes at once.
 */
package com.alrobex.wallet.ui.accountDetail

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import app.res.ViewIds
import app.wallet.secret.AccountQuery
import app.storage.AppConstants
import app.storage.AppSettings
import app.storage.Logger
import com.alrobex.wallet.R
import com.alrobex.wallet.custom.view.wheelPicker.WheelPicker

class AccountSwitchDialog : DialogFragment() {

    companion object Factory {
        /**
         * This is the only code shown that sets the target address and the listener.
         */
        fun create(switchToAddress: String, callback: AccountActionListener): AccountSwitchDialog {
            val dialog = AccountSwitchDialog()
            dialog.address = switchToAddress
            dialog.callback = callback
            return dialog
        }

        @JvmStatic fun getAccounts(dialog: AccountSwitchDialog) = dialog.items

        @JvmStatic fun getActionListener(dialog: AccountSwitchDialog) = dialog.callback

        /** The address the dialog switches to. */
        @JvmStatic fun getPositionInfo(dialog: AccountSwitchDialog) = dialog.address ?: ""
    }

    /**
     * Returns null before onCreateView or after the view has been destroyed.
     */
    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    /**
     * onSwitch and onInvalidAddress both receive the target address given to create.
     */
    interface AccountActionListener {
        fun onCancel()
        fun onSwitch(address: String)
        fun onInvalidAddress(address: String)
    }

    private var callback: AccountActionListener? = null
    /**
     * Filled in onViewCreated with one entry per wallet, in the order getAllWallet returns them.
     */
    private val items = ArrayList<AccountItem>()

    /**
     * selected marks the stored active wallet and current marks the switch target, and one item
     * can have both. toString returns only the name.
     */
    class AccountItem(val name: String, val address: String, val selected: Boolean, val current: Boolean) {
        override fun toString(): String {
            return name
        }

        // Equality uses all four fields, so two entries for the same address with different flags
        // are not equal.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AccountItem) return false

            if (name != other.name) return false
            if (address != other.address) return false
            if (selected != other.selected) return false
            if (current != other.current) return false

            return true
        }

        override fun hashCode(): Int {
            var result = name.hashCode()
            result = 31 * result + address.hashCode()
            // Each boolean adds 1 or 0 at its step. For example, selected true and current false
            // give ((h*31+a)*31+1)*31+0.
            result = 31 * result + (if (selected) 1 else 0)
            result = 31 * result + (if (current) 1 else 0)
            return result
        }
    }

    /**
     * The target address, compared case-insensitively with each wallet address.
     */
    private var address: String? = ""

    /**
     * The picker scrolls to the target after this delay, and the switch callback waits this plus
     * AppConstants.delayMs.
     */
    private val delayMs = 500L

    private val walletStore = AccountQuery()

    /**
     * Holds the delayed switch callback so that onDestroyView can cancel it.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_switch_wallet, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Window settings are applied in onStart, once the dialog window exists, to fill the
        // screen over a transparent background.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // context!! needs the fragment to be attached.
        val walletAddress = AppSettings.init(context!!).getActiveWallet()

        view.findViewById<RelativeLayout>(ViewIds.rootView).setOnClickListener(NoOpClickListener.instance)

        // Matches ignore case, so an active wallet stored as 0xABC still marks an item 0xabc as
        // selected.
        val allWallets = walletStore.getAllWallet(true)
        for (wallet in allWallets) {
            items.add(
                AccountItem(
                    wallet.walletName.let {
                        // A null or empty wallet name falls back to the unnamed-account string.
                        if (it.isNullOrEmpty())
                            getString(R.string.unname_account)
                        else
                            it
                    },
                    wallet.address,
                    wallet.address.equals(walletAddress, true),
                    wallet.address.equals(address, true)
                )
            )
        }

        val picker: WheelPicker = requireView().findViewById(ViewIds.addressPicker)
        picker.data = items

        var addressPosition = -1
        Logger.debug("SwitchAccountDialog > onViewCreated: " + walletAddress + " " + address)
        // If several items match, the last match wins for both the picker position and
        // addressPosition.
        items.forEachIndexed { index, item ->
            Logger.debug("SwitchAccountDialog > onViewCreated: " + index + " " + item.name + " " + item.selected + " " + item.current)
            if (item.selected) {
                picker.selectedItemPosition = index
            }

            if (item.current) {
                addressPosition = index
            }
        }

        // An addressPosition of -1 means no wallet matched the target.
        if (addressPosition in 0 until items.size) {
            // The target is saved as active before any delay, so it stays saved even if the dialog
            // is torn down before onSwitch fires.
            address?.let {
                AppSettings.init(context!!).setActiveWallet(it)
            }

            // The picker first shows the active wallet, then moves to the target 500 ms later.
            picker.postDelayed({
                picker.selectedItemPosition = addressPosition
            }, delayMs)

            // dismissAllowingStateLoss avoids an exception if the host state has already been
            // saved when the delay ends.
            handler.postDelayed({
                callback?.onSwitch(address!!)
                dismissAllowingStateLoss()
            }, delayMs + AppConstants.delayMs)
            return
        }

        // When the target is not found, the stored active wallet is left unchanged and the listener
        // shows the address as invalid.
        callback?.onInvalidAddress(address!!)
        dismiss()
    }

    override fun onDestroyView() {
        // Drops pending callbacks on handler, so onSwitch and the dismiss do not run after the
        // view is gone. The picker's own postDelayed is not on this handler.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }
}
