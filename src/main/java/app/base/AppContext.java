/*
 * Keeps one process-wide Context that initialize must store before any other call. getContext
 * hands out that context's application context. The Resources and DisplayMetrics getters reach it
 * through getContext, so every getter throws the same NullPointerException while nothing is
 * stored.
 */
package app.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

@SuppressLint("StaticFieldLeak")
public class AppContext {
    private static Context appContext;

    public static void initialize(Context context) {
        appContext = context;
    }

    public static DisplayMetrics getDisplayMetrics2() {
        return getResources2().getDisplayMetrics();
    }

    public static Resources getResources2() {
        return getContext().getResources();
    }

    public static Context getContext() {
        synchronized (AppContext.class) {
            if (appContext == null) {
                throw new NullPointerException("Call Base.initialize(context) within your Application onCreate() method.");
            }
            // Returning the application context means that an Activity passed to initialize is
            // never handed back to callers.
            return appContext.getApplicationContext();
        }
    }


}
