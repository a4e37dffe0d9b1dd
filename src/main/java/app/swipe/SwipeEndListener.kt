package app.swipe

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.MotionEvent
import android.view.View

/**
 * Ends a dismiss swipe: once the slide-out animation finishes, the row collapses.
 */
class SwipeEndListener(private val owner: SwipeTouchListener, private val event: MotionEvent, private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        owner.animateCollapse()
    }
}
