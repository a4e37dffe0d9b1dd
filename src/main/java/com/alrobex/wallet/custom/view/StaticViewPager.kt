package com.alrobex.wallet.custom.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * A pager whose pages are its own child views, with swiping that can be switched off.
 */
class StaticViewPager : ViewPager {
    private var pagingEnabled = true


    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Keeps every child alive: 4 children give a limit of 3. ViewPager raises limits below 1
        // to its default, so 0 or 1 child still works.
        val childCount = childCount
        // Set the number of pages that should be retained to either side of the
        // current page in the view hierarchy in an idle state.
        offscreenPageLimit = childCount - 1
        // Set the adapter that will create the page views for us
        adapter = StaticPagerAdapter(childCount)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // When paging is disabled, false is returned without calling super. Swipes then never
        // scroll pages, and touches go to children.
        return pagingEnabled && super.onInterceptTouchEvent(event)

    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return pagingEnabled && super.onTouchEvent(event)
    }

    fun setPagingEnabled(enabled: Boolean) {
        pagingEnabled = enabled
    }

    /**
     * Pages are the pager's own children; nothing is created or destroyed.
     */
    private inner class StaticPagerAdapter(private val count: Int) : androidx.viewpager.widget.PagerAdapter() {
        override fun getCount(): Int = count

        override fun instantiateItem(container: android.view.ViewGroup, position: Int): Any = getChildAt(position)

        override fun isViewFromObject(view: android.view.View, `object`: Any): Boolean = view === `object`

        override fun destroyItem(container: android.view.ViewGroup, position: Int, `object`: Any) {
        }
    }
}
