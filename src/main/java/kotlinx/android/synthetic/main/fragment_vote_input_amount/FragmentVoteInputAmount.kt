/*
 * Exposes the vote amount fragment's keyboard, amount texts, message and continue button through
 * requireView().findViewById, looked up afresh on each read. A read is valid only while the
 * fragment has a view; otherwise requireView throws.
 */
package kotlinx.android.synthetic.main.fragment_vote_input_amount

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alrobex.wallet.R
import com.alrobex.wallet.custom.view.TWInScreenKeyboard

val Fragment.btnContinue: View get() = requireView().findViewById(R.id.btnContinue)
val Fragment.txtMaxAmount: TextView get() = requireView().findViewById(R.id.txtMaxAmount)
/**
 * A view under this id that is not a TWInScreenKeyboard fails at the read with ClassCastException.
 */
val Fragment.twKeyboard: TWInScreenKeyboard get() = requireView().findViewById(R.id.twKeyboard)
val Fragment.txtTokenAmount: TextView get() = requireView().findViewById(R.id.txtTokenAmount)
val Fragment.txtTokenUnit: TextView get() = requireView().findViewById(R.id.txtTokenUnit)
val Fragment.txtMessage: TextView get() = requireView().findViewById(R.id.txtMessage)
