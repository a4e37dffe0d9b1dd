/*
 * Fetches the default Display from the window manager service through ServiceUtil.
 */
package app.base.services;

import android.view.Display;
import android.view.WindowManager;

public class DisplayUtil {
  public static Display getDefaultDisplay2() {
    WindowManager wm = ServiceUtil.getWindowManager();
    return wm.getDefaultDisplay();
  }
}
