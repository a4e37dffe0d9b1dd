/*
 * Stores a per-account token record in Realm, keyed by id, holding the token's name, address, last
 * balance, chain id, metadata and a selected flag.
 */
package com.alrobex.wallet.model.pojo.token

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class AccountToken : RealmObject {
    @PrimaryKey
    lateinit var id: String
    lateinit var accountAddress: String
    lateinit var tokenName: String
    lateinit var tokenAddress: String
    lateinit var accountLastBalance: String
    var chainId: Int = 0
    lateinit var metadata: String
    var selected: Boolean = false

    override fun toString(): String {
        return "AccountToken(id='$id', accountAddress='$accountAddress', tokenName='$tokenName', " +
                "tokenAddress='$tokenAddress', accountLastBalance='$accountLastBalance', chainId=$chainId, " +
                "metadata='$metadata', selected=$selected)"
    }

    /**
     * Realm needs this no-arg constructor; it assigns every lateinit field so toString cannot hit
     * an uninitialized property, and it overrides the declared defaults, giving chainId -100 and
     * selected true.
     */
    constructor() : super() {
        id = ""
        accountAddress = ""
        tokenName = ""
        tokenAddress = ""
        accountLastBalance = ""
        chainId = -100
        metadata = ""
        selected = true
    }
}
