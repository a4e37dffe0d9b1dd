/*
 * Reads a TextView from the fragment's view; requireView throws IllegalStateException while the
 * fragment has no view.
 */
package kotlinx.android.synthetic.main.fragment_onboarding_1

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alrobex.wallet.R

val Fragment.ob1Txt2: TextView get() = requireView().findViewById(R.id.ob1Txt2)
