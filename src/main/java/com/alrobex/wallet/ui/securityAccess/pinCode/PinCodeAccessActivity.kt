/*
 * Shows a six-dot PIN pad and a fingerprint dialog, and implements PinCodeView2 for a
 * PinCodePresenter, which holds the PIN logic. onCreate runs setupKeypad, which attaches a
 * listener object to each key, collects the dot views and only then creates and initialises the
 * presenter. Key events reach the presenter through private handlers that the companion exposes as
 * static calls, and the presenter answers through view methods such as updatePinDots,
 * showShakeError and displayFingerprintMsg. The screen ends with RESULT_OK through
 * finishWithSuccess or with RESULT_CANCELED through back and cancelAndFinish, and onPause clears
 * any entered digits.
 */
package com.alrobex.wallet.ui.securityAccess.pinCode

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import app.storage.Logger
import app.storage.TouchListener
import app.storage.Toaster
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.customview.customView
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.custom.view.FontText
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.activity_pincode_access.*

class PinCodeAccessActivity : BaseActivity(), PinCodeView2 {
    // Holds the dialog once shown so displayFingerprintMsg can find its message field; before
    // that, the method finds no field.
    private var fingerprintDialog: MaterialDialog? =
        null
    private lateinit var presenter: PinCodeView

    // Order matters: updatePinDots fills these by index, so the first entered digit lights
    // whichever view was added first.
    private val pinDotViews: ArrayList<View> = ArrayList()

    private fun dispatchKeyPress(number: Int) {
        presenter.showPinAttempt(number)
    }

    // Reached through the companion's clearPin, and asks the presenter to retry.
    private fun onRetryRequested() {
        presenter.retry()
    }

    // Reached through the companion's submitPin, and asks the presenter for the fingerprint
    // prompt.
    private fun onCancelRequested() {
        presenter.showFingerprintPrompt()
    }

    private val touchHelper = CompositeDisposable()

    private fun setupKeypad() {
        showBackButton(false)
        keyboard0.setOnTouchListener(TouchListener(Digit0ClickListener(this)))
        keyboard1.setOnTouchListener(TouchListener(Digit1ClickListener(this)))
        keyboard2.setOnTouchListener(TouchListener(Digit2ClickListener(this)))
        keyboard3.setOnTouchListener(TouchListener(Digit3ClickListener(this)))
        keyboard4.setOnTouchListener(
                TouchListener(Digit4ClickListener(this))
        )
        keyboard5.setOnTouchListener(
                TouchListener(Digit5ClickListener(this))
        )
        keyboard6.setOnTouchListener(
                TouchListener(Digit6ClickListener(this))
        )
        keyboard7.setOnTouchListener(
                TouchListener(Digit7ClickListener(this))
        )
        keyboard8.setOnTouchListener(
                TouchListener(Digit8ClickListener(this))
        )
        keyboard9.setOnTouchListener(
                TouchListener(Digit9ClickListener(this))
        )
        keyboardDot.setOnTouchListener(TouchListener(ClearPinClickListener(this)))
        keyboardDelete.setOnTouchListener(
            TouchListener(SubmitPinClickListener(this))
        )
        this.pinDotViews.add(this.view2)
        this.pinDotViews.add(this.view)
        this.pinDotViews.add(this.view3)
        this.pinDotViews.add(this.view4)
        this.pinDotViews.add(this.view5)
        this.pinDotViews.add(this.view6)
        // The presenter is created last, after every key and dot view is wired, so anything init
        // calls back into finds the dot views already collected.
        this.presenter = PinCodePresenter(this)
        this.presenter.init()
    }

    override fun finishWithSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun showFingerprintDialog() {
        try {
            val view: View = LayoutInflater.from(this)
                    .inflate(R.layout.item_fingerprint_dialog, null)
            view.findViewById<FontText>(R.id.btnUsePassCode).setOnTouchListener(TouchListener(
                    DialogDismissListener(this)))
            val builder: MaterialDialog =
                MaterialDialog(
                this
            )
            builder.customView(view = view)
            // The dialog cannot be closed by back or outside taps, so it closes only through the
            // use-passcode button listener or code that dismisses it; any dismissal runs
            // DialogConfirmCallback.
            builder.cancelable(false)
            builder.onDismiss(
DialogConfirmCallback(this)

            )
            this.fingerprintDialog = builder
            if (this.fingerprintDialog != null) {
                this.fingerprintDialog?.show()
            }
        } catch (e: Exception) {
            Logger.i(e)
        }

    }

    override fun showMessage(message: String) {
        txtMessage.text = message
    }


