/*
 * Keeps the wallet's settings in the private SharedPreferences file "data" behind typed getters
 * and setters. One shared instance lives in the companion, and init or getInstance must attach
 * prefs before reads return stored values. Until then getters return fixed defaults and setters do
 * nothing, though the networkId setter still validates its argument. Reading fcmToken can write
 * the current token back, and markWalletOpened reads openAppCount before storing it plus one.
 */
package app.storage

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import com.google.firebase.iid.FirebaseInstanceId
import com.alrobex.wallet.base.MainApplication

class AppSettings {

    var prefs: SharedPreferences? = null

    /**
     * Changing any of these key strings leaves values saved under the old key unread on existing
     * installs.
     */
    private val keyWalletSeparated = "walletSeperated"
    private val keyNetworkId = "networkId"
    private val keyFcmToken = "fcmToken"
    private val keyShowOnboarding = "showOnboarding"
    private val keyActiveWallet = "activeWallet"
    private val keyCurrentLanguage = "currentLanguage"
    private val keyOpenAppCount = "openAppCount"
    private val keyApplicationMode = "applicationMode"
    private val keyTesseractMigrated = "tesseractMigrated-2"
    private val keyDeprecateDapps = "deprecateDapps"
    private val keyDefaultGasPrice = "defaultGasPrice"

    companion object {
        lateinit var instance: AppSettings

        /**
         * Each call creates a new object and replaces instance; references taken earlier keep
         * their own prefs.
         */
        fun init(context: Context): AppSettings {
            instance = AppSettings()
            instance.prefs = context.getSharedPreferences("data", Context.MODE_PRIVATE)
            return instance
        }

        /** The shared instance, made with init(context) on first use. */
        @JvmStatic
        fun getInstance(context: Context?): AppSettings =
            if (this::instance.isInitialized) instance else init(context ?: MainApplication.instance)
    }

    /**
     * The fallback preferences are not stored in prefs, so the accessors below still see null and
     * keep returning their defaults.
     */
    fun requirePrefs(): SharedPreferences {
        if (prefs == null) {
            return MainApplication.get().getSharedPreferences("data", Context.MODE_PRIVATE)
        }
        return prefs!!
    }

    val openAppCount: Int get() {
        if (prefs == null) {
            return 0
        }
        return prefs!!.getInt(keyOpenAppCount, 0)
    }

    /**
     * Stored as the enum's int code; a missing value or any code other than DEVELOP's reads back
     * as PRODUCT.
     */
    var appMode: AppConstants.Environment get() {
        if (prefs == null) {
            return AppConstants.Environment.PRODUCT
        }
        return if (prefs!!.getInt(keyApplicationMode, AppConstants.Environment.PRODUCT.code()) ==
            AppConstants.Environment.DEVELOP.code()
        ) {
            AppConstants.Environment.DEVELOP
        } else {
            AppConstants.Environment.PRODUCT
        }
    }
    set(mode) {
        if (prefs == null) {
            return
        }
        prefs!!.edit()?.putInt(keyApplicationMode, mode.code())?.apply()
    }

    /**
     * Resolves in three steps: with nothing saved, the system locale's language if it is
     * supported, else "en"; with a saved supported code, that code; otherwise "en". For example,
     * saved "" and system "fr" gives "fr", saved "TR" gives "tr", and saved "de" gives "en" even
     * when the system language is supported.
     */
    fun getLanguage(): String {
        if (prefs == null) {
            return "en"
        }
        val supportedLanguages = arrayListOf("en", "vi", "fr", "zh", "tr")
        val currentLocale = Resources.getSystem().configuration.locale
        val language = currentLocale.language
        val savedLang: String = prefs!!.getString(keyCurrentLanguage, "")?.toLowerCase() ?: ""
        return when {
            savedLang.isEmpty() -> {
                // no saved value, use the system language
                when {
                    supportedLanguages.contains(language) -> {
                        language
                    }
                    else -> {
                        "en"
                    }
                }
            }
            supportedLanguages.contains(savedLang) -> {
                // is supported
                savedLang
            }
            else -> {
                "en"
            }
        }
    }

    fun getActiveWallet(): String {
        if (prefs == null) {
            return ""
        }
        return prefs?.getString(keyActiveWallet, "")?.toLowerCase() ?: ""
    }

