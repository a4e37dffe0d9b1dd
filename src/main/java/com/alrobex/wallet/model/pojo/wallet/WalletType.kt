package com.alrobex.wallet.model.pojo.wallet

/**
 * Where a wallet came from; TomoWallet.createFrom holds the value. DEFAULT is what rows written
 * before the field existed read back as. READ_ONLY wallets are watched addresses with no secrets:
 * they need no backup and are removed without the typed confirmation.
 */
enum class WalletType(val value: String) {
    DEFAULT("default"),
    MNEMONIC("mnemonic"),
    PRIVATE_KEY("privateKey"),
    JSON("json"),
    NONE("none"),
    READ_ONLY("readOnly");

    val type: String get() = value

    fun value(): String = value

    companion object {
        @JvmField val IMPORTED = READ_ONLY
        @JvmField val IMPORT = READ_ONLY
        val readOnly = READ_ONLY.value
        val default = DEFAULT.value
        val mnemonic = MNEMONIC.value
        val privateKey = PRIVATE_KEY.value
        fun getWatchOnlyType() = READ_ONLY.value
        fun getMnemonicType() = MNEMONIC.value
        fun getPrivateKeyType() = PRIVATE_KEY.value
        fun noBackupType() = READ_ONLY.value
        fun directDeleteType() = READ_ONLY.value
    }

    object WalletTypeConstants {
        val noBackupSource = READ_ONLY.value
        fun getReadOnly() = READ_ONLY.value
        fun readOnlyType() = READ_ONLY.value
        fun watchType() = READ_ONLY.value
        fun mnemonicType() = MNEMONIC.value
        fun privateKeyType() = PRIVATE_KEY.value
        fun jsonType() = JSON.value
        fun noneType() = NONE.value
    }
}
