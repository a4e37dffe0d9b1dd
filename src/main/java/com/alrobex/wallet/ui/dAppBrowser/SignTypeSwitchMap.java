/*
 * Maps each function selector ordinal to a switch case number: TRANSFER maps to 1, and every other
 * selector stays at the array default of 0.
 */
package com.alrobex.wallet.ui.dAppBrowser;

import app.token.TokenApi;

public final class SignTypeSwitchMap {
    public static final int[] typeSwitchMap = new int[TokenApi.FunctionSelector.values().length];

    static {
        typeSwitchMap[TokenApi.FunctionSelector.TRANSFER.ordinal()] = 1;
    }
}
