/*
 * Builds the Realm configuration for the wallet database with a fixed file name, a migration and
 * an encryption key taken from the device's Android ID.
 */
package app.storage

import io.realm.RealmConfiguration

class RealmConfigProvider {
    companion object {
        fun createConfiguration(): RealmConfiguration {
            val buider = RealmConfiguration.Builder()
            buider.name("tomo-wallet.realm")
            // Changing AppConstants.minConfirmations changes the schema version Realm compares
            // when deciding to run AccountRealmMigration.
            buider.schemaVersion(AppConstants.minConfirmations)
            buider.migration(AccountRealmMigration())
            val deviceKey = buildEncryptionKey()
            buider.encryptionKey(deviceKey.toByteArray())
            return buider.build()
        }

        /**
         * Realm needs a 64-byte key, so the ID is cut or right-padded with "0" to 64 characters; a
         * 16-character ID gains 48 zeros.
         */
        private fun buildEncryptionKey(): String {
            val deviceKey = DeviceUtils.getAndroidId()

            return when {
                deviceKey.length > 64 -> deviceKey.substring(0, 64)
                deviceKey.length == 64 -> deviceKey
                else -> {
                    // pad with zeros up to 64 characters
                    var buildKey = deviceKey
                    while (buildKey.length < 64) {
                        buildKey += "0"
                    }

                    buildKey
                }
            }
        }
    }
}
