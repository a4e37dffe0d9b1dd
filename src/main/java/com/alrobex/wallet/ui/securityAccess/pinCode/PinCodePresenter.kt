/*
 * Drives a six-digit PIN keypad in one of three modes read from the launching intent: checking the
 * stored PIN, setting a new one, or changing it after checking the old one. Digits collect in
 * pinDigits, and the sixth one triggers onPinComplete, which dispatches by mode and, for setup and
 * change, by pinStep. Failed checks advance the repository's retry window, and refreshLockStatus
 * re-reads the fail record to show an unlock time. init must run first, since it sets
 * configuration and mode.
 */
package com.alrobex.wallet.ui.securityAccess.pinCode

import app.hashing.Md5Hasher
import app.config.store.AppConfigurationStore
import app.navigation.PinCodeRouter
import app.storage.DateUtils
import app.storage.Logger
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.model.pojo.appConfiguration.AppConfiguration
import java.util.Calendar

class PinCodePresenter(view: PinCodeView2) : PinCodeView {
    val view: PinCodeView2 = view

    /**
     * Used both to persist the new PIN and to read the latest fail record, which can be newer than
     * configuration.
     */
    private val repository = AppConfigurationStore()
    private val pinHasher = Md5Hasher()
    private var mode: Int = 0
    /**
     * Position in the setup or change flow; setup uses 1 and 2, change uses 1 to 3 plus 11, and
     * resetPinEntry never resets it.
     */
    private var pinStep: Int = 1
    private val pinDigits = ArrayList<Int>()
    /**
     * First entry of the new PIN, held until the confirmation entry is compared with it.
     */
    private var firstPin: String = ""
    /**
     * Assigned in init; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var configuration: AppConfiguration
    /**
     * Null until startFingerprintAuth builds one, so the safe calls in clearPin, resume and
     * onPinAccepted do nothing before that.
     */
    private var fingerprintHelper: FingerprintHelper? = null

    private fun isPinComplete(): Boolean {
        return pinDigits.size == 6
    }

    /**
     * Joins digits in entry order, e.g. [0, 4, 2, 9, 1, 7] gives "042917", so leading zeros are
     * kept.
     */
    private fun getPinString(): String {
        val sb = StringBuilder()
        for (i in pinDigits) {
            sb.append(i)
        }
        return sb.toString()
    }

