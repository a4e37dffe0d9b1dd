/*
 * Animates a view's height from its current laid-out height to a target with a decelerating
 * ValueAnimator over the given milliseconds. Each frame value goes to CollapseListener or
 * ExpandListener. collapse sets the tag to 0 and expand sets it to 1. expand makes the view
 * visible before starting so the growth can be seen. height is 0 for a view not yet laid out, so
 * the animation then starts from 0.
 */
package app.storage

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

class ViewAnimations {

    companion object {
        fun collapse(view: View, duration: Int, targetHeight: Int) {
            // the tag records which animation ran last
            view.tag = 0
            val prevHeight = view.height
            val valueAnimator = ValueAnimator.ofInt(prevHeight, targetHeight)
            valueAnimator.interpolator = DecelerateInterpolator()
            valueAnimator.addUpdateListener(CollapseListener(view))
            valueAnimator.interpolator = DecelerateInterpolator()
            valueAnimator.duration = duration.toLong()
            valueAnimator.start()
        }

        fun expand(view: View, duration: Int, targetHeight: Int) {
            val prevHeight = view.height
            view.tag = 1
            view.visibility = View.VISIBLE
            val valueAnimator = ValueAnimator.ofInt(prevHeight, targetHeight)
            valueAnimator.addUpdateListener(ExpandListener(view))
            valueAnimator.interpolator = DecelerateInterpolator()
            valueAnimator.duration = duration.toLong()
            valueAnimator.start()
        }
    }
}
