/*
 * Reports the default display's width and height in pixels and the status bar height. The display
 * comes from DisplayUtil and the status bar dimension from ResourceUtil.
 */
package app.base.screen;

import android.graphics.Point;
import android.view.Display;

import app.base.android.ResourceUtil;
import app.base.sdk.SdkUtil;
import app.base.services.DisplayUtil;

public class ScreenUtil {

  public static int getScreenHeight() {
    Display display = DisplayUtil.getDefaultDisplay2();
    // From API 13 the size comes from Display.getSize; older releases use the deprecated
    // getHeight.
    if (SdkUtil.isAtLeastSdk(13)) {
      Point size = new Point();
      display.getSize(size);
      return size.y;
    } else {
      return display.getHeight();
    }
  }

  public static int getStatusBarHeight() {
    int resId =
        ResourceUtil.getResourceId("status_bar_height", "dimen", "android");
    // A zero id means no status_bar_height dimension was found, so 0 is reported.
    return resId > 0 ? ResourceUtil.getDimensionPixelSize2(resId) : 0;
  }

  public static int getScreenWidth() {
    Display display = DisplayUtil.getDefaultDisplay2();
    if (SdkUtil.isAtLeastSdk(13)) {
      Point size = new Point();
      display.getSize(size);
      return size.x;
    } else {
      return display.getWidth();
    }
  }
}
