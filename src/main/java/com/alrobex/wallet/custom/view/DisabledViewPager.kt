package com.alrobex.wallet.custom.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class DisabledViewPager : ViewPager {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context) : super(context)

    // A flag to store the current state of whether
    // the pagingEnable is enable or disable
    private var pagingEnable = true

    // Enables or disables paging by touch
    fun setPagingEnabled(boolean: Boolean) {
        // Takes effect from the next touch event. Only touch paging is blocked, so setCurrentItem
        // still changes pages.
        pagingEnable = boolean
    }

    // To intercept touch events from child views only if the pagingEnable is true
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (pagingEnable) {
            super.onInterceptTouchEvent(ev)
        } else {
            // Not intercepting leaves touches with the children, so their own clicks and scrolls
            // keep working while swiping is off.
            false
        }
    }

    // To handle touch events only if the pagingEnable is true else set the
    // viewpager not consume the touch
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (pagingEnable) {
            super.onTouchEvent(ev)
        } else {
            false
        }
    }
}
