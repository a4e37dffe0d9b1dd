/*
 * Tells whether the running Android API level is at least the given level.
 */
package app.base.sdk;

import android.os.Build;

public class SdkUtil {

  public static boolean isAtLeastSdk(int resId) {
    return Build.VERSION.SDK_INT >= resId;
  }
}
