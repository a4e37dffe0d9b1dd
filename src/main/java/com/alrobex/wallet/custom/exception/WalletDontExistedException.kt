/*
 * Plain Exception subclass; its nullable message goes unchanged to Exception.
 */
package com.alrobex.wallet.custom.exception

class WalletDontExistedException(message: String?) : Exception(message)
