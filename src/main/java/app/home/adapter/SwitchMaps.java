/*
 * Maps enum ordinals to fixed case numbers, so switches use array lookups that do not depend on
 * declaration order. Each array is sized to its enum's value count, and any constant not listed
 * maps to 0.
 */
package app.home.adapter;

import app.storage.AppConstants;

// Ordinal lookup tables used when switching over these enums
public final class SwitchMaps {
  public static final int[] periodSwitchMap = new int[AppConstants.Period.values().length];
  public static final int[] expandStateSwitchMap;

  static {
    periodSwitchMap[AppConstants.Period.DAILY.ordinal()] = 1;
    // For example, WEEKLY always yields 2, wherever it sits in Period.
    periodSwitchMap[AppConstants.Period.WEEKLY.ordinal()] = 2;
    periodSwitchMap[AppConstants.Period.EPOCH.ordinal()] = 3;
    periodSwitchMap[AppConstants.Period.MONTHLY.ordinal()] = 4;
    periodSwitchMap[AppConstants.Period.YEARLY.ordinal()] = 5;
    expandStateSwitchMap = new int[AppConstants.ExpandState.values().length];
    expandStateSwitchMap[AppConstants.ExpandState.COLLAPSE.ordinal()] = 1;
    expandStateSwitchMap[AppConstants.ExpandState.EXPAND.ordinal()] = 2;
  }
}
