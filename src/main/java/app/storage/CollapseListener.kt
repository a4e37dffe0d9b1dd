package app.storage

import android.animation.ValueAnimator
import android.view.View

/**
 * Gives the view the animator's current value as its height on each frame.
 */
class CollapseListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.layoutParams.height = animation.animatedValue as Int
        view.requestLayout()
    }
}