    /**
     * Reading this property can also write: when Firebase returns a token that differs from the
     * saved one, it is stored through setFcmToken and returned. When getToken returns null, the
     * result is "" even if a token was saved earlier.
     */
    val fcmToken: String get() {
        if (prefs == null) {
            return ""
        }
        val savedToken = prefs!!.getString(keyFcmToken, "")
        val instanceId = FirebaseInstanceId.getInstance()
        val refreshedToken = instanceId.getToken()
        // store the current token when the saved one is missing or differs
        return if (savedToken == null || refreshedToken == null || savedToken != refreshedToken) {
            if (refreshedToken != null) {
                setFcmToken(refreshedToken)
                refreshedToken
            } else {
                // nothing to do more here
                ""
            }
        } else {
            savedToken
        }
    }

    var networkId: Int get() {
        if (prefs == null) {
            return 6
        }

        return prefs!!.getInt(keyNetworkId, 6)
    }
    set(networkId) {
        // Validation runs before the prefs check, so an id outside 1..8 throws
        // IllegalArgumentException even before init.
        require(networkId in 1..8) { "Invalid network Id" }

        if (prefs == null) {
            return
        }
        prefs?.edit()?.putInt(keyNetworkId, networkId)?.apply()
    }

    /**
     * Stores the current open count plus one, e.g. 3 becomes 4.
     */
    fun markWalletOpened() {
        val currentCount = openAppCount
        if (prefs == null) {
            return
        }
        prefs?.edit()
            ?.putInt(keyOpenAppCount, currentCount + 1)
            ?.apply()
    }

    fun shouldShowOnboarding(): Boolean {
        if (prefs == null) {
            return true
        }
        return prefs!!.getBoolean(keyShowOnboarding, true)
    }

    var isWalletSeparated: Boolean get() {
        if (prefs == null) {
            return false
        }
        return prefs!!.getBoolean(keyWalletSeparated, false)
    }
    set(separated) {
        if (prefs == null) {
            return
        }
        prefs?.edit()?.putBoolean(keyWalletSeparated, separated)?.apply()
    }

    fun setActiveWallet(address: String) {
        if (prefs == null) {
            return
        }
        prefs?.edit()?.putString(keyActiveWallet, address.toLowerCase())?.apply()
    }

    fun setFcmToken(token: String) {
        if (prefs == null) {
            return
        }
        prefs!!.edit()?.putString(keyFcmToken, token)?.apply()
    }

    /**
     * Writes the value straight into the flag shouldShowOnboarding reads, so passing true keeps
     * onboarding showing and false hides it.
     */
    fun setOnboardingShown(shown: Boolean) {
        if (prefs == null) {
            return
        }
        prefs!!.edit()?.putBoolean(keyShowOnboarding, shown)?.apply()
    }

    /**
     * Saved as a string set, so duplicate entries collapse and list order is lost.
     */
    fun setDeprecatedDapps(dapps: List<String>) {
        if (prefs == null) {
            return
        }
        prefs!!.edit()?.putStringSet(keyDeprecateDapps, dapps.toSet())?.apply()
    }

    /**
     * A null language is saved as "en"; other values are lowercased but not checked, and
     * getLanguage maps unsupported codes to "en" on read.
     */
    fun setLanguage(language: String?) {
        if (prefs == null) {
            return
        }
        val lowerLanguage = (language ?: "en").toLowerCase()
        prefs!!.edit()?.putString(keyCurrentLanguage, lowerLanguage)?.apply()
    }

    /** The gas price the wallet server last reported; the app's default until one is stored. */
    var defaultGasPrice: String
        get() = prefs?.getString(keyDefaultGasPrice, null) ?: AppConstants.defaultGasPrice
        set(gasPrice) {
            prefs?.edit()?.putString(keyDefaultGasPrice, gasPrice)?.apply()
        }

    // Property forms of the accessors above, as other callers use them.
    var activeWallet: String
        /**
         * JvmName is needed because the default JVM names of these accessors would clash with
         * getActiveWallet, setActiveWallet, getLanguage and setLanguage above.
         */
        @JvmName("activeWalletValue") get() = getActiveWallet()
        @JvmName("activeWalletUpdate") set(address) = setActiveWallet(address)
    var language: String
        @JvmName("languageValue") get() = getLanguage()
        @JvmName("languageUpdate") set(language) = setLanguage(language)
}
