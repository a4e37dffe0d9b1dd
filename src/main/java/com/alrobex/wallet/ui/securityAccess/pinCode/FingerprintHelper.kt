/*
 * Wraps the fingerprint API so a screen can run a fingerprint scan bound to a keystore key and
 * hear the outcome through AuthListener. The constructor checks hardware, permission, enrolled
 * fingerprints and a secure lock screen in that order, reports only the first missing item to the
 * listener, and creates the key only when all pass. startListening then initialises an AES/CBC
 * cipher with that key and hands it as a CryptoObject to FingerprintCallback, which runs the scan
 * under a CancellationSignal that stopListening cancels. On a recognised finger the callback uses
 * the cipher once to confirm the key was unlocked before reporting success.
 */
package com.alrobex.wallet.ui.securityAccess.pinCode

import android.Manifest
import android.annotation.TargetApi
import android.app.KeyguardManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import androidx.core.content.ContextCompat
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.core.os.CancellationSignal
import app.storage.Logger
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableKeyException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.security.cert.CertificateException

/**
 * Fingerprint API helper class
 * Provides simpler interface for authentication purpose
 */
class FingerprintHelper(private val context: Context, private var callback: AuthListener?) {
    /**
     * Stays null until createKey runs, and stays null if the keystore cannot be obtained; later
     * loads are then skipped by the safe calls.
     */
    private var keyStore: KeyStore? = null
    /**
     * Used as the alias of the generated key, both when generating it and when reading it back in
     * initCipher.
     */
    private val keyStoreName = "AndroidKeyStore"
    private var cipher: Cipher? = null // This is the cipher
    // we'll get from crypto object
    private val manager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
    private val fingerprintManager: FingerprintManagerCompat =
        FingerprintManagerCompat.from(context)
    /**
     * Created in init for every helper, even when fingerprint is unavailable; startListening never
     * reaches it in that case.
     */
    private var callbackHandler: FingerprintCallback? = null
    // Stores the availability of fingerprint
    private var isFingerprintAvailable: Boolean = false

