/*
 * Exposes the settings screen's views as Activity extension properties, each resolved by
 * findViewById every time it is read. The declared type sets the generic type of the lookup, so a
 * layout view of another class fails with ClassCastException at the read. A missing id, or a read
 * before setContentView, fails instead of yielding null.
 */
package kotlinx.android.synthetic.main.activity_app_setting

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Switch
import com.alrobex.wallet.R
import com.alrobex.wallet.custom.view.FontText

/**
 * Lookups repeat on every access, so code that reads these often should keep a local reference
 * rather than search the view tree each time.
 */
val Activity.btnAddNewWallet: View get() = findViewById(R.id.btnAddNewWallet)
val Activity.btnAdvancedSetting: View get() = findViewById(R.id.btnAdvancedSetting)
val Activity.btnChangeLanguage: View get() = findViewById(R.id.btnChangeLanguage)
val Activity.btnCommunity: View get() = findViewById(R.id.btnCommunity)
val Activity.btnContact: View get() = findViewById(R.id.btnContact)
val Activity.btnDeleteWallet: View get() = findViewById(R.id.btnDeleteWallet)
val Activity.btnPassCode: View get() = findViewById(R.id.btnPassCode)
val Activity.btnRateApp: View get() = findViewById(R.id.btnRateApp)
val Activity.btnTermAndPrivacy: View get() = findViewById(R.id.btnTermAndPrivacy)
val Activity.btnToggleFingerPrint: View get() = findViewById(R.id.btnToggleFingerPrint)
val Activity.btnToggleNotification: View get() = findViewById(R.id.btnToggleNotification)
val Activity.btnTogglePassCodeAcceptTransfer: View get() = findViewById(R.id.btnTogglePassCodeAcceptTransfer)
val Activity.btnTogglePassCodeUnlockWallet: View get() = findViewById(R.id.btnTogglePassCodeUnlockWallet)
/**
 * Typed as LinearLayout rather than View, so LinearLayout methods are available without a cast.
 */
val Activity.containerAccount: LinearLayout get() = findViewById(R.id.containerAccount)
val Activity.imgPassCodeDot: View get() = findViewById(R.id.imgPassCodeDot)
val Activity.passCodeSetingContainer: View get() = findViewById(R.id.passCodeSetingContainer)
val Activity.scrollView: ScrollView get() = findViewById(R.id.scrollView)
/**
 * The four switches are typed Switch, so their checked state can be read and set directly; the
 * btnToggle properties with matching names are only plain Views.
 */
val Activity.switchFingerPrint: Switch get() = findViewById(R.id.switchFingerPrint)
val Activity.switchNotification: Switch get() = findViewById(R.id.switchNotification)
val Activity.switchPassCodeAcceptTransfer: Switch get() = findViewById(R.id.switchPassCodeAcceptTransfer)
val Activity.switchPassCodeUnlockWallet: Switch get() = findViewById(R.id.switchPassCodeUnlockWallet)
val Activity.txtAppVersion: FontText get() = findViewById(R.id.txtAppVersion)
val Activity.txtCreatePassCode: FontText get() = findViewById(R.id.txtCreatePassCode)
val Activity.txtPassCodeHeader2: FontText get() = findViewById(R.id.txtPassCodeHeader2)
