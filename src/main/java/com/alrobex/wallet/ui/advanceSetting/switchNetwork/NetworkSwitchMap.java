package com.alrobex.wallet.ui.advanceSetting.switchNetwork;

import app.storage.AppConstants;

// Maps each Network constant to the branch index used by the switch over it.
public final class NetworkSwitchMap {
    public static final int[] $SwitchMap$Network = new int[AppConstants.Environment.values().length];
    public static final int[] $SwitchMap$Network$;

    static {
        // Constants other than PRODUCT and DEVELOP keep the array default of 0, which matches
        // neither branch index.
        $SwitchMap$Network[AppConstants.Environment.PRODUCT.ordinal()] = 1;
        $SwitchMap$Network[AppConstants.Environment.DEVELOP.ordinal()] = 2;
        $SwitchMap$Network$ = new int[AppConstants.Environment.values().length];
        $SwitchMap$Network$[AppConstants.Environment.PRODUCT.ordinal()] = 1;
        $SwitchMap$Network$[AppConstants.Environment.DEVELOP.ordinal()] = 2;
    }
}
