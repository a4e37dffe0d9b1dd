/*
 * Shows the first intro page and writes the app name, followed by a fixed version label, into
 * ob1Txt2.
 */
package com.alrobex.wallet.ui.onboarding.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_onboarding_1.*

class OnboardingFirstFragment : BaseFragment() {

    // The pager adapter builds every page through this no-argument factory.
    companion object Factory {
        fun newInstance(): OnboardingFirstFragment {
            return OnboardingFirstFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_onboarding_1, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ob1Txt2 only exists once the layout has been inflated, which is why this runs in
        // onViewCreated. The version text is a literal that also appears on the fourth page, so
        // the two must be changed together.
        ob1Txt2.text = getString(R.string.app_name) + " V0.18"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
