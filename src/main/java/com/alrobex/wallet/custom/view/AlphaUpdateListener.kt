/*
 * Each animation frame pins the slider thumb at its end, marks it completed and sets the completed
 * drawable's alpha.
 */
package com.alrobex.wallet.custom.view

import android.animation.ValueAnimator

/**
 * Alpha Update Listener
 */
internal class AlphaUpdateListener(private val slider: TWSlider) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        slider.setThumbPosition(slider.getEndPosition())
        slider.setCompleted(true)
        // The animator must emit Int values, or this cast throws.
        slider.getCompletedDrawable().alpha = valueAnimator.animatedValue as Int
        slider.redraw()
    }
}
