/*
 * Lookup table from each SigningType constant's ordinal to a fixed case number: PERSONAL to 1,
 * EIP712 to 2, PLAIN to 3; any unset ordinal stays 0.
 */
package com.alrobex.wallet.ui.walletConnect;

public final class SignTypeMapping {
    public static final int[] $SwitchMap$com$alrobex$wallet$ui$walletConnect$SigningType = new int[SigningType.values().length];

    static {
        $SwitchMap$com$alrobex$wallet$ui$walletConnect$SigningType[SigningType.PERSONAL.ordinal()] = 1;
        $SwitchMap$com$alrobex$wallet$ui$walletConnect$SigningType[SigningType.EIP712.ordinal()] = 2;
        $SwitchMap$com$alrobex$wallet$ui$walletConnect$SigningType[SigningType.PLAIN.ordinal()] = 3;
    }
}
