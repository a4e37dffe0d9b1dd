/*
 * Restarts the app flow at the splash screen after closing the current task's activities; navigate
 * and open are static aliases for Java callers.
 */
package app.navigation

import android.content.Intent
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.ui.splash.SplashActivity

class SplashNavigator {

    companion object {
        fun restartToSplash(activity: BaseActivity) {
            val intent = Intent(activity, SplashActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP;
            // finishAffinity closes this activity and the ones below it with the same affinity,
            // and the splash is then started from the finishing activity.
            activity.finishAffinity()
            activity.startActivity(intent)
        }

        val instance: Companion get() = this

        @JvmStatic
        fun navigate(activity: BaseActivity) = restartToSplash(activity)

        @JvmStatic
        fun open(activity: BaseActivity) = restartToSplash(activity)

    }
}
