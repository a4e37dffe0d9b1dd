/*
 * Shows a paged list of notifications with pull-to-refresh and load-more. onCreate does four
 * things: it wires the refresh and load-more listeners, builds one Markwon renderer for the list,
 * and starts the first page load. Paging state (page and hasMore) and the renderer are private,
 * but companion accessors let code outside the class read and change them and trigger loads. Each
 * request is kept in one CompositeDisposable, which is cleared when the activity is destroyed.
 */
package com.alrobex.wallet.ui.notification

import android.os.Bundle
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.res.ViewIds
import com.jaychang.srv.SimpleRecyclerView
import com.squareup.picasso.Picasso
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.service.networkApi.tomoblackRestful.TomoBlackRestfulClient
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonPlugin
import io.noties.markwon.image.picasso.PicassoImagesPlugin
import io.noties.markwon.linkify.LinkifyPlugin
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class NotificationListActivity : BaseActivity() {

    /**
     * Built in onCreate before the first load; reading it through getMarkwon before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var markwon: Markwon

    private val api: TomoBlackRestfulClient = TomoBlackRestfulClient()
    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Page number sent to getAllNotifications; it starts at 1 and changes only through setPage.
     */
    private var page: Int = 1
    /**
     * Starts true and changes only through setHasMore; this class never reads it itself.
     */
    private var hasMore: Boolean = true

    private fun showLoading() {
        (findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)).isRefreshing = true
    }

    private fun loadNotifications() {
        (findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)).isRefreshing = true
        // Fetches the current page on the io scheduler and delivers on the main thread. Errors
        // first reach the error consumer and are then replaced by EmptyNotificationListMapper's
        // value, so subscribe(), which has no error handler, never receives them. Since
        // onErrorReturn comes after doOnNext, that replacement is not passed to
        // NotificationListConsumer.
        api.getAllNotifications(page)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnNext(NotificationListConsumer(this))
            .doOnError(NotificationListErrorConsumer(this))
            .doOnSubscribe(NotificationListLoadingConsumer(this))
            .onErrorReturn(EmptyNotificationListMapper.INSTANCE)
            .subscribe()
            .also { disposables.add(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_list)

        showLoading()

        val refreshLayout =
            (findViewById<View>(ViewIds.swipeRefreshLayout)) as SwipeRefreshLayout
        // Pull-to-refresh is handled by a separate listener that holds this activity.
        refreshLayout.setOnRefreshListener(NotificationListRefreshListener(this))

        markwon = Markwon.builder(this)
            .usePlugins(
                arrayListOf(
                    PicassoImagesPlugin.create(Picasso.get()),
                    LinkifyPlugin.create(),
                    NotificationListStyle(this)
                ) as MutableIterable<MarkwonPlugin>
            )
            .build()

        (findViewById<View>(ViewIds.recyclerView) as SimpleRecyclerView)
            .setOnLoadMoreListener(NotificationListLoadMoreListener(this))

        loadNotifications()
    }

    override fun onDestroy() {
        // clear disposes every pending request so none calls back into the destroyed activity.
        disposables.clear()
        super.onDestroy()
    }

    /**
     * Accessors over the private paging state, the load method and the renderer, for code outside
     * this class.
     */
    companion object {
        @JvmStatic
        fun getPage(activity: NotificationListActivity) = activity.page

        @JvmStatic
        fun setPage(activity: NotificationListActivity, page: Int) {
            activity.page = page
        }

        @JvmStatic
        fun hasMore(activity: NotificationListActivity) = activity.hasMore

        @JvmStatic
        fun setHasMore(activity: NotificationListActivity, hasMore: Boolean) {
            activity.hasMore = hasMore
        }

        @JvmStatic
        fun loadNotifications(activity: NotificationListActivity) = activity.loadNotifications()

        @JvmStatic
        fun getMarkwon(activity: NotificationListActivity) = activity.markwon
    }
}
