/*
 * Saves a chosen language code in the default SharedPreferences and applies it to an Android
 * Context. getLocalizedContext reads the saved code, or the given default when none is stored, and
 * passes it to setLocale. setLocale saves the code again and then picks the update path by SDK
 * level. On API 24 and later it returns a new configuration context. On older levels it changes
 * the given context's resources in place and returns that same context. Both paths also set the
 * JVM default Locale, so the change is process-wide.
 */
package app.storage;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LocaleHelper {
    private LocaleHelper() {
    }

    /**
     * The preference key for the saved code, shared by reads and writes in the default preferences
     * file.
     */
    private static final String LANGUAGE_KEY = "Locale.Helper.Selected.Language";

    @NotNull
    public static final LocaleHelper INSTANCE;

    /**
     * Returns defaultLanguage only when the key has never been written.
     */
    private final String getSavedLanguage(Context context, String defaultLanguage) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(LANGUAGE_KEY, defaultLanguage);
    }

    private final void saveLanguage(Context context, String languageCode) {
        SharedPreferences.Editor preferences = PreferenceManager.getDefaultSharedPreferences(context).edit();
        preferences.putString(LANGUAGE_KEY, languageCode);
        // apply() queues the write asynchronously, so the method returns before the value reaches
        // disk.
        preferences.apply();
    }

    @TargetApi(24)
    private final Context updateContextApi24(Context context, String languageCode) {
        Locale newLocale = new Locale(languageCode);
        // Changes the default locale for the whole process, not just for this context.
        Locale.setDefault(newLocale);
        Resources resources = context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
        Configuration config = resources.getConfiguration();
        config.setLocale(newLocale);
        // Takes the layout direction from the locale, so right-to-left languages flip the layout.
        config.setLayoutDirection(newLocale);
        // The original context is left unchanged; callers must use the returned context to see the
        // new locale.
        Context context2 = context.createConfigurationContext(config);
        Intrinsics.checkNotNullExpressionValue(context2, "context.createConfigurationContext(configuration)");
        return context2;
    }

    @SuppressLint("ObsoleteSdkInt")
    private final Context updateContextLegacy(Context context, String languageCode) {
        Locale newLocale = new Locale(languageCode);
        Locale.setDefault(newLocale);
        Resources resources = context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "resources");
        Configuration config = resources.getConfiguration();
        // Older API levels expose the locale only as the public field, not through setLocale.
        config.locale = newLocale;
        // setLayoutDirection exists only from API 17, so lower levels keep the old direction.
        if (Build.VERSION.SDK_INT >= 17) {
            config.setLayoutDirection(newLocale);
        }
        // Pushes the changed configuration into the existing Resources, which is why the same
        // context object is returned.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        return context;
    }

    @NotNull
    public final Context getLocalizedContext(@NotNull Context context, @NotNull String defaultLanguage) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(defaultLanguage, "defaultLanguage");
        // Example: with nothing saved and defaultLanguage "en", "en" is saved and applied, so
        // later calls read it back from storage.
        return setLocale(context, getSavedLanguage(context, defaultLanguage));
    }

    @NotNull
    public final Context setLocale(@NotNull Context context, @Nullable String languageCode) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Saving before applying means even a default passed through getLocalizedContext is
        // stored.
        saveLanguage(context, languageCode);
        if (Build.VERSION.SDK_INT >= 24)
            return updateContextApi24(context, languageCode);
        else
            return updateContextLegacy(context, languageCode);
    }

    static {
        // Builds the shared instance when the class loads.
        INSTANCE = new LocaleHelper();
    }
}
