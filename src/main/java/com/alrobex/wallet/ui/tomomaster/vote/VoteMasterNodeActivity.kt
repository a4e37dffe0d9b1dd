/*
 * Hosts the two-step vote or unvote flow. showContent sets the title and shows the input fragment
 * (VoteFragment or UnvoteFragment), and showActiveFragment then swaps in the action fragment that
 * submits the transaction. Both fragments are created lazily and cached, and the intent's type
 * extra picks the vote or unvote variant. Activity results, transaction status and back presses
 * are routed to the right fragment. Subscriptions passed to showTransaction are kept until
 * onDestroy.
 */
package com.alrobex.wallet.ui.tomomaster.vote

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import app.navigation.VoteMasterNodeRouter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.model.pojo.candidateDetail.CandidateDetail

class VoteMasterNodeActivity : BaseActivity(), VoteContractView {
    private var presenter: VoteMasterView? = null
    private var confirmFragment: VoteInputAmountFragment? = null
    private var actionFragment: VoteMasternodeFragment? = null


    override fun getContext(): Context = this
    private val disposables = CompositeDisposable()
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // this request code is handled by the action fragment
        if (requestCode == 4893) {
            // getActionFragment creates the action fragment if none exists yet, so the result
            // always reaches an instance.
            getActionFragment().onActivityResult(requestCode, resultCode, data)
        }

    }
    /**
     * Back from the input fragment falls through to the default handling. From any other content,
     * including the action fragment, it returns to the cached input fragment instead.
     */
    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.contentContainer)
        if (currentFragment is VoteInputAmountFragment) {
            super.onBackPressed()
        } else {
            supportFragmentManager.beginTransaction()
                .apply {
                    replace(R.id.contentContainer, getConfirmFragment())
                    commit()
                }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vote_container)
        this.showBackButton(true)
        // The presenter must be stored before anything calls getConfirmFragment, which reads its
        // candidate detail.
        presenter = VoteTimerHost(this)
        presenter?.init()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        // Always reports the item as handled, including items other than home.
        return true
    }

    override fun onPause() {
        super.onPause()
        presenter?.showLoading()
    }

    override fun onResume() {
        super.onResume()
        presenter?.resume()
    }

    /**
     * A missing type extra defaults to 1 and counts as a vote; any other value, such as 0 or 2,
     * means unvote.
     */
    fun getVoteType(): VoteType {
        return if (intent.getIntExtra(VoteMasterNodeRouter.getTypeKey(), 1) == 1) {
            VoteType.VOTE
        } else {
            VoteType.UNVOTE
        }
    }

    /**
     * Built once and cached, so later calls return the same instance. Creating it requires
     * presenter.getCandidateDetail() to be non-null, or !! throws.
     */
    fun getConfirmFragment(): VoteInputAmountFragment {
        if (confirmFragment != null) {
            return confirmFragment as VoteInputAmountFragment
        }

        val callback = VoteAmountListener(this)

        confirmFragment = if(getVoteType() == VoteType.VOTE) {
            VoteFragment.Factory.create(presenter?.getCandidateDetail()!!, callback)
        } else {
            UnvoteFragment.newInstance(presenter?.getCandidateDetail()!!, callback)
        }

        return confirmFragment as VoteInputAmountFragment
    }

    /**
     * Cached the same way. A vote gets ActionErrorHost and an unvote gets VoteRewardHost, both
     * reporting through one VoteTransactionListener.
     */
    fun getActionFragment(): VoteMasternodeFragment {
        if (actionFragment != null) {
            return actionFragment as VoteMasternodeFragment
        }

        val callback = VoteTransactionListener(this)

        actionFragment = if(getVoteType() == VoteType.VOTE) {
            ActionErrorHost.Factory.create(callback)
        } else {
            VoteRewardHost.Factory.create(callback)
        }
        return actionFragment as VoteMasternodeFragment
    }

    /**
     * With the input fragment showing, this switches to the action fragment. Otherwise, including
     * an empty container on the first call, it shows the input fragment. commitAllowingStateLoss
     * lets the swap go through even after the activity state has been saved.
     */
    fun showActiveFragment() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.contentContainer)
        if (currentFragment is VoteInputAmountFragment) {
            supportFragmentManager.beginTransaction()
                .apply {
                    replace(R.id.contentContainer, getActionFragment())
                    commitAllowingStateLoss()
                }
        } else {
            supportFragmentManager.beginTransaction()
                .apply {
                    replace(R.id.contentContainer, getConfirmFragment())
                    commitAllowingStateLoss()
                }
        }

    }

    /**
     * The title is vote_for or unvote_from formatted with the capitalized action word and the
     * candidate name, and then the active fragment is toggled.
     */
    override fun showContent(content: CandidateDetail) {
        val text: String

        if(getVoteType() == VoteType.VOTE) {
            text = String.format(getString(R.string.vote_for), getString(R.string.vote).capitalize(), content.name)
        } else {
            text = String.format(getString(R.string.unvote_from), getString(R.string.unvote).capitalize(), content.name)
        }
        title = text
        showActiveFragment()
    }

    /**
     * Forwards the status to the action fragment, creating it first if needed.
     */
    override fun confirmVote(txId: String, status: String) {
        getActionFragment().onReceiveTxStatus(txId, status)
    }

    /**
     * Collected so that onDestroy can dispose all of them together.
     */
    override fun showTransaction(disposable: Disposable) {
        disposables.add(disposable)
    }


    companion object {

        @JvmStatic
        fun getPresenter(activity: VoteMasterNodeActivity): VoteMasterView? {
            return activity.presenter
        }
    }
}
