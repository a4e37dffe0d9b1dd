/*
 * Exception subclass with no message or cause; callers match on its type.
 */
package com.alrobex.wallet.custom.exception

class WrongPasswordException : Exception()
