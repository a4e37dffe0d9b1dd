/*
 * The setters only record values; show builds a new banner from them on each call, a vertical
 * LinearLayout with the title and text in white, adds it across the top of the activity's decor
 * view, registers it with SwipeHelper and schedules its removal after duration milliseconds (3000
 * unless set). It creates and adds views, so it belongs on the main thread.
 */
package app.swipe.alert

import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.swipe.SwipeTouchListener
import app.ui.swipe.SwipeHelper

/**
 * An in-app banner at the top of the current screen: title, text and background colour, shown for
 * a given time, optionally dismissed by a swipe and clickable.
 */
class NotificationBuilder private constructor(private val activity: Activity) {
    private var title: String = ""
    private var text: String = ""
    private var duration: Long = 3000
    private var backgroundColorRes: Int = 0
    private var swipeToDismiss = false
    private var clickListener: View.OnClickListener? = null

    fun setTitle(title: String): NotificationBuilder = apply { this.title = title }

    fun setText(text: String): NotificationBuilder = apply { this.text = text }

    fun setDuration(duration: Long): NotificationBuilder = apply { this.duration = duration }

    fun setBackgroundColorRes(colorRes: Int): NotificationBuilder = apply { this.backgroundColorRes = colorRes }

    fun enableSwipeToDismiss(): NotificationBuilder = apply { this.swipeToDismiss = true }

    fun setOnClickListener(listener: View.OnClickListener): NotificationBuilder = apply { this.clickListener = listener }

    fun show(): View {
        val decor = activity.window.decorView as ViewGroup
        val banner = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            // A colour resource of 0 means none was set and falls back to dark grey.
            setBackgroundColor(if (backgroundColorRes != 0) ContextCompat.getColor(activity, backgroundColorRes) else Color.DKGRAY)
            addView(TextView(activity).apply { text = title; setTextColor(Color.WHITE) })
            // Inside TextView.apply a bare text would be the TextView's own property, so the
            // builder's text is named through the outer receiver.
            addView(TextView(activity).apply { text = this@NotificationBuilder.text; setTextColor(Color.WHITE) })
        }
        // The timer, a click, a swipe and SwipeHelper.track may each try to remove the banner;
        // only the first finds a parent, and the rest do nothing.
        val remove = Runnable { (banner.parent as? ViewGroup)?.removeView(banner) }
        clickListener?.let { listener ->
            banner.setOnClickListener {
                listener.onClick(it)
                remove.run()
            }
        }
        if (swipeToDismiss) {
            banner.setOnTouchListener(SwipeTouchListener(banner, object : SwipeTouchListener.SwipeCallbacks {
                override fun canSwipe(): Boolean = true

                override fun onDismiss(view: View) = remove.run()

                override fun onSwipeStateChanged(view: View, swipe: Boolean) {}
            }))
        }
        decor.addView(banner, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP))
        // SwipeHelper keeps only the most recent banner; an earlier one still leaves through its
        // own timer.
        SwipeHelper.attach(banner)
        Handler(Looper.getMainLooper()).postDelayed(remove, duration)
        return banner
    }

    companion object {
        @JvmStatic
        fun create(activity: Activity): NotificationBuilder = NotificationBuilder(activity)
    }
}
