/*
 * Lets the user choose between the production and development environments and switch to the
 * chosen one after confirming. network holds the choice. onCreate loads it from
 * AppSettings.appMode, and the two buttons overwrite it and redraw the icons. The confirm button
 * opens a dialog whose positive action runs confirmSwitch. confirmSwitch fires a deprecated-DApps
 * request, saves the choice as the new app mode and then calls SplashNavigator.navigate.
 */
package com.alrobex.wallet.ui.advanceSetting.switchNetwork

import android.os.Bundle
import android.view.View
import app.navigation.SplashNavigator
import app.storage.AppConstants
import app.storage.AppConstants.Environment.DEVELOP
import app.storage.AppConstants.Environment.PRODUCT
import app.storage.AppSettings
import app.storage.TouchListener
import com.afollestad.materialdialogs.MaterialDialog
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.service.networkApi.tomoblackRestful.TomoBlackRestfulClient
import kotlinx.android.synthetic.main.activity_switch_network.*

/**
 * [com.alrobex.wallet.base.BaseActivity] được viết làm màn hình để chuyển đổi các mạng
 */
class SwitchNetworkActivity : BaseActivity() {

    // Null until onCreate reads the stored mode. A null value shows no icon and gives the name
    // "unknown".
    private var network: AppConstants.Environment? = null


    private fun updateNetworkIcons() {
        // Both icons are hidden first, so at most one is visible.
        imgProduction.visibility = View.GONE
        imgDevelopment.visibility = View.GONE
        when (network) {
            PRODUCT -> imgProduction.visibility = View.VISIBLE
            DEVELOP -> imgDevelopment.visibility = View.VISIBLE
            else -> {}
        }
    }

    /**
     * Tên mạng
     */
    private fun getNetworkName(): String {
        return when (network) {
            PRODUCT -> getString(R.string.Product)
            DEVELOP -> getString(R.string.development)
            else -> getString(R.string.unknown)
        }
    }


    private fun buildConfirmDialog() {
        MaterialDialog(this).apply {
            title(R.string.switch_network)
            // String.format puts the selected network's name into the localized message; choosing
            // DEVELOP, for example, inserts the development string.
            message(
                text = String.format(getString(R.string.switch_network_msg), getNetworkName())
            )
            positiveButton(R.string.switch_network, click = { confirmSwitch() })
            negativeButton(R.string.cancel, click = DismissDialogAction.INSTANCE)
            show()
        }
    }


    private fun selectDevelopNetwork(){
        network = DEVELOP

        updateNetworkIcons()
    }

    private fun selectProductNetwork(){
        network = PRODUCT

        updateNetworkIcons()
    }

    private fun confirmSwitch() {

        /**
         * Begin API calls
         */
        val tomoblackRestfulClient = TomoBlackRestfulClient()

        // The response is cast to Any and never used. Errors are replaced through
        // EmptyJsonErrorMapper, so the bare subscribe() does not receive them as errors.
        tomoblackRestfulClient.getAllDeprecatedDApps()
            .cast(Any::class.java)
            .onErrorReturn(EmptyJsonErrorMapper.INSTANCE)
            .subscribe()

        /**
         * End API calls
         */

        network?.let {
            // Only a non-null choice is saved. Choosing DEVELOP also sets the show_test_net_alert
            // preference to true. The navigation below runs in every case.
            AppSettings.getInstance(this).appMode = it
            if (it == DEVELOP) {
                AppSettings.getInstance(this).requirePrefs().edit()
                    ?.putBoolean("show_test_net_alert", true)
                    ?.apply()
            }
        }
        SplashNavigator.navigate(this )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_switch_network)
        setup()

        // The stored mode becomes the starting choice. The icons are drawn in onResume, which runs
        // after onCreate.
        network = AppSettings.getInstance(this).appMode

        btnProduct.setOnClickListener {
            selectProductNetwork()
        }
        btnDevelopment.setOnClickListener {
            selectDevelopNetwork()
        }
        btnConfirmSwitch.setOnTouchListener(TouchListener {
            buildConfirmDialog()
        })

    }


    override fun onResume(){
        super.onResume()
        updateNetworkIcons()
    }

    companion object {
        /**
         * Static wrappers that run the private select, dialog and switch steps on a given activity
         * instance.
         */
        @JvmStatic fun selectProductNetwork(activity: SwitchNetworkActivity) = activity.selectProductNetwork()
        @JvmStatic fun selectDevelopNetwork(activity: SwitchNetworkActivity) = activity.selectDevelopNetwork()
        @JvmStatic fun buildConfirmDialog(activity: SwitchNetworkActivity) = activity.buildConfirmDialog()
        @JvmStatic fun confirmSwitch(activity: SwitchNetworkActivity) = activity.confirmSwitch()
    }
}
