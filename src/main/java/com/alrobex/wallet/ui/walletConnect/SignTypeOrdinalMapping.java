/*
 * Two lookup tables from SigningType ordinals to case numbers, each sized by values().length and
 * filled once when the class loads. Any ordinal that is not set keeps 0. The two tables use
 * different orders, so a number from one table stands for a different constant in the other.
 */
package com.alrobex.wallet.ui.walletConnect;

public final class SignTypeOrdinalMapping {
    public static final int[] $SwitchMap$com$alrobex$wallet$ui$walletConnect$SigningType = new int[SigningType.values().length];
    public static final int[] $SwitchMap$com$alrobex$wallet$ui$walletConnect$SigningType$;

    static {
        // First table: PERSONAL 1, PLAIN 2, EIP712 3.
        $SwitchMap$com$alrobex$wallet$ui$walletConnect$SigningType[SigningType.PERSONAL.ordinal()] = 1;
        $SwitchMap$com$alrobex$wallet$ui$walletConnect$SigningType[SigningType.PLAIN.ordinal()] = 2;
        $SwitchMap$com$alrobex$wallet$ui$walletConnect$SigningType[SigningType.EIP712.ordinal()] = 3;
        // Second table: PLAIN 1, EIP712 2, PERSONAL 3.
        $SwitchMap$com$alrobex$wallet$ui$walletConnect$SigningType$ = new int[SigningType.values().length];
        $SwitchMap$com$alrobex$wallet$ui$walletConnect$SigningType$[SigningType.PLAIN.ordinal()] = 1;
        $SwitchMap$com$alrobex$wallet$ui$walletConnect$SigningType$[SigningType.EIP712.ordinal()] = 2;
        $SwitchMap$com$alrobex$wallet$ui$walletConnect$SigningType$[SigningType.PERSONAL.ordinal()] = 3;
    }
}
