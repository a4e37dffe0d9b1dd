/*
 * Maps each Environment ordinal to a case number for switches: 1 for PRODUCT, 2 for DEVELOP, and 0
 * for any other environment.
 */
package com.alrobex.wallet.ui.home;

import app.storage.AppConstants;

public final class NetworkTypeMap {
    public static final int[] $SwitchMap$app$storage$EnvironmentConfig$Environment = new int[AppConstants.Environment.values().length];

    static {
        $SwitchMap$app$storage$EnvironmentConfig$Environment[AppConstants.Environment.PRODUCT.ordinal()] = 1;
        $SwitchMap$app$storage$EnvironmentConfig$Environment[AppConstants.Environment.DEVELOP.ordinal()] = 2;
    }
}
