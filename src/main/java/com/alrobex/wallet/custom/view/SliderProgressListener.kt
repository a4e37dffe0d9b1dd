/*
 * Each animation frame moves the slider thumb to the animator's current Int value and redraws the
 * slider.
 */
package com.alrobex.wallet.custom.view

import android.animation.ValueAnimator

/**
 * Slider Progress Listener
 */
internal class SliderProgressListener(private val slider: TWSlider) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        slider.setThumbPosition(valueAnimator.animatedValue as Int)
        slider.redraw()
    }
}
