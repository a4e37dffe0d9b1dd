/*
 * Shows the splash screen, logs an app-open event, and on every resume asks the access gate
 * whether to start the presenter, which later calls back to open the home screen. Results from
 * screens it launched are routed by request code: 1804 starts the presenter only on RESULT_OK and
 * otherwise closes the splash, 1987 starts it whatever the result, and 111 is passed on to the
 * presenter.
 */
package com.alrobex.wallet.ui.splash

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import app.analytics.AnalyticsEvents
import app.navigation.AccessGateNavigator
import app.navigation.HomeRouter
import app.storage.AppSettings
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.model.pojo.wallet.TomoWallet

class SplashActivity : BaseActivity(), SplashView {

    private val viewModel by lazy(SplashPresenterFactory(this))

    /**
     * Posts [function] to run after [delay] milliseconds.
     */
    private fun postDelayed2(function: () -> Unit, delay: Long) {
        // A Handler made with no Looper binds to the calling thread's Looper, so this must be
        // called from a thread that has one, such as the main thread.
        Handler().postDelayed(function, delay)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AnalyticsEvents.getAmplitude()?.logEvent(AnalyticsEvents.getOpenApp())


        setContentView(R.layout.activity_splash)
    }

    override fun getContext(): Context {
        return this
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1804) {
            if (resultCode == Activity.RESULT_OK) {
                getPresenter().start()
            } else {
                finish()
            }
        } else if (requestCode == 1987) {
            getPresenter().start()
        } else if (requestCode == 111) {
            getPresenter().onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onResume() {
        super.onResume()
        if (AccessGateNavigator.requestAccess(this)) {
            getPresenter().start()
        }
    }

    override fun showWallet(wallet: TomoWallet) {
        AppSettings.getInstance(this).markWalletOpened()
        HomeRouter.openHome(this, wallet)
    }

    override fun hideProgress() {
        // A zero delay still queues the action behind the current message instead of running it at
        // once.
        postDelayed2(NavigateHomeAction(this), 0)
    }



    private fun getPresenter(): SplashResultCallback {
        return viewModel
    }
}
