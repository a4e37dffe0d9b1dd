/*
 * Looks up system services through the shared application context. It casts the results to
 * WindowManager or to the older text-package ClipboardManager, which ClipboardUtil narrows
 * further.
 */
package app.base.services;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.WindowManager;

import app.base.AppContext;

public class ServiceUtil {

  public static Object getSystemService2(final String name) {
    return AppContext.getContext().getSystemService(name);
  }

  public static WindowManager getWindowManager() {
    return (WindowManager) getSystemService2(Context.WINDOW_SERVICE);
  }

  public static ClipboardManager getClipboardManager() {
    return (ClipboardManager) getSystemService2(Context.CLIPBOARD_SERVICE);
  }
}
