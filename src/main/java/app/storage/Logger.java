/*
 * Every logging method joins its arguments with text and writes one line to android.util.Log under
 * the tag "Wallet", at debug, info or error level according to the method's name. The shared
 * objects hold no state: INSTANCE, companion and Companion are Logger objects whose methods are
 * the static ones, and each AppLogger method calls back into the static method of the same level.
 */
package app.storage;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * The app's one logger. Callers reach it statically ({@code Logger.log(..)}), through the shared
 * instances ({@code Logger.INSTANCE}, {@code Logger.Companion}, {@code Logger.companion}) or through
 * an {@link AppLogger} ({@code Logger.Logger}, {@code Logger.instance}, {@code Logger.logger}).
 */
public class Logger {
    private static final String TAG = "Wallet";

    /**
     * These fields copy one another, so each must stay below the field it copies; Java refuses a
     * forward reference by simple name in a static initializer.
     */
    public static final Logger INSTANCE = new Logger();
    public static final Companion Companion = new Companion();
    public static final Logger companion = INSTANCE;
    public static final AppLogger Logger = new AppLogger();
    public static final AppLogger instance = Logger;
    public static final AppLogger logger = Logger;

    private Logger() {
    }

    /**
     * Parts are joined by single spaces, a Throwable becomes its full stack trace and null becomes
     * "null", so ("sent", 3, null) gives "sent 3 null". An empty string as the first part adds no
     * space, so ("", "a") gives "a".
     */
    private static String text(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            if (builder.length() > 0) builder.append(' ');
            builder.append(part instanceof Throwable ? Log.getStackTraceString((Throwable) part) : String.valueOf(part));
        }
        return builder.toString();
    }

    public static void log(Object... parts) { Log.d(TAG, text(parts)); }
    public static void d(Object... parts) { Log.d(TAG, text(parts)); }
    public static void logD(Object... parts) { Log.d(TAG, text(parts)); }
    public static void debug(Object... parts) { Log.d(TAG, text(parts)); }
    public static void logMessage(Object... parts) { Log.d(TAG, text(parts)); }
    public static void i(Object... parts) { Log.i(TAG, text(parts)); }
    public static void info(Object... parts) { Log.i(TAG, text(parts)); }
    public static void e(Object... parts) { Log.e(TAG, text(parts)); }
    public static void logE(Object... parts) { Log.e(TAG, text(parts)); }
    public static void loge(Object... parts) { Log.e(TAG, text(parts)); }
    public static void error(Object... parts) { Log.e(TAG, text(parts)); }
    public static void logError(Object... parts) { Log.e(TAG, text(parts)); }
    public static void exception(Object... parts) { Log.e(TAG, text(parts)); }
    public static void logException(Object... parts) { Log.e(TAG, text(parts)); }

    /** Logs an Intent's action, data and extras under a label. */
    public static void logIntent(Intent intent, Object... label) {
        // The label goes first through the same joining, then the action and data, then each extra
        // as key=value in the order the Bundle's key set yields; a null intent logs only the
        // label.
        StringBuilder builder = new StringBuilder(text(label));
        if (intent != null) {
            builder.append(" action=").append(intent.getAction()).append(" data=").append(intent.getData());
            Bundle extras = intent.getExtras();
            if (extras != null) {
                for (String key : extras.keySet()) builder.append(' ').append(key).append('=').append(extras.get(key));
            }
        }
        Log.d(TAG, builder.toString());
    }

    /** The same logger as an object, for callers that hold one. */
    public static final class AppLogger {
        /**
         * The class is named in full because inside this class the simple name Logger resolves to
         * the AppLogger field, which would turn each call back into itself.
         */
        public void log(Object... parts) { app.storage.Logger.log(parts); }
        public void debug(Object... parts) { app.storage.Logger.debug(parts); }
        public void info(Object... parts) { app.storage.Logger.info(parts); }
        public void error(Object... parts) { app.storage.Logger.error(parts); }
        public void logError(Object... parts) { app.storage.Logger.logError(parts); }
        public void exception(Object... parts) { app.storage.Logger.exception(parts); }
        public void logException(Object... parts) { app.storage.Logger.logException(parts); }
        public void logIntent(Intent intent, Object... label) { app.storage.Logger.logIntent(intent, label); }
    }

    /** The logger object under the name Java callers give it. */
    public static final class Companion extends Logger {
    }
}
