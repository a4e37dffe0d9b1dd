/*
 * Shows the last intro page, with the same version label as the first page, and wires the
 * create-wallet and import-wallet buttons. These are the page's only actions.
 */
package com.alrobex.wallet.ui.onboarding.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_onboarding_4.*

class OnboardingFourthFragment : BaseFragment() {

    companion object Factory {
        fun newInstance(): OnboardingFourthFragment {
            return OnboardingFourthFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_onboarding_4, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Same hard-coded version suffix as in OnboardingFirstFragment; keep the two in step.
        ob4Txt4.text = getString(R.string.app_name) + " V0.18"

        // Both listeners are given this fragment. They are attached here because the buttons exist
        // only after onCreateView has inflated the layout.
        btnCreateWallet.setOnClickListener(ContextClickListener(this))
        btnImportWallet.setOnClickListener(ContextDialogClickListener(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
