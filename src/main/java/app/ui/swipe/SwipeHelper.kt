package app.ui.swipe

import android.view.View
import android.view.ViewGroup
import java.lang.ref.WeakReference

/**
 * Keeps the in-app banner that is on screen (NotificationBuilder.show hands it over), so that a tap on
 * the banner takes it away before the tap is routed.
 */
object SwipeHelper {
    private var banner: WeakReference<View>? = null

    fun attach(view: View) {
        banner = WeakReference(view)
    }

    /** Removes the banner on screen, if any. */
    fun track() {
        banner?.get()?.let { (it.parent as? ViewGroup)?.removeView(it) }
        banner = null
    }
}
