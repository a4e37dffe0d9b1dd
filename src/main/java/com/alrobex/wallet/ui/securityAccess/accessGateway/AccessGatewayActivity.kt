/*
 * Decides whether the caller may continue, based on a configuration parsed from the launching
 * intent. It either grants access at once, opens the PIN code screen, or asks for the device
 * lock-screen credential. Both checks report back through onActivityResult into handleAuthResult.
 * Every path ends in completeAccess, which finishes with RESULT_OK, or in denyAccess, which either
 * closes the task or returns RESULT_CANCELED.
 */
package com.alrobex.wallet.ui.securityAccess.accessGateway

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.navigation.PinCodeAccessRouter
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.model.pojo.appConfiguration.AppConfiguration

class AccessGatewayActivity : BaseActivity() {
    private var isFirstRun = true
    private val fingerprintRequestCode = 1120
    private lateinit var appConfig: AppConfiguration
    /**
     * Both request codes share one handler, so the PIN screen and the lock-screen prompt are
     * judged the same way: only RESULT_OK grants access.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PinCodeAccessRouter.requestCode) {
            handleAuthResult(resultCode)
        } else if (requestCode == fingerprintRequestCode) {
            handleAuthResult(resultCode)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadConfigAndRoute()
    }
    override fun onResume() {
        super.onResume()
    }
    private fun routeByAuthType() {
        // An authType other than 0, 1 or 2 matches no branch, so the activity neither finishes nor
        // sets a result.
        when (appConfig.authType) {
            0 -> completeAccess()
            1 -> launchPinCodeScreen()
            2 -> showDeviceCredentialPrompt()
        }
    }

    private fun loadConfigAndRoute() {
        isFirstRun = false
        appConfig = AppConfiguration.parse(intent.getStringExtra("ARGS_CONFIG") ?: "")
        // Access type 3 lets the user through without any check
        if (appConfig.status != 3) {
            routeByAuthType()
        } else {
            skipAuthentication()
        }
    }

    private fun skipAuthentication() {
        completeAccess()
    }

    private fun launchPinCodeScreen() {
        PinCodeAccessRouter.startForResult(this, appConfig, 0)
    }

    private fun showDeviceCredentialPrompt() {
        val manager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // Without a secure lock screen there is no credential to confirm, so access is denied
        // rather than granted.
        if (manager.isKeyguardSecure) {
            startActivityForResult(
                manager.createConfirmDeviceCredentialIntent(
                    getString(R.string.dialog_title_auth),
                    getString(R.string.dialog_msg_auth)
                ), fingerprintRequestCode
            )
        } else {
            denyAccess()
        }
    }

    private fun handleAuthResult(resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) {
            completeAccess()
        } else {
            denyAccess()
        }
    }

    private fun denyAccess() {
        // The flag defaults to true when absent, so by default a denial closes this activity and
        // every activity below it in the task instead of returning to the caller.
        if (intent.getBooleanExtra("ARGS_CONFIG_STRICKY", true)) {
            finishAffinity()
            finish()
        } else {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    private fun completeAccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

}
