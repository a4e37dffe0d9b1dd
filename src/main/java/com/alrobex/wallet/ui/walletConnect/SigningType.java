/*
 * Three message-signing modes, each mapped to its own access request code by
 * SignTypeClickListener.
 */
package com.alrobex.wallet.ui.walletConnect;

public enum SigningType {
    PERSONAL, EIP712, PLAIN
}
