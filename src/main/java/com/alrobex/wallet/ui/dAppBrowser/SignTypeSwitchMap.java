package com.alrobex.wallet.ui.dAppBrowser;

import app.chain.sdk.wallet.TransactionData;

public final class SignTypeSwitchMap {
    public static final int[] typeSwitchMap = new int[TransactionData.Type.values().length];

    static {
        typeSwitchMap[TransactionData.Type.TRANSFER.ordinal()] = 1;
    }
}
