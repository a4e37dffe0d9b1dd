/*
 * Resolves the withdraw fragment's slider, progress view, amount texts, success container, message
 * and animation through requireView, with one lookup per read. It matches the view-scoped package
 * beside it, except for progressBar, which only this Fragment form offers.
 */
package kotlinx.android.synthetic.main.fragment_withdraw_tomomaster

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.alrobex.wallet.R
import com.alrobex.wallet.custom.view.TWSlider

val Fragment.slideToAct: TWSlider get() = requireView().findViewById(R.id.slideToAct)
val Fragment.progressBar: View get() = requireView().findViewById(R.id.progressBar)
val Fragment.txtTokenAmount: TextView get() = requireView().findViewById(R.id.txtTokenAmount)
val Fragment.txtTokenUnit: TextView get() = requireView().findViewById(R.id.txtTokenUnit)
val Fragment.containerSignMsgSuccess: View get() = requireView().findViewById(R.id.containerSignMsgSuccess)
val Fragment.txtMessageDone: TextView get() = requireView().findViewById(R.id.txtMessageDone)
val Fragment.lottieView: LottieAnimationView get() = requireView().findViewById(R.id.lottieView)