    init {
        callbackHandler = FingerprintCallback(context, callback)
        // These listener calls happen inside the constructor, so the listener must be ready to
        // handle them before the helper is assigned anywhere.
        if (!fingerprintManager.isHardwareDetected) {
            this.callback?.onNoHardware()
            this.isFingerprintAvailable = false
        } else if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            this.callback?.onNoPermission()
            this.isFingerprintAvailable = false
        } else if (!fingerprintManager.hasEnrolledFingerprints()) {
            this.callback?.onNoFingerprintEnrolled()
            this.isFingerprintAvailable = false
        } else if (!manager.isKeyguardSecure) {
            this.callback?.onNoKeyguard()
            this.isFingerprintAvailable = false
        } else {
            // Runs on every construction that passes the checks, generating a key under the same
            // alias each time.
            this.createKey()
            this.isFingerprintAvailable = true
        }
    }


    /**
     * Check whether fingerprint is available or not
     * @return whether fingerprint is available or not
     */
    fun isAvailable() : Boolean {
        return isFingerprintAvailable
    }

    /**
     * Start listening for the fingerprint
     */
    fun startListening() {
        try {
            // A helper that failed its constructor checks never starts a scan and sends no further
            // callback.
            if (!isAvailable()) {
                return
            }
            // initCipher returns false when the key was permanently invalidated, for example after
            // a new fingerprint is enrolled; nothing is started and the listener hears nothing.
            if (this.initCipher()) {
                // initCipher assigns cipher before it can return true, so the non-null assertion
                // holds here.
                val cryptoObject = FingerprintManagerCompat.CryptoObject(cipher!!)

                this.callbackHandler?.startAuth(fingerprintManager, cryptoObject)
            }
        } catch (e: Exception) {
            // Any exception, including the RuntimeExceptions thrown by initCipher, is only logged,
            // so a failed start gives the listener no callback.
            Logger.i(e)
        }
    }

    /**
     * Stop listening for the fingerprint
     */
    fun stopListening() {
        try {
            this.callbackHandler?.cancelAuth()
        } catch (e: Exception) {
            Logger.i(e)
        }
    }

    /**
     * This method is to init crypto object by using a valid key.
     * @return whether the cipher was initialised
     */
    @TargetApi(Build.VERSION_CODES.M)
    private fun initCipher(): Boolean {
        try {
            // The transformation must match the block mode and padding the key was generated with
            // in createKey, or init below fails with InvalidKeyException.
            this.cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7)
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException("Failed to get Cipher", e)
        } catch (e: NoSuchPaddingException) {
            throw RuntimeException("Failed to get Cipher", e)
        }

        try {
            // An AndroidKeyStore instance must be loaded before keys can be read from it.
            this.keyStore?.load(null)
            // If keyStore is null or no key exists under the alias, this cast throws an exception
            // that none of the catch clauses below lists, so it reaches the caller.
            val key = this.keyStore?.getKey(this.keyStoreName, null) as SecretKey
            // Because the key requires user authentication, init succeeds here but the cipher
            // cannot encrypt until a fingerprint scan unlocks it through the CryptoObject.
            this.cipher?.init(Cipher.ENCRYPT_MODE, key)

            return true
        } catch (e: KeyPermanentlyInvalidatedException) {
            // add your code if the key has been invalidated
            return false
        } catch (e: KeyStoreException) {
            throw RuntimeException("Failed to init Cipher", e)
        } catch (e: CertificateException) {
            throw RuntimeException("Failed to init Cipher", e)
        } catch (e: UnrecoverableKeyException) {
            throw RuntimeException("Failed to init Cipher", e)
        } catch (e: IOException) {
            throw RuntimeException("Failed to init Cipher", e)
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException("Failed to init Cipher", e)
        } catch (e: InvalidKeyException) {
            throw RuntimeException("Failed to init Cipher", e)
        }

    }

    /**
     * This method is for creating key to be used for fingerprint authentication
     */
    @TargetApi(Build.VERSION_CODES.M)
    private fun createKey() {
        try {
            // A failure here is only printed, and keyStore stays null.
            this.keyStore = KeyStore.getInstance("AndroidKeyStore")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val keyGenerator: KeyGenerator
        try {
            // Naming the provider makes the generated key live inside the Android keystore rather
            // than in app memory.
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException("Failed to get KeyGenerator instance", e)
        } catch (e: NoSuchProviderException) {
            throw RuntimeException("Failed to get KeyGenerator instance", e)
        }
        try {
            keyStore?.load(null)
            // The spec fixes what the key can be used with: CBC and PKCS7 only.
            // setUserAuthenticationRequired(true) means every use needs a fresh authentication.
            keyGenerator.init(KeyGenParameterSpec.Builder(keyStoreName,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build())

            keyGenerator.generateKey()

        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        } catch (e: InvalidAlgorithmParameterException) {
            throw RuntimeException(e)
        } catch (e: CertificateException) {
            throw RuntimeException(e)
        } catch (e: IOException) {
            throw RuntimeException(e)
        }
    }

    /**
     * Fingerprint callback class
     */
    class FingerprintCallback(private val context: Context, private val listener: AuthListener?) : FingerprintManagerCompat.AuthenticationCallback() {
        /**
         * Recreated for each scan in startAuth and cleared by cancelAuth, so a second cancel does
         * nothing.
         */
        private var cancellationSignal: androidx.core.os.CancellationSignal? = null
        fun startAuth(fingerprintManager: FingerprintManagerCompat, cryptoObject: FingerprintManagerCompat.CryptoObject) {
            try {
                // A new signal replaces the reference each time, without cancelling one left from
                // an earlier startAuth.
                cancellationSignal = androidx.core.os.CancellationSignal()
                // Double negation: the scan starts only when USE_FINGERPRINT is granted; otherwise
                // the call does nothing and no callback follows.
                if (!(ContextCompat.checkSelfPermission(context,
                                Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED)) {
                    fingerprintManager.authenticate(cryptoObject, 0, cancellationSignal, this, null)
                }
            } catch (e: Exception) {
                Logger.i(e)
            }

        }
        fun cancelAuth() {
            try {
                if (cancellationSignal != null) {
                    cancellationSignal?.cancel()
                    cancellationSignal = null
                }
            } catch (e: Exception) {
                Logger.i(e)
            }

        }
        override fun onAuthenticationError(errMsgId: Int, errString: CharSequence?) {
            super.onAuthenticationError(errMsgId, errString)
            Logger.i("onAuthenticationError $errString $errMsgId")
            // Error codes reach the listener unchanged, so it can tell kinds of error apart by
            // errMsgId.
            listener?.onError(errString, errMsgId)

        }
        override fun onAuthenticationHelp(helpMsgId: Int, helpString: CharSequence?) {
            super.onAuthenticationHelp(helpMsgId, helpString)
            Logger.i("onAuthenticationHelp $helpString")
            listener?.onHelp(helpString)
        }
        override fun onAuthenticationSucceeded(result: FingerprintManagerCompat.AuthenticationResult?) {
            super.onAuthenticationSucceeded(result)
            Logger.i("onAuthenticationSucceeded $result")
            // cryptoObject carries the cipher that startListening passed in.
            val authCipher = result?.cryptoObject?.cipher
            try {
                if (authCipher == null) {
                    listener?.onAttemptFailed()
                    return
                }
                // The encrypted output is discarded. The call matters only because it succeeds
                // just when the scan has unlocked the key, so a failure or a missing cipher counts
                // as a failed attempt rather than a success.
                authCipher.doFinal(ByteArray(16))
            } catch (e: Exception) {
                Logger.i(e)
                listener?.onAttemptFailed()
                return
            }
            listener?.onSuccess()
        }
        override fun onAuthenticationFailed() {
            super.onAuthenticationFailed()
            Logger.i("onAuthenticationFailed")
            // An unrecognised finger is reported through the same onAttemptFailed as a failed
            // cipher check, so the listener cannot tell the two apart.
            listener?.onAttemptFailed()

        }
    }
    /**
     * Callback interface to be implemented via Fingerprint Helper
     */
    interface AuthListener {
        /**
         * The four onNo methods are called only from the constructor checks; the other four come
         * from FingerprintCallback during a scan.
         */
        fun onNoPermission()
        fun onHelp(helpString: CharSequence?)
        fun onError(errString: CharSequence?, errMsgId:Int)
        fun onAttemptFailed()
        fun onSuccess()
        fun onNoKeyguard()
        fun onNoFingerprintEnrolled()
        fun onNoHardware()
    }
}
