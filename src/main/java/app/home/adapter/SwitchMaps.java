package app.home.adapter;

import app.storage.DisplayOptions;

// Ordinal lookup tables used when switching over these enums
public final class SwitchMaps {
  public static final int[] periodSwitchMap = new int[DisplayOptions.Period.values().length];
  public static final int[] expandStateSwitchMap;

  static {
    // Entries start at 1, so an enum constant without an entry maps to 0.
    periodSwitchMap[DisplayOptions.Period.DAILY.ordinal()] = 1;
    periodSwitchMap[DisplayOptions.Period.WEEKLY.ordinal()] = 2;
    periodSwitchMap[DisplayOptions.Period.EPOCH.ordinal()] = 3;
    periodSwitchMap[DisplayOptions.Period.MONTHLY.ordinal()] = 4;
    periodSwitchMap[DisplayOptions.Period.YEARLY.ordinal()] = 5;
    // Sized from values() so every ordinal has a slot.
    expandStateSwitchMap = new int[DisplayOptions.ExpandState.values().length];
    expandStateSwitchMap[DisplayOptions.ExpandState.COLLAPSE.ordinal()] = 1;
    expandStateSwitchMap[DisplayOptions.ExpandState.EXPAND.ordinal()] = 2;
  }
}
