/*
 * Small device helpers. dpToPx scales by the system display density and truncates, so 10 dp at
 * density 2.75 gives 27 px. isNetworkAvailable asks the application's ConnectivityManager, and
 * getTextWidth measures a TextView holding one space. getAndroidId reads the secure ANDROID_ID
 * setting.
 */
package app.storage

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import com.alrobex.wallet.base.MainApplication

class DeviceUtils {
    companion object {
        fun dpToPx(dp: Int): Int {
            // Resources.getSystem() uses system metrics, not those of any app context.
            val displayMetrics = Resources.getSystem().displayMetrics
            return (dp * displayMetrics.density).toInt()
        }

        fun isNetworkAvailable(): Boolean {
            val connectivityManager = MainApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            // Returns true while a connection is still being set up, and false when there is no
            // active network.
            return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
        }

        fun getTextWidth(context: Context):Int {
            val textView = TextView(context)
            textView.text = " "
            textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            // Never returns 0: an unmeasured width becomes 1.
            return if (textView.measuredWidth == 0) {
                1
            } else {
                textView.measuredWidth
            }
        }

        @SuppressLint("HardwareIds")
        fun getAndroidId(): String {
            // The !! turns a null setting into an exception, so the catch returns the fixed
            // fallback string for both null and failed reads.
            return try {
                android.provider.Settings.Secure.getString(
                    MainApplication.instance.contentResolver,
                    android.provider.Settings.Secure.ANDROID_ID
                )!!
            } catch (e:Exception) {
                "XSUdfwswOF85odIx3dNZ"
            }
        }
    }
}
