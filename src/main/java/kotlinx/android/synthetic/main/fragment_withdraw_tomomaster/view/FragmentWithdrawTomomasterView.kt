/*
 * Offers the withdraw views as extensions on any View, searching that view and its descendants by
 * id on each read. This works without a Fragment, for instance on a freshly inflated root;
 * progressBar is not offered here.
 */
package kotlinx.android.synthetic.main.fragment_withdraw_tomomaster.view

import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.alrobex.wallet.R
import com.alrobex.wallet.custom.view.TWSlider

val View.slideToAct: TWSlider get() = findViewById(R.id.slideToAct)
val View.txtTokenAmount: TextView get() = findViewById(R.id.txtTokenAmount)
val View.txtTokenUnit: TextView get() = findViewById(R.id.txtTokenUnit)
val View.containerSignMsgSuccess: View get() = findViewById(R.id.containerSignMsgSuccess)
val View.txtMessageDone: TextView get() = findViewById(R.id.txtMessageDone)
val View.lottieView: LottieAnimationView get() = findViewById(R.id.lottieView)
