/*
 * Pushes each animated Int into the slider's position, then redraws; needs an Int-valued animator.
 */
package com.alrobex.wallet.custom.view

import android.animation.ValueAnimator

internal class SliderPositionListener(private val slider: TWSlider) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        TWSlider.setPosition(slider, animation.animatedValue as Int)
        TWSlider.redraw(slider)
    }
}
