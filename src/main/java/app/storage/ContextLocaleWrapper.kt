/*
 * Builds a context whose resources use a given locale and picks the API by platform level. From N
 * on it also sets the process-wide default LocaleList and then creates a new configuration
 * context. From JELLY_BEAN_MR1 it only creates a configuration context. Below that it updates the
 * existing Resources in place and keeps the original context. The result is always a plain
 * ContextWrapper around the chosen context.
 */
package app.storage

import android.annotation.TargetApi
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.os.LocaleList
import java.util.Locale

class ContextLocaleWrapper protected constructor() :
    ContextWrapper(null) {

    companion object {
        @TargetApi(Build.VERSION_CODES.N)
        fun wrapWithLocale(context: Context, newLocale: Locale): ContextWrapper {
            var context = context
            val res = context.resources
            val conf = res.configuration

            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> {
                    conf.setLocale(newLocale)

                    val localeList = LocaleList(newLocale)
                    // This changes the process default, so Locale.getDefault() callers such as
                    // DateUtils.formatWithPattern also see the new locale.
                    LocaleList.setDefault(localeList)
                    conf.setLocales(localeList)
                    context = context.createConfigurationContext(conf)
                }
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 -> {
                    conf.setLocale(newLocale)
                    context = context.createConfigurationContext(conf)
                }
                else -> {
                    // On the oldest path no new context is made, so the change lands on the shared
                    // Resources of the context passed in.
                    conf.locale = newLocale
                    res.updateConfiguration(conf, res.displayMetrics)
                }
            }

            return ContextWrapper(context)
        }
    }
}
