/*
 * Presents a paged list of candidates and the latest withdrawals for the wallet address supplied
 * by AccountQuery. Each load builds an Rx chain on TomoBlackRestfulClient, registers its
 * Disposable with the view, and hands results to small consumer classes that call back into the
 * view. The mutable page counter is shared with those helpers through the static getPage and
 * setPage accessors: CandidateListConsumer reads it and PageIncrementAction advances it once a
 * load completes. onViewRefresh and onSortOptionChanged set it back to 1.
 */
package com.alrobex.wallet.ui.candidateList.allCandidate;

import app.candidate.model.CandidateSortOption.SortType;
import app.wallet.secret.AccountQuery;
import app.storage.Logger;

import com.alrobex.wallet.model.pojo.candidateDetail.CandidateDetail;
import com.alrobex.wallet.service.networkApi.tomoblackRestful.TomoBlackRestfulClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;

public final class AllCandidateListPresenterImpl implements AllCandidateListPresenter {
    private final TomoBlackRestfulClient api = new TomoBlackRestfulClient();
    @NotNull
    private AllCandidateListView view;
    private final AccountQuery walletFilter;
    /**
     * 1-based page that the next loadCandidates requests; it also reaches the view as the
     * refreshMode argument of showCandidates.
     */
    private int page;
    @NotNull
    private SortType sortType;

    public AllCandidateListPresenterImpl(@NotNull AllCandidateListView v) {
        this.view = v;
        this.walletFilter = new AccountQuery();
        this.page = 1;
        this.sortType = SortType.CAP_DESC;
    }

    /**
     * Static accessor so helper classes in this package can read the page.
     */
    public static final int getPage(AllCandidateListPresenterImpl presenter) {
        return presenter.page;
    }

    @NotNull
    public final AllCandidateListView getView() {
        return this.view;
    }

    /**
     * Resets paging to page 1 and reloads withdrawals and the first page of candidates.
     */
    public void onViewRefresh() {
        // Logged before and after the reset; for example, after three completed loads this logs 4
        // and then 1.
        Logger.log("onViewRefresh: " + this.page);
        this.page = 1;
        Logger.log("onViewRefresh: " + this.page);
        // Withdrawals and candidates load independently; both set the view to loading and each
        // result handler clears it separately.
        this.loadWithdrawals();
        this.loadCandidates();
    }

    public void onViewLoadMore() {
        this.loadCandidates();
    }

    /**
     * Unlike setSortType, this also resets paging so the new order starts from page 1, and it
     * reloads at once.
     */
    public void onSortOptionChanged(@NotNull SortType sort) {
        this.sortType = sort;
        this.page = 1;
        this.loadCandidates();
    }

    public void loadWithdrawals() {
        this.view.setLoading(true);
        // Only the first withdrawal page is fetched, and results are observed on the io scheduler.
        // On error, WithdrawErrorHandler's empty list is emitted after doOnNext, so
        // showWithdrawals is not called.
        this.api.getWithdrawal(this.walletFilter.getWalletAddress(), 1).observeOn(Schedulers.io()).doOnSubscribe(new LoadDisposableConsumer(this)).doOnNext(new WithdrawListConsumer(this)).onErrorReturn(new WithdrawErrorHandler(this)).doOnComplete(NoOpAction.INSTANCE).subscribe();
    }

    public void onDetach() {
    }

    @NotNull
    public SortType getSortType() {
        return this.sortType;
    }

    /**
     * A failed load leaves the page unchanged; the error becomes an empty list after the
     * completion hook.
     */
    public void loadCandidates() {
        Observable<List<CandidateDetail>> candidates;
        this.view.setLoading(true);
        Logger.log("getCandidates: " + this.sortType + " " + this.page);
        // Maps each sort to the API's sort string. VOTE sends no sort and passes the wallet
        // address as the filter; for example, page 2 under NAME requests ("name asc", null, 2).
        switch(this.sortType) {
            case CAP_ASC:
                candidates = this.api.getAllCandidates("capacity asc", (String)null, this.page);
                break;
            case CAP_DESC:
                candidates = this.api.getAllCandidates("capacity desc", (String)null, this.page);
                break;
            case NAME:
                candidates = this.api.getAllCandidates("name asc", (String)null, this.page);
                break;
            case VOTE:
                TomoBlackRestfulClient client = this.api;
                String filter = this.walletFilter.getWalletAddress();
                candidates = client.getAllCandidates((String)null, filter, this.page);
                break;
            default:
                // Reached only for a SortType constant not listed above.
                throw new NoWhenBranchMatchedException();
        }

        // The page advances once a load completes
        candidates.subscribeOn(AndroidSchedulers.mainThread()).observeOn(Schedulers.io()).doOnSubscribe(new DisposableConsumer(this)).doOnNext(new CandidateListConsumer(this)).doOnComplete(new PageIncrementAction(this)).onErrorReturn(new CandidateErrorHandler(this)).subscribe();
    }

    public void refreshCandidates() {
        this.view.setLoading(true);
        // Always fetches page 1 with the wallet filter and no sort, the same request as the VOTE
        // case. It leaves the page counter untouched, and results go to showRefreshedCandidates
        // rather than showCandidates.
        this.api.getAllCandidates((String)null, this.walletFilter.getWalletAddress(), 1).subscribeOn(AndroidSchedulers.mainThread()).observeOn(Schedulers.io()).doOnSubscribe(new RefreshDisposableConsumer(this)).doOnNext(new RefreshListConsumer(this)).onErrorReturn(new RefreshErrorHandler(this)).doOnComplete(EmptyRunAction.INSTANCE).subscribe();
    }

    /**
     * Paired with getPage; PageIncrementAction writes page + 1 through it.
     */
    public static final void setPage(AllCandidateListPresenterImpl presenter, int page) {
        presenter.page = page;
    }

    /**
     * Only stores the sort; the page and the rows already loaded stay as they are.
     */
    public void setSortType(@NotNull SortType sort) {
        this.sortType = sort;
    }

}
