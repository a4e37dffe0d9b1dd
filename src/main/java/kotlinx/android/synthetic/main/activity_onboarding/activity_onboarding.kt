/*
 * Finds the onboarding dot container and pager each time they are read; viewpager here is
 * lower-case, unlike viewPager in the import package.
 */
package kotlinx.android.synthetic.main.activity_onboarding

import android.app.Activity
import android.widget.LinearLayout
import com.alrobex.wallet.R
import com.alrobex.wallet.custom.view.DisabledViewPager

val Activity.containerDot: LinearLayout get() = findViewById(R.id.containerDot)
val Activity.viewpager: DisabledViewPager get() = findViewById(R.id.viewpager)
