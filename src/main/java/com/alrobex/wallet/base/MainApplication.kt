/*
 * Sets up app-wide libraries once at process start and tracks activity start and stop events to
 * decide when to show the PIN gate again. When the count of started activities falls to zero
 * outside a configuration change, the time is saved. When the count climbs back to one, the gap
 * since then is checked against AppConstants.timeoutMs. The companion object holds the
 * process-wide instance and the last resumed BaseActivity, which the gate check acts on.
 */
package com.alrobex.wallet.base

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import app.base.AppContext
import app.navigation.AccessGateNavigator
import app.storage.AppConstants
import app.storage.LocaleHelper
import app.storage.RealmConfigProvider
import com.amplitude.api.Amplitude
import com.google.firebase.analytics.FirebaseAnalytics
import com.alrobex.wallet.R
import com.alrobex.wallet.ui.securityAccess.pinCode.PinCodeAccessActivity
import io.alterac.blurkit.BlurKit
import io.realm.Realm
import java.util.Calendar

class MainApplication : MultiDexApplication(), Application.ActivityLifecycleCallbacks {
    /**
     * Activities between onStart and onStop; 0 means none of the app's activities is visible.
     */
    private var startedActivityCount = 0
    /**
     * Holds isChangingConfigurations of the last stopped activity, so both a rotation's stop and
     * the new instance's start skip the timeout logic.
     */
    private var changingConfigurations = false
    /**
     * Time in ms when the count last fell to 0 outside a configuration change; stays 0 until that
     * first happens.
     */
    private var lastStoppedTime: Long = 0

    override fun attachBaseContext(base: Context?) {
        val newBase = LocaleHelper.INSTANCE.getLocalizedContext(base!!, "en")
        super.attachBaseContext(newBase)
    }

    /**
     * Example: with a 60 000 ms timeout, a stop at 1 000 000 and a start at 1 070 000 give 70 000
     * > 60 000, so the gate is requested. currentActivity is still the previously resumed
     * BaseActivity, because onActivityResumed for the starting activity runs later; right after
     * process start it is null, so nothing happens.
     */
    fun checkPinLockOnResume() {
        startedActivityCount++
        if (startedActivityCount == 1 && !changingConfigurations) {
            val cal = Calendar.getInstance()
            if (cal.timeInMillis - lastStoppedTime > AppConstants.timeoutMs) {
                currentActivity?.let {
                    if (it !is PinCodeAccessActivity) {
                        AccessGateNavigator.requestStickyAccess(it)
                    }
                }
            }
        }
    }

    override fun onActivityCreated(p0: Activity?, p1: Bundle?) {
    }

    override fun onActivityResumed(activity: Activity?) {
        // Non-BaseActivity activities leave currentActivity pointing at the previous BaseActivity.
        if (activity is BaseActivity)
            currentActivity = activity
    }

    @SuppressLint("CheckResult")
    override fun onActivityStarted(activity: Activity?) {
        checkPinLockOnResume()
    }

    override fun onActivityPaused(activity: Activity?) {
    }

    override fun onActivityStopped(activity: Activity?) {
        changingConfigurations = activity!!.isChangingConfigurations
        startedActivityCount--
        if (startedActivityCount == 0 && !changingConfigurations) {
            val cal = Calendar.getInstance()
            lastStoppedTime = cal.timeInMillis
        }
    }

    override fun onActivitySaveInstanceState(p0: Activity?, p1: Bundle?) {
    }

    override fun onActivityDestroyed(p0: Activity?) {
    }


    @SuppressLint("CheckResult")
    override fun onCreate() {
        super.onCreate()
        MultiDex.install(this)
        // Companion accessors throw UninitializedPropertyAccessException until this runs.
        instance = this
        val amp = Amplitude.getInstance()
        amp.initialize(this, getString(R.string.amp))
        amp.enableForegroundTracking(this)
        // Realm.init must come before the default configuration is set.
        Realm.init(this)
        Realm.setDefaultConfiguration(RealmConfigProvider.createConfiguration())
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        BlurKit.init(this)
        AppContext.initialize(this)
        registerActivityLifecycleCallbacks(this)

        initServices()
    }

    private fun initServices() {

    }

    fun logEvent(eventName: String, bundle: Bundle) {
        getFirebaseAnalytics().logEvent(eventName, bundle)
    }

    companion object {
        @get:JvmName("instance")
        lateinit var instance: MainApplication
            private set

        val addressWatcher = AddressWatcher()

        @JvmStatic
        fun getApplication(): MainApplication {
            return instance
        }

        @JvmStatic
        fun get(): MainApplication = instance

        @JvmStatic
        fun getInstance(): MainApplication = instance

        @JvmStatic
        fun getAppContext(): Context = instance.applicationContext

        fun getFirebaseAnalytics(): FirebaseAnalytics {
            return FirebaseAnalytics.getInstance(getApplication())
        }

        @get:JvmName("currentActivityOrNull")
        var currentActivity: BaseActivity? = null
            private set

        @JvmStatic
        fun getCurrentActivity(): BaseActivity {
            return currentActivity!!
        }
    }
}

/**
 * Keeps the addresses of the wallets stored on this device, lowercased, as they are imported or
 * watched.
 */
class AddressWatcher {
    private val addresses = HashSet<String>()

    fun watchAddress(address: String) {
        // Lowercasing makes case-only variants count once; the HashSet ignores repeats.
        addresses.add(address.toLowerCase())
    }
}
