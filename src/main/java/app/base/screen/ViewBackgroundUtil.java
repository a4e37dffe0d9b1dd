/*
 * Sets a view's background drawable with the setter that the running API level offers; a null view
 * is ignored.
 */
package app.base.screen;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import app.base.sdk.SdkUtil;

public class ViewBackgroundUtil {

    @SuppressWarnings("deprecation")
    public static void setBackgroundCompat(final View view, final Drawable tile) {
        if (view == null) {
            return;
        }

        // setBackground exists only from Jelly Bean; earlier releases need the deprecated
        // setBackgroundDrawable.
        if (SdkUtil.isAtLeastSdk(Build.VERSION_CODES.JELLY_BEAN)) {
            view.setBackground(tile);
        } else {
            view.setBackgroundDrawable(tile);
        }
    }
}
