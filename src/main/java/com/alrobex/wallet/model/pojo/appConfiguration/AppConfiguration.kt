package com.alrobex.wallet.model.pojo.appConfiguration

import app.storage.AppConstants
import com.google.gson.Gson
import java.util.Calendar

class AppConfiguration {

    /*
     * app basic configuration
     * - pinCode : pin code of the user
     * - dateCreated : time the configuration was created
     * - lastAccess : time for the user last access an app
     * - status : this user status 1->current user 2->logged out user 3->reset
     * - authType : authentication method for the app
     * - authToOpenApp: require auth when app starts
     * - authToConfirmTransaction: require auth when making transaction
     * - walletBackup: true if the user completed wallet backup, false otherwise
     */
    var pinCode = ""
    var walletAddress = ""
    var dateCreated: Long = 0
    var lastAccess: Long = 0
    var status = 0
    var authType = 0
    var authToOpenApp = false
    var authToConfirmTransaction = false
    var walletBackup = false
    var enableNotification = true
    var enableFingerprint: Boolean = true
    var fcmToken = ""
    var authFailRecord = AuthFailRecord()
    var defaultGasPrice: String = AppConstants.defaultGasPrice

    /* app authentication fail record<br>
     * - locked: true if app is locked<br>
     * - attemptCount: number of failed authentication attempts<br>
     * - unlockTime: time to unlock app<br>
     */
    class AuthFailRecord {
        var locked = false
        var attemptCount = 0
        var unlockTime: Long = 0

        override fun toString(): String {
            return "AuthFailRecord(locked=$locked, attemptCount=$attemptCount, unlockTime=$unlockTime)"
        }
    }

    @Suppress("FunctionName")
    fun markActive(): AppConfiguration {
        val current = Calendar.getInstance()
        lastAccess = current.timeInMillis
        // Status 1 marks the current user. The same instance is returned so calls can be chained.
        this.status = 1
        return this
    }

    @Suppress("FunctionName")
    fun markLoggedOut(): AppConfiguration {
        // Logging out clears walletAddress but keeps pinCode and authFailRecord.
        walletAddress = ""
        val current = Calendar.getInstance()
        lastAccess = current.timeInMillis
        this.status = 2
        return this
    }

    /**
     * With keepAttempts true, attemptCount is kept, so later failures continue counting from it.
     */
    fun clearAuthFailures(keepAttempts: Boolean) {
        authFailRecord.locked = false
        if (!keepAttempts) {
            authFailRecord.attemptCount = 0
        }
        authFailRecord.unlockTime = 0L
    }

    @Suppress("FunctionName")
    fun reset(): AppConfiguration {
        pinCode = ""
        walletAddress = ""
        fcmToken = ""
        // lastAccess is set to the same instant as dateCreated. authType, enableFingerprint,
        // authFailRecord and defaultGasPrice keep their values.
        dateCreated = Calendar.getInstance().timeInMillis
        lastAccess = dateCreated
        authToOpenApp = false
        walletBackup = false
        authToConfirmTransaction = false
        enableNotification = true
        this.status = 3
        return this
    }

    /*
     * convert this class to JSON string
     * @return JSON string of this class
     */
    @Suppress("FunctionName")
    fun toJson2(): String {
        // Gson writes every field, including pinCode and fcmToken. parse reads this format back.
        return Gson().toJson(this)
    }

    /* to string
     * <p>overrided to String representation of AppConfiguration<p>
     */

    override fun toString(): String {
        // The output includes pinCode and fcmToken in clear text.
        return "AppConfiguration(pinCode='$pinCode', \nwalletAddress='$walletAddress',  \n" +
                "dateCreated=$dateCreated,  \nlastAccess=$lastAccess,  \nstatus=$status,  \n" +
                "authType=$authType,  \nauthToOpenApp=$authToOpenApp,  \n" +
                "authToConfirmTransaction=$authToConfirmTransaction,  \nwalletBackup=$walletBackup,  \n" +
                "enableNotification=$enableNotification,  \nenableFingerprint=$enableFingerprint,  \n" +
                "fcmToken='$fcmToken',  \nauthFailRecord=$authFailRecord,  \ndefaultGasPrice='$defaultGasPrice')"
    }

    companion object {
        /*
         * parse json string to AppConfiguration object
         * @param src json string
         * @return AppConfiguration object
         */
        fun parse(src: String): AppConfiguration {

            // Callers cannot tell an empty or unreadable input from an absent one. Both give a
            // default configuration.
            return when(src.isEmpty()) {
                true -> AppConfiguration()
                else -> try {
                    // The class has a no-arg constructor, so fields missing from the JSON keep
                    // their declared defaults.
                    Gson().fromJson(src, AppConfiguration::class.java)
                } catch (all: Throwable) {
                    AppConfiguration()
                }
            }

        }

    }

}
