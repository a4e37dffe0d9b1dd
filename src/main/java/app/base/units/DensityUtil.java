/*
 * Converts dp values to whole pixels using the shared display metrics.
 */
package app.base.units;

import android.util.DisplayMetrics;

import app.base.AppContext;

public class DensityUtil {

    /**
     * Convert dp to pixel values
     */
    public static int dpToPx(int dpValue) {
        DisplayMetrics metrics = AppContext.getDisplayMetrics2();
        // Adding 0.5 before truncating rounds to nearest: 3 dp at density 1.5 gives 4.5 + 0.5 =
        // 5.0, which becomes 5.
        return (int) (dpValue * metrics.density + .5f);
    }
}
