/*
 * Holds two ordinal-indexed tables that map AppConstants.Environment constants to small case
 * numbers, filled once in the static block. The tables use opposite orders: the first maps PRODUCT
 * to 1 and DEVELOP to 2, the second maps DEVELOP to 1 and PRODUCT to 2. Any other constant keeps
 * the array default of 0.
 */
package app.environment;

import app.storage.AppConstants;

// Ordinal lookup tables used by switches over EnvironmentConfig.Environment
public final class EnvironmentSwitchMap {
    public static final int[] $SwitchMap$app$storage$EnvironmentConfig$Environment = new int[AppConstants.Environment.values().length];
    /**
     * Declared without an initializer, so the static block must assign it exactly once (see the
     * allocation below).
     */
    public static final int[] $SwitchMap$app$storage$EnvironmentConfig$Environment$;

    static {
        $SwitchMap$app$storage$EnvironmentConfig$Environment[AppConstants.Environment.PRODUCT.ordinal()] = 1;
        $SwitchMap$app$storage$EnvironmentConfig$Environment[AppConstants.Environment.DEVELOP.ordinal()] = 2;
        // Sized from values() like the first table, so every constant's ordinal is a valid index.
        $SwitchMap$app$storage$EnvironmentConfig$Environment$ = new int[AppConstants.Environment.values().length];
        $SwitchMap$app$storage$EnvironmentConfig$Environment$[AppConstants.Environment.DEVELOP.ordinal()] = 1;
        $SwitchMap$app$storage$EnvironmentConfig$Environment$[AppConstants.Environment.PRODUCT.ordinal()] = 2;
    }
}
