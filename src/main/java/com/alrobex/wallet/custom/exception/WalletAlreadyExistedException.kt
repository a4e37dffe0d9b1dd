/*
 * Exception subclass that passes its optional message straight to Exception.
 */
package com.alrobex.wallet.custom.exception

class WalletAlreadyExistedException(message: String?) : Exception(message)
