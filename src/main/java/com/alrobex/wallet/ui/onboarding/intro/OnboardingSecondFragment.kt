/*
 * Shows the second intro page. It only inflates a static layout and has no view logic or state of
 * its own.
 */
package com.alrobex.wallet.ui.onboarding.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseFragment

class OnboardingSecondFragment : BaseFragment() {

    companion object Factory {
        fun newInstance(): OnboardingSecondFragment {
            return OnboardingSecondFragment()
        }
    }

    /**
     * attachToRoot is false because the pager adds the returned view to its container itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_onboarding_2, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