    /**
     * Builds a fresh helper on each call, replacing the previous reference; any exception is
     * logged and PIN entry stays usable.
     */
    private fun startFingerprintAuth() {
        try {
            fingerprintHelper = FingerprintHelper(view.context, FingerprintCallback(this))
            val isHardwareDetected = fingerprintHelper?.isAvailable()!!
            if (isHardwareDetected && mode != 1) {
                view.showFingerprintDialog()
                fingerprintHelper?.startListening()
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    private fun verifyCurrentPin() {
        val input = getPinString()
        // Checks against the hash parsed in init, not a fresh read from the repository.
        if (pinHasher.verify(input, configuration.pinCode)) {
            repository.clearFailRecordsNotified()
            view.finishWithSuccess()
        } else {
            // Runs before refreshLockStatus, which re-reads the fail record and clears the digits.
            repository.nextRetryWindow()
            refreshLockStatus()
            view.showShakeError("Invalid PinCode!")
        }
    }

    private fun handleSetupPin() {
        val input = getPinString()
        // A mismatch at step 2 clears the digits but keeps pinStep and firstPin, e.g. "111111"
        // then "111112" still waits for "111111".
        if (pinStep == 1) {
            pinStep = 2
            firstPin = input
            resetPinEntry()
            view.setHeaderText(R.string.re_enter_new_pass_code)
        } else {
            if (firstPin == input) {
                savePin(input)
            } else {
                resetPinEntry()
                view.showShakeError("New PassCode not match!")
            }
        }
    }

    private fun handleChangePin() {
        val input = getPinString()
        when (pinStep) {
            1 -> {
                // On a wrong old PIN the step stays at 1 and the retry window advances.
                if (pinHasher.verify(input, configuration.pinCode)) {
                    pinStep = 2
                    firstPin = ""
                    resetPinEntry()
                    view.setHeaderText(R.string.enter_new_pass_code)
                } else {
                    resetPinEntry()
                    repository.nextRetryWindow()
                    refreshLockStatus()
                    view.showShakeError("Wrong PassCode!")
                }
            }
            2 -> {
                pinStep = 3
                firstPin = input
                resetPinEntry()
                view.setHeaderText(R.string.re_enter_new_pass_code)
            }
            // Discards the typed digits and restarts at entering a new PIN; setPinStep in the
            // companion can place the flow here.
            11 -> {
                pinStep = 2
                firstPin = ""
                resetPinEntry()
                view.setHeaderText(R.string.enter_new_pass_code)
            }
            else -> {
                // handle confirmation step
                if (firstPin == input) {
                    // Reached only on an exact match; a mismatch keeps pinStep, so only the
                    // confirmation is retyped.
                    savePin(input)
                } else {
                    resetPinEntry()
                    view.showShakeError("New PassCode not match!")
                }
            }
        }
    }

    // call when 6 digits are entered
    private fun onPinComplete() {
        // A mode other than 0, 1 or 2 passes this guard but then matches no branch, leaving the
        // digits in place.
        if (!isPinComplete()) return
        view.setSecureToggle(true)
        // 0: verify, 1: set a new passcode, 2: change the passcode
        when (mode) {
            0 -> verifyCurrentPin()
            1 -> handleSetupPin()
            2 -> handleChangePin()
        }
    }

    private fun refreshLockStatus() {
        // Reads the stored config again rather than using configuration; every branch clears the
        // digits.
        val rec = (repository.readSingle()!! as AppConfiguration).authFailRecord
        Logger.debug(
            "checkDeviceLock: " + rec + " "
                    + DateUtils.getCurrentTimeMillis()
        )

        if (rec.locked) {
            // Once unlockTime has passed, the lock is released through enableFlagTwelve and the
            // message cleared.
            if (DateUtils.getCurrentTimeMillis() > rec.unlockTime) {
                repository.enableFlagTwelve()
                view.showMessage("")
                resetPinEntry()
            } else {
                resetPinEntry()
                val tryTime = DateUtils.formatWithPattern(
                    rec.unlockTime,
                    "MMMM dd, yyyy HH:mm:ss"
                )
                val str = view.context.getString(R.string.try_again_at)
                view.showMessage(String.format(str, tryTime))
            }
        } else {
            view.showMessage("")
            resetPinEntry()
        }
    }

    /**
     * Same expiry check as refreshLockStatus without clearing digits, but it still releases an
     * expired lock, so calling it can change stored state.
     */
    fun isLocked(): Boolean {
        val cfgLatest = repository.readSingle()!! as AppConfiguration
        val rec = cfgLatest.authFailRecord
        if (!rec.locked) return false

        return if (DateUtils.getCurrentTimeMillis() > rec.unlockTime) {
            repository.enableFlagTwelve()
            view.showMessage("")
            false
        } else {
            true
        }
    }

    override fun init() {
        val configString =
            (view.context as BaseActivity).intent.getStringExtra(PinCodeRouter.ARGS_CONFIG)
        // A missing extra is parsed as an empty string.
        configuration =
            AppConfiguration.parse(configString ?: "")

        // Defaults to 0, the verify flow, when the intent carries no type.
        mode = (view.context as BaseActivity).intent.getIntExtra(
            PinCodeRouter.getTypeKey(),
            0
        )
        view.handleValue(mode)
        Logger.debug(
            "init: " + DateUtils.getCurrentTimeMillis() + " " + mode + " "
                    + configuration
        )
        // Runs before fingerprint starts, so a locked screen shows its unlock time first.
        refreshLockStatus()
        if (mode != 1
            && configuration.enableFingerprint
        ) {
            startFingerprintAuth()
        }
    }

    override fun showPinAttempt(i: Int) {
        // While locked, each key press clears any digits and is ignored.
        if (isLocked()) {
            resetPinEntry()
            return
        }
        pinDigits.add(i)
        Logger.debug("appendPin PIN: " + pinDigits.size)
        view.updatePinDots(pinDigits)
        if (isPinComplete()) onPinComplete()
    }

    /**
     * Removes the last digit; does nothing while locked or when no digit is entered.
     */
    override fun showFingerprintPrompt() {
        if (isLocked()) return
        if (pinDigits.size == 0) {
            Logger.debug("removePin PIN: ARRAY EMPTY")
            return
        }
        pinDigits.removeAt(pinDigits.size - 1)
        Logger.debug("removePin PIN: ${pinDigits.size}")
        view.updatePinDots(pinDigits)
    }

    override fun clearPin() {
        fingerprintHelper?.stopListening()
    }

    override fun resume() {
        refreshLockStatus()

        // restart fingerprint scanning
        fingerprintHelper?.startListening()
    }

    // The fingerprint key on the keypad asks for the fingerprint again.
    override fun retry() {
        // Stops the current helper before startFingerprintAuth replaces it.
        if (mode != 1 && configuration.enableFingerprint) {
            fingerprintHelper?.stopListening()
            startFingerprintAuth()
        }
    }

    override fun showLockout() {
        refreshLockStatus()
    }

    override fun onPinAccepted() {
        // stop fingerprint scanning
        fingerprintHelper?.stopListening()
    }

    /**
     * Stores only the hash, with status 0, authType 1 and the current time; what follows the save
     * is left to PinVerifyCallback.
     */
    private fun savePin(pin: String) {
        configuration.pinCode = pinHasher.hash(pin)
        configuration.status = 0
        configuration.authType = 1
        val calendar = Calendar.getInstance()
        configuration.lastAccess = calendar.timeInMillis
        repository.update(configuration,
            -1, 0, PinVerifyCallback(this))
    }

    /**
     * pinStep and firstPin are left as they are.
     */
    fun resetPinEntry() {
        pinDigits.clear()
        view.updatePinDots(pinDigits)
    }

    /**
     * Static accessors, callable from Java, exposing the private mode, pinStep and the two flow
     * handlers.
     */
    companion object {
        @JvmStatic fun getMode(presenter: PinCodePresenter) = presenter.mode
        @JvmStatic fun setPinStep(presenter: PinCodePresenter, step: Int) { presenter.pinStep = step }
        @JvmStatic fun invokeSetupPin(presenter: PinCodePresenter) = presenter.handleSetupPin()
        @JvmStatic fun invokeChangePin(presenter: PinCodePresenter) = presenter.handleChangePin()
    }
}
