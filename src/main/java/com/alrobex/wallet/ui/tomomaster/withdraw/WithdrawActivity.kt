/*
 * Hosts the withdraw screen: it creates a WithdrawPresenter and forwards the presenter's calls for
 * withdraw data and transaction status to a lazily added WithdrawFragment. Subscriptions handed
 * over through addDisposable are disposed together in onDestroy. The presenter hides loading on
 * pause and resumes on resume. Only results with request code 4894 are passed on to the fragment.
 */
package com.alrobex.wallet.ui.tomomaster.withdraw

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.model.pojo.reward.WithdrawData
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.HashMap

class WithdrawActivity : BaseActivity(), WithdrawScreenView {

    var presenter: WithdrawTxView? = null

    private var contentFragment: WithdrawFragment? = null

    private var viewCache: HashMap<Int, View?>? = null

    private val disposables: CompositeDisposable = CompositeDisposable()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 4894) {
            getContentFragment().onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vote_container)
        setupToolbar()

        // The presenter gets this activity as its view, and init runs only after the layout and
        // toolbar are set up.
        this.presenter = WithdrawPresenter(this)
        presenter?.init()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun onPause() {
        super.onPause()
        presenter?.hideLoading()
    }

    override fun onResume() {
        super.onResume()
        presenter?.resume()
    }

    /**
     * The first call creates and stores the fragment and then adds it to contentContainer. The
     * nested getContentFragment call returns the stored instance, so this activity instance adds
     * the fragment only once.
     */
    fun getContentFragment(): WithdrawFragment {
        var contentFragment = this.contentFragment
        return when {
            contentFragment != null -> {
                contentFragment
            }

            else -> {
                val callback = WithdrawResultCallback(this)
                this.contentFragment = WithdrawFragment.newInstance(callback)
                val transaction = this.supportFragmentManager.beginTransaction()
                transaction.add(R.id.contentContainer, this.getContentFragment())
                transaction.commit()
                return this.contentFragment!!
            }
        }
    }

    override fun submitWithdraw(txId: String, status: String) {
        getContentFragment().onTxStatus(txId, status)
    }

    override fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun showContent(content: WithdrawData) {
        getContentFragment().setWithdrawData(content)
    }

    override fun getContext(): Context {
        return this
    }

    /**
     * A cached null counts as a miss, so an id with no view is searched for again on every call.
     */
    fun getOrFindView(id: Int): View? {
        if (this.viewCache == null) this.viewCache = HashMap()
        var view: View? = this.viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