    override fun updatePinDots(pins: ArrayList<Int>) {
        try {
            // Every dot is reset before refilling, so a shorter list clears the extra dots. For
            // example, with pins of size 3, dots 0 to 2 are filled and 3 to 5 stay empty. A list
            // longer than six throws at the seventh index, which is caught and logged after the
            // first six are filled.
            pinDotViews.forEach { it.setBackgroundDrawable(resources.getDrawable(R.drawable.ic_row_white)) }

            for ( i in 0 until pins.size){
                pinDotViews[i].setBackgroundDrawable(resources.getDrawable(R.drawable.ic_row_white_filled))

            }
        } catch (e: Exception) {

            Logger.i(e)
        }


    }


    // Back leaves with RESULT_CANCELED instead of the default behaviour, and the toolbar home
    // button is routed here too.
    override fun onBackPressed() {
        cancelAndFinish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pincode_access)
        setupKeypad()
    }

    override fun getContext(): Context {
        return this
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()

                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        try {
            // Entered digits are discarded whenever the screen leaves the foreground.
            presenter.clearPin()
        } catch (e: Exception) {
            Logger.i(e)
        }

    }

    override fun onResume() {
        super.onResume()
        try {
            presenter.resume()
        } catch (e: Exception) {
            Logger.i(e)

        }

    }

    // Same as finishWithSuccess, for callers outside the view interface.
    fun finishActivity() = finishWithSuccess()

    fun cancelAndFinish() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun showShakeError(error: String) {
        try {
            // Exceptions here are swallowed without logging.
            YoYo.with(Techniques.Shake).duration(400).playOn(pinDotContainer)
            Toaster.show(error)
        } catch (e: Exception) {
        }

    }

    override fun setSecureToggle(isSecure: Boolean) {

    }


    override fun setHeaderText(textRes: Int) {
        txtPassCodeHeader.text = getString(textRes)
    }

    override fun handleValue(value: Int) {
        showHeaderForMode(value)
    }

    // status picks the outcome: 1 colours the message red and shakes it; 0 colours it green and
    // 700 ms later runs DismissDialogAndFinishRunnable; -2 colours it green and 700 ms later runs
    // DismissDialogRunnable; 2 colours it orange; any other value only updates the text.
    override fun displayFingerprintMsg(
        code: Int?,
        message: String?,
        status: Int
    ) {
        try {
            val msgField = this.fingerprintDialog?.findViewById<FontText>(R.id.txtFingerPrintMsg)
            // A null message keeps the text already shown.
            if (message != null && msgField != null) {
                msgField.text = message
            }
            when (status) {
                1 -> {
                    if (msgField != null) {
                        msgField.setTextColor(ContextCompat.getColor(this, R.color.cff3b30))
                    }
                    YoYo.with(Techniques.Shake).duration(400).playOn(msgField)
                }
                0 -> {
                    if (msgField != null) {
                        msgField.setTextColor(ContextCompat.getColor(this, R.color.green))
                        msgField.postDelayed(DismissDialogAndFinishRunnable(this), 700)
                    }
                }
                -2 -> {
                    if (msgField != null) {
                        msgField.setTextColor(ContextCompat.getColor(this, R.color.green))
                        msgField.postDelayed(DismissDialogRunnable(this), 700)
                    }
                }
                2 -> {
                    msgField?.setTextColor(ContextCompat.getColor(this, R.color.orange))
                }
            }
        } catch (e: Exception) {
            Logger.i(e)

        }


    }

    fun showHeaderForMode(value: Int) {
        // Modes 0 and 2 share the enter-PIN header and 1 shows the create header; any other value
        // leaves the header unchanged.
        when (value) {
            0 ->
                setHeaderText(R.string.enter_pin_code)

            1 ->
                setHeaderText(R.string.create_passcode)

            2 -> setHeaderText(R.string.enter_pin_code)
        }
    }

    // These static entry points let code outside the class reach the private handlers, presenter
    // and dialog of a given activity. submitPin forwards to onCancelRequested and clearPin
    // forwards to onRetryRequested.
    companion object {
        @JvmStatic fun pressDigit(activity: PinCodeAccessActivity, number: Int) = activity.dispatchKeyPress(number)
        @JvmStatic fun clearPin(activity: PinCodeAccessActivity) = activity.onRetryRequested()
        @JvmStatic fun submitPin(activity: PinCodeAccessActivity) = activity.onCancelRequested()
        @JvmStatic fun getPresenter(activity: PinCodeAccessActivity) = activity.presenter
        @JvmStatic fun getDialog(activity: PinCodeAccessActivity) = activity.fingerprintDialog
    }
}
