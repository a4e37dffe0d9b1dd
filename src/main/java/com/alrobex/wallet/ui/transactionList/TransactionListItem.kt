/*
 * Holds one list filter; Gson fills these fields from the intent's JSON.
 */
package com.alrobex.wallet.ui.transactionList

class TransactionListItem {
    companion object
    var type: Int? = 0
    var value: String? = null
    var label: String? = null
}
