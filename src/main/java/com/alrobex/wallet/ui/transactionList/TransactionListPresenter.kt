/*
 * Loads transaction pages for the wallet, narrowed by filters taken from the launch intent. Page
 * numbers are pushed into a PublishProcessor. concatMap runs one request at a time, in order, and
 * results reach the consumer on the main thread.
 */
package com.alrobex.wallet.ui.transactionList

import app.wallet.secret.AccountQuery
import com.google.gson.Gson
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.model.pojo.transaction.RawTransactionResponseList
import com.alrobex.wallet.service.networkApi.tomoblackRestful.TomoBlackRestfulClient
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.processors.PublishProcessor

class TransactionListPresenter(var view: TransactionListContract) : TransactionListView {
    private var filters: MutableList<TransactionListItem> = mutableListOf()
    private val repository = AccountQuery()
    private val apiService = TomoBlackRestfulClient()
    /**
     * Starts at 1. loadMore increments it and stopRefreshing resets it to 1, for example 1→2→3 and
     * then back to 1.
     */
    private var page: Int = 1
    private val pageSubject: PublishProcessor<Int> = PublishProcessor.create()
    /**
     * Set to true by loadMore and reported by isLoading. No code here sets it back to false.
     */
    var hasMore: Boolean = false

    /**
     * Read from the repository on every access, not cached.
     */
    val url: String
        get() = repository.getWalletAddress()

    override fun loadMore() {
        page++
        hasMore = true
        pageSubject.onNext(page)
    }

    override fun stopRefreshing() {
        page = 1
        pageSubject.onNext(page)
    }


    override fun close() {
        repository.close()
    }

    override fun isLoading(): Boolean {
        return hasMore
    }

    override fun init() {
        loadFilters()

        // The buffer keeps page numbers that arrive while an earlier request is still running.
        // concatMap waits for each page to complete before starting the next.
        pageSubject.onBackpressureBuffer()
                .concatMap(PageRequestMapper(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(TransactionPageConsumer(this))
                .let { view.addDisposable(it) }

        // Emitted only after subscribing: a PublishProcessor does not replay, so an earlier page 1
        // would be lost.
        pageSubject.onNext(page)
    }

    fun fetchTransactions(page: Int): Flowable<RawTransactionResponseList> {
        var address: String? = null
        // The last filter of type 1 decides the address. With no such filter, address stays null.
        for (filter in filters) {
            when (filter.type) {
                // Filter type 1 carries the address to query
                1 -> {
                    address = filter.value
                }
            }
        }
        // Requests 20 items per page. Turning errors into a value keeps a failed page from ending
        // the concatMap pipeline for later pages.
        return apiService.getRawTransactionList(url, page, 20, address)
                .onErrorReturn(EmptyTransactionOnError.INSTANCE)
                .toFlowable(BackpressureStrategy.BUFFER)
    }

    private fun loadFilters() {
        val activity = view.getContext() as BaseActivity
        // Throws if the activity had no extras. A missing or empty "filter" leaves filters empty,
        // and showItems still runs.
        activity.intent.extras!!.let {
            val string = it.getString("filter", "")
            if (!string.isNullOrEmpty()) {
                filters = Gson().fromJson<MutableList<TransactionListItem>>(string, TransactionListTypeToken().type)
            }
            view.showItems(filters)
        }
    }
}
