/*
 * Hosts a pager the user cannot swipe and shows the results of the presenter's checks through the
 * view interface. The presenter is created on first use and started on every resume. It answers
 * through showAllValid, which either closes the screen or jumps the pager to its third page, and
 * through showProblems, which rebuilds a list of rows. The two buttons are wired to listener
 * objects that receive this activity, and back presses do nothing, so the screen only closes
 * through finish.
 */
package com.alrobex.wallet.ui.applicationTroubleShooting

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.res.ViewIds
import app.storage.TouchListener
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.custom.view.FontText
import com.alrobex.wallet.custom.view.StaticViewPager
import com.alrobex.wallet.custom.view.TWButton

class ApplicationTroubleShootingActivity : BaseActivity(), ApplicationTroubleShootingView {

    /**
     * The PresenterFactory initializer receives this activity and runs on first access, which is
     * in onResume, after the layout is set.
     */
    private val presenter: ApplicationTroubleShootingPresenter by lazy(PresenterFactory(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_application_troubleshooting)
        // With swiping off, pages change only from code, such as the button listeners or
        // showAllValid.
        findViewById<StaticViewPager>(ViewIds.viewPager).setPagingEnabled(false)
        setupListeners()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only the first, so the presenter is started again each
        // time the activity returns to the foreground.
        presenter.start()
    }

    private fun setupListeners() {
        findViewById<TWButton>(ViewIds.btnNext).setOnClickListener(
                ShowSecondPageClickListener(this)
        )
        findViewById<TWButton>(ViewIds.btnContinue).setOnClickListener(
                OpenSupportClickListener(this)
        )
    }

    override fun getContext(): Context {
        return this
    }

    override fun onBackPressed() {
        //back is disabled
    }

    override fun showAllValid(allValid: Boolean) {
        if (allValid) {
            finish()
        } else {
            // Index 2 is the third page, and the true flag animates the scroll.
            findViewById<StaticViewPager>(ViewIds.viewPager).setCurrentItem(2, true)
        }
    }

    override fun showProblems(problems: List<Pair<String, String>>) {
        // The header string is a format pattern filled with the problem count; two problems put 2
        // into it.
        findViewById<FontText>(ViewIds.txtHeader).setText(getString(R.string.wallet_repair_2_text_1).format(problems.size))
        // Clearing first stops repeated calls from stacking rows left over from earlier results.
        findViewById<LinearLayout>(ViewIds.containerProblem).removeAllViews()
        for (problem in problems) {
            val problemView = LayoutInflater.from(this).inflate(R.layout.item_wallet_error, null)
            // Every row shows the same label, and only the pair's second value differs per row,
            // while the touch listener receives the whole pair.
            problemView.findViewById<FontText>(ViewIds.txtProblemName).setText(getString(R.string.wallet_error_label_1))
            problemView.findViewById<FontText>(ViewIds.txtProblemWhere).setText(problem.second)
            findViewById<LinearLayout>(ViewIds.containerProblem).addView(problemView)
            problemView.setOnTouchListener(TouchListener(ErrorAccountClickListener(problem, this)))
        }
    }

}
