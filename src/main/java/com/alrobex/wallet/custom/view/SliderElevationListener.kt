/*
 * Each frame clears the slider's ripple-animating flag and applies the animated Int as elevation.
 * It then refreshes the outline on API 21 and later and redraws.
 */
package com.alrobex.wallet.custom.view

import android.animation.ValueAnimator
import android.os.Build

internal class SliderElevationListener(private val slider: TWSlider) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        TWSlider.setRippleAnimating(slider, false)
        TWSlider.setElevation(slider, animation.animatedValue as Int)
        if (Build.VERSION.SDK_INT >= 21) {
            slider.invalidateOutline()
        }
        TWSlider.redraw(slider)
    }
}
