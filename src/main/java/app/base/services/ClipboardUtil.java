/*
 * Copies text to the system clipboard, choosing the clip API by API level.
 */
package app.base.services;

import android.content.ClipData;
import android.text.ClipboardManager;

import app.base.sdk.SdkUtil;

public class ClipboardUtil {
  public static void copyText(CharSequence text) {

    ClipboardManager clipboard = ServiceUtil.getClipboardManager();

    // From API 11 the service is the content-package ClipboardManager, so the cast holds and the
    // text goes in as a labelled plain-text clip.
    if (SdkUtil.isAtLeastSdk(11)) {
      android.content.ClipboardManager newClipboard =
          (android.content.ClipboardManager) clipboard;
      newClipboard.setPrimaryClip(ClipData.newPlainText("ClipboardManagerUtil", text));
    } else {
      clipboard.setText(text);
    }
  }

}
