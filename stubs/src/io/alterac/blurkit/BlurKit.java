// Stand-in for io.alterac.blurkit.BlurKit (BlurKit 1.1.1, not served by any registry): the app calls
// only BlurKit.init(Context) at start, which keeps the application context for later blurs.
package io.alterac.blurkit;

import android.content.Context;

public class BlurKit {
    private static BlurKit instance;
    private final Context context;

    private BlurKit(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new BlurKit(context.getApplicationContext());
        }
    }

    public static BlurKit getInstance() {
        if (instance == null) {
            throw new RuntimeException("BlurKit not initialized!");
        }
        return instance;
    }
}
