/*
 * Starts OnboardingActivity and, when clearTask is true, then finishes the caller and every
 * activity below it with the same affinity. navigate is a Java-static alias of startOnboarding.
 */
package app.navigation

import android.content.Intent
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.ui.onboarding.OnboardingActivity

class OnboardingRouter {
    companion object {
        fun startOnboarding(activity: BaseActivity, clearTask: Boolean) {
            activity.startActivity(Intent(activity, OnboardingActivity::class.java))
            // The launch is requested before finishAffinity, so the new screen is already on its
            // way when the old activities close.
            if (clearTask) {
                activity.finishAffinity()
            }
        }

        @JvmStatic
        fun navigate(activity: BaseActivity, clearTask: Boolean) = startOnboarding(activity, clearTask)
    }
}
