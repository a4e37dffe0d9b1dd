package com.alrobex.wallet.model.pojo.appConfiguration

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * A Realm object that stores a configuration as one encrypted string, keyed by an id that defaults
 * to "0x0".
 */
open class EncryptedAppConfiguration: RealmObject() {

    @PrimaryKey
    var id: String = "0x0"

    var encryptedData: String = ""

    /* to string
     * <p>String representation of EncryptedAppConfiguration<p>
     */
    override fun toString(): String {
        // The encrypted payload is printed in full.
        return "EncryptedAppConfiguration(id=$id, encryptedData='$encryptedData')"
    }
}
