/*
 * Runs the onboarding flow as a four-page swipeable pager with a row of dot indicators under it.
 * onCreate first builds one dot per page into containerDot and marks the first one active. It then
 * attaches the page transformer and PageChangeListener to the pager before setting the adapter.
 * Finally a stored setting picks the mode: first-run users start on page 0 with swiping on, and
 * everyone else lands on the last page with swiping locked.
 */
package com.alrobex.wallet.ui.onboarding

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.storage.AppSettings
import app.storage.DeviceUtils
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.ui.onboarding.intro.OnboardingFirstFragment
import com.alrobex.wallet.ui.onboarding.intro.OnboardingFourthFragment
import com.alrobex.wallet.ui.onboarding.intro.OnboardingSecondFragment
import com.alrobex.wallet.ui.onboarding.intro.OnboardingThirdFragment
import kotlinx.android.synthetic.main.activity_onboarding.*

class OnboardingActivity : BaseActivity() {

    // Maps pager positions to the intro fragments. Position 3, or any value past it, falls to the
    // fourth page.
    class OnboardingPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment = when (position) {
            0 -> OnboardingFirstFragment.newInstance()
            1 -> OnboardingSecondFragment.newInstance()
            2 -> OnboardingThirdFragment.newInstance()
            else -> OnboardingFourthFragment.newInstance()
        }

        /**
         * This must stay equal to NUM_PAGES in onCreate, because each page has exactly one dot.
         */
        override fun getCount(): Int = 4
    }

    private lateinit var pagerAdapter: OnboardingPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)
        val fragmentManager = supportFragmentManager
        pagerAdapter = OnboardingPagerAdapter(fragmentManager)
        // This has to match getCount, since the dot views are added by page index.
        val NUM_PAGES = 4

        for (i in 0 until NUM_PAGES) {
            val item = ImageView(this)
            // Each dot is 8x8 dp with 4 dp of margin on the left and right, so dot centres end up
            // 16 dp apart (4 + 8 + 4).
            val p = DeviceUtils.dpToPx(4)
            val p2x = DeviceUtils.dpToPx(8)
            val p2y = DeviceUtils.dpToPx(8)

            val params = LinearLayout.LayoutParams(p2x, p2y)
            params.setMargins(p, 0, p, 0)

            item.layoutParams = params
            item.setImageResource(R.drawable.onboarding_dot)
            containerDot.addView(item)
        }

        // Relies on the loop above having added at least one child. Only the first dot is
        // highlighted at this point.
        val imgActive = containerDot.getChildAt(0) as ImageView
        imgActive.setImageResource(R.drawable.onboarding_dot_active)


        viewpager.setPageTransformer(false, OnboardingPageTransformer())
        viewpager.addOnPageChangeListener(PageChangeListener(this))
        viewpager.adapter = pagerAdapter
        val pref = AppSettings.getInstance(this)
        // A returning user is moved to index 3, the last page, and swiping is turned off so the
        // earlier intro pages cannot be reached.
        if (pref.shouldShowOnboarding()) {
            viewpager.setCurrentItem(0)
            viewpager.setPagingEnabled(true)
        } else {
            viewpager.setCurrentItem(3)
            viewpager.setPagingEnabled(false)
        }
    }
}
