/*
 * Gives the send amount fragment typed access to its keyboard, switcher, gas, fee, address and
 * message views, each read through requireView().findViewById. Every read repeats the lookup.
 * Every read throws IllegalStateException once the fragment's view is gone, so callbacks that
 * arrive after onDestroyView must not touch these properties.
 */
package kotlinx.android.synthetic.main.item_send_token_input_amount

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alrobex.wallet.R
import com.alrobex.wallet.custom.view.StaticViewPager
import com.alrobex.wallet.custom.view.TWButton
import com.alrobex.wallet.custom.view.TWInScreenKeyboard
import com.alrobex.wallet.custom.view.TWSlider

val Fragment.btnAddMessage: View get() = requireView().findViewById(R.id.btnAddMessage)
/**
 * Here btnContinue is typed TWButton, unlike the View-typed property of the vote amount package;
 * both read the same id, which works since TWButton is a View.
 */
val Fragment.btnContinue: TWButton get() = requireView().findViewById(R.id.btnContinue)
val Fragment.btnDecline: View get() = requireView().findViewById(R.id.btnDecline)
val Fragment.btnEditGas: View get() = requireView().findViewById(R.id.btnEditGas)
val Fragment.btnRemoveMessage: View get() = requireView().findViewById(R.id.btnRemoveMessage)
val Fragment.containerGas: View get() = requireView().findViewById(R.id.containerGas)
val Fragment.containerTransactionMessage: View get() = requireView().findViewById(R.id.containerTransactionMessage)
val Fragment.slideToAct: TWSlider get() = requireView().findViewById(R.id.slideToAct)
/**
 * switcher is a StaticViewPager under its own id, separate from the import screen's viewPager id.
 */
val Fragment.switcher: StaticViewPager get() = requireView().findViewById(R.id.switcher)
val Fragment.twKeyboard: TWInScreenKeyboard get() = requireView().findViewById(R.id.twKeyboard)
val Fragment.txtAddress: TextView get() = requireView().findViewById(R.id.txtAddress)
val Fragment.txtEditAddress: View get() = requireView().findViewById(R.id.txtEditAddress)
val Fragment.txtFee: TextView get() = requireView().findViewById(R.id.txtFee)
val Fragment.txtFeeUnit: TextView get() = requireView().findViewById(R.id.txtFeeUnit)
/**
 * These gas values are read-only TextViews; the editable edtGasPrice and edtGasLimit fields are
 * separate ids in the item_edit_gas package.
 */
val Fragment.txtGasLimit: TextView get() = requireView().findViewById(R.id.txtGasLimit)
val Fragment.txtGasPrice: TextView get() = requireView().findViewById(R.id.txtGasPrice)
val Fragment.txtMaxAmount: TextView get() = requireView().findViewById(R.id.txtMaxAmount)
/**
 * txtMessage and txtTransactionMessage are different ids; txtMessage also appears in the vote
 * amount package.
 */
val Fragment.txtMessage: TextView get() = requireView().findViewById(R.id.txtMessage)
val Fragment.txtShowMore: TextView get() = requireView().findViewById(R.id.txtShowMore)
val Fragment.txtTokenAmount: TextView get() = requireView().findViewById(R.id.txtTokenAmount)
val Fragment.txtTokenUnit: TextView get() = requireView().findViewById(R.id.txtTokenUnit)
val Fragment.txtTransactionMessage: TextView get() = requireView().findViewById(R.id.txtTransactionMessage)
