/*
 * Stores one Realm record, keyed by id, that pairs an account address with a data string; the
 * no-arg constructor starts all three fields empty.
 */
package com.alrobex.wallet.model.pojo.token

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class AccountToken2 : RealmObject {
    @PrimaryKey
    lateinit var id: String
    lateinit var accountAddress: String
    lateinit var data: String

    override fun toString(): String {
        return "AccountToken2(id='$id', \naccountAddress='$accountAddress', \ndata='$data'" +
                "\n==========\n)"
    }

    constructor() : super() {
        id = ""
        accountAddress = ""
        data = ""
    }
}
