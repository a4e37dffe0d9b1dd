/*
 * Gives a Fragment its text view and two buttons through requireView, so reading them before the
 * view is created or after it is destroyed throws IllegalStateException.
 */
package kotlinx.android.synthetic.main.fragment_onboarding_4

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alrobex.wallet.R

val Fragment.ob4Txt4: TextView get() = requireView().findViewById(R.id.ob4Txt4)
val Fragment.btnCreateWallet: View get() = requireView().findViewById(R.id.btnCreateWallet)
val Fragment.btnImportWallet: View get() = requireView().findViewById(R.id.btnImportWallet)
