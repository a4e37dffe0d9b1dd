/*
 * Exception subclass whose nullable message is handed to Exception unchanged.
 */
package com.alrobex.wallet.custom.exception

class WrongWalletAddressException(message: String?) : Exception(message)
