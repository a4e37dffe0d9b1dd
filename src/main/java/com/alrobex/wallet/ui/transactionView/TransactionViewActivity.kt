/*
 * Shows the details of one transaction. setupViews creates the presenter and starts the load. It
 * runs straight from onCreate, after the access check when the intent carries "collapse_key", or
 * again on a non-cancelled 1804 result. The presenter reports back through showContent and
 * setLoading.
 */
package com.alrobex.wallet.ui.transactionView

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import app.analytics.AnalyticsEvents
import app.navigation.AccessGateNavigator
import app.navigation.HomeRouter
import app.storage.Toaster
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.custom.view.TransactionDetailCell2
import com.alrobex.wallet.model.pojo.transaction.RawTransactionResponse
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.activity_transaction_detail.*

class TransactionViewActivity : BaseActivity(), TransactionDetailView {
    private var presenter: TransactionViewContract? = null
    private var disposables = CompositeDisposable()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result of 0 (RESULT_CANCELED) closes the screen. Any other result sets up the views
        // and starts a load.
        if (requestCode == 1804) {
            if (resultCode == 0) {
                finish()
            } else {
                setupViews()
            }
        }
    }

    override fun onBackPressed() {
        // Once the transaction has loaded, back opens the home screen instead of the previous one.
        // With no presenter, normal back handling applies.
        presenter?.let {
            if (it.isLoaded()) {
                HomeRouter.start(this)
            } else {
                super.onBackPressed()
            }
        } ?: super.onBackPressed()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transaction_detail)
        setupToolbar()

        intent.extras!!.let {
            // If access is not granted, the views are not set up here. The return keeps setupViews
            // from also running below.
            if (it.containsKey("collapse_key")) {
                if (AccessGateNavigator.checkAccess(this)) {
                    setupViews()
                }
                return
            }
        }
        setupViews()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        // Returns true for every item, so each selection counts as handled.
        return true
    }

    override fun showContent(content: RawTransactionResponse) {
        try {
            // "PROCESSING" and any unlisted status leave the status icon and text as they are.
            when (content.status) {
                "SUCCESS" -> {
                    imgStatus.setImageResource(R.drawable.ic_success_20)
                    txtStatus.text = getString(R.string.success)
                    txtStatus.setTextColor(resources.getColor(R.color.c4cd964))
                }
                "ERROR" -> {
                    imgStatus.setImageResource(R.drawable.ic_fail_20)
                    txtStatus.text = getString(R.string.fail)
                    txtStatus.setTextColor(resources.getColor(R.color.cff3b30))
                }
                "PROCESSING" -> {
                }
            }
            toolbar.title = content.title
            // Detail rows are appended to the container and never cleared here.
            content.details.forEach {
                container.addView(TransactionDetailCell2(this, it).getView())
            }
            // The launch extras must be present
            intent.extras!!
            setLoading(false)

        } catch (e: Throwable) {
            // Any failure while drawing shows its message. A failure before setLoading(false)
            // leaves the loading view visible.
            Toaster.show(e.localizedMessage)
        }
    }

    override fun setLoading(loading: Boolean) {
        loadingView.visibility = if (loading) View.VISIBLE else View.GONE
    }

    private fun setupViews() {
        supportActionBar!!.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_back)
        }
        // Each call replaces the presenter and starts a new load.
        presenter = TransactionPresenter(this).also { it.loadTransaction() }

        AnalyticsEvents.getAmplitude()?.let {
            it.logEvent(AnalyticsEvents.getViewTransactionDetail())
        }
    }

    override fun getContext(): Context = this
}
