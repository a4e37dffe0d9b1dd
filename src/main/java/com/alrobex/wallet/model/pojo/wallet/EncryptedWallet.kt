/*
 * Realm-stored record keyed by id that holds an encryptedData string and a createAt number.
 */
package com.alrobex.wallet.model.pojo.wallet

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class EncryptedWallet: RealmObject() {
    @PrimaryKey
    var id = ""
    var encryptedData = ""
    var createAt = 0L

    override fun toString(): String {
        return "EncryptedWallet(id='$id', encryptedData='$encryptedData', createAt=$createAt)"
    }
}
