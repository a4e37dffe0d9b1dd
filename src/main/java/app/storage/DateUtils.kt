/*
 * Turns timestamps into display strings. formatDate and formatTimeAndDate take seconds and
 * multiply by 1000, while formatWithPattern takes a caller-given multiplier that defaults to 1,
 * meaning milliseconds. Any null timestamp falls back to formatNow. formatNow, formatDate and
 * formatTimeAndDate read the locale from the application's resources, while formatWithPattern and
 * reformatIsoDate use Locale.getDefault(). reformatIsoDate rewrites a UTC ISO string, and
 * formatDuration turns seconds into hour and minute text.
 */
package app.storage

import android.annotation.SuppressLint
import android.content.Context
import com.alrobex.wallet.R
import com.alrobex.wallet.base.MainApplication
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DateUtils {
    companion object {
        fun formatNow(): String {
            val currentTimeMillis = System.currentTimeMillis() // Returns current time in millis
            val date = Date(currentTimeMillis)
            val currentLocale: Locale = MainApplication.instance.resources.configuration.locale
            val timeFormat = SimpleDateFormat(
                "MMMM dd, yyyy HH:mm",
                currentLocale
            ) // the format of your date
            return timeFormat.format(date)
        }

        /**
         * Gives the same current epoch milliseconds as System.currentTimeMillis, through Calendar.
         */
        fun getCurrentTimeMillis(): Long {
            val calendar: Calendar = Calendar.getInstance()
            return calendar.timeInMillis
        }

        fun formatDate(timestamp: Long?): String {
            if (timestamp == null) {
                return formatNow()
            }
            // Input is in seconds: 1,700,000,000 becomes 1,700,000,000,000 ms.
            val currentTimeMillis = timestamp * 1000L
            val date = Date(currentTimeMillis)
            val currentLocale: Locale = MainApplication.instance.resources.configuration.locale
            val timeFormat = SimpleDateFormat("MMMM dd, yyyy", currentLocale)
            return timeFormat.format(date)
        }

        fun formatTimeAndDate(timestamp: Long?): String {
            if (timestamp == null) {
                return formatNow()
            }
            val currentTimeMillis = timestamp * 1000L
            val date = Date(currentTimeMillis)
            val currentLocale: Locale = MainApplication.instance.resources.configuration.locale
            val timeFormat = SimpleDateFormat(
                "HH:mm dd/MM/yyyy",
                currentLocale
            ) // the format of your date
            return timeFormat.format(date)
        }

        /**
         * Pass 1000 as multiple when the timestamp is in seconds; the default of 1 treats it as
         * milliseconds.
         */
        fun formatWithPattern(timestamp: Long?, pattern: String, multiple: Long = 1L): String {
            if (timestamp == null) {
                return formatNow()
            }

            val currentTimeMillis = timestamp * multiple
            val date = Date(currentTimeMillis)
            val timeFormat = SimpleDateFormat(pattern, Locale.getDefault())
            return timeFormat.format(date)
        }

        /** The name other callers use for formatWithPattern. */
        fun format(timestamp: Long?, pattern: String, multiple: Long = 1L) = formatWithPattern(timestamp, pattern, multiple)

        /**
         * The input must include milliseconds and the trailing Z; a string without the .SSS part
         * fails to parse, is logged, and yields "--:--".
         */
        @SuppressLint("SimpleDateFormat")
        fun reformatIsoDate(time: String, format: String): String {
            try {
                // 'Z' is matched as a literal character. The time is read in UTC.
                val isoForrmat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                isoForrmat.timeZone = TimeZone.getTimeZone("UTC")
                val date = isoForrmat.parse(time)
                val newFormat: DateFormat = SimpleDateFormat(format, Locale.getDefault())
                return newFormat.format(date)
            } catch (e: Exception) {
                Logger.logException(e)
            }

            return "--:--"
        }

        /**
         * The input is in seconds. For example, 3725 gives hr 1, rem 125 and mn 2, so the result
         * is "1" + hour + " 2" + minute, and the leftover 5 seconds are not shown.
         */
        fun formatDuration(estimatedTime: Int, ctx: Context): String {
            val hour = ctx.getString(R.string.h_hour)
            val minute = ctx.getString(R.string.m_min)

            val hr = estimatedTime / 3600
            var rem = estimatedTime % 3600
            val mn = rem / 60
            rem %= 60
            // Under 60 seconds, including 0, the result stays empty; with zero hours it starts
            // with a space.
            var duration = ""
            if (hr > 0) {
                duration += hr.toString() + hour
            }
            if (mn > 0) {
                duration += " " + mn + minute
            }
            return duration
        }
    }
}
