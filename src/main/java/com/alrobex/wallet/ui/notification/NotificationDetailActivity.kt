/*
 * Shows one notification in detail: its title goes in the toolbar, its body is rendered as
 * Markdown, and a valid web link gets a preview. Content reaches the screen by one of three
 * routes. A JSON string passed in the intent is parsed locally (type 1). A value passed in the
 * intent is fetched from the server (type 2). For a push launch, the value is taken from the
 * "notification" extra after the access gate and an account check. Every successful route ends in
 * bindNotification, which hides the loading overlay, and failures close the activity. The shared
 * field data must hold the right string before the parse or fetch step reads it.
 */
package com.alrobex.wallet.ui.notification

import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import app.navigation.AccessGateNavigator
import app.navigation.NotificationDetailRouter
import app.notification.model.NotificationResponse
import app.res.ViewIds
import app.storage.AppSettings
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.squareup.picasso.Picasso
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.custom.view.FontText
import com.alrobex.wallet.service.networkApi.tomoblackRestful.TomoBlackRestfulClient
import com.alrobex.wallet.ui.accountDetail.AccountSwitchDialog
import io.noties.markwon.Markwon
import io.github.ponnamkarthik.richlinkpreview.RichPreview
import io.noties.markwon.MarkwonPlugin
import io.noties.markwon.image.picasso.PicassoImagesPlugin
import io.noties.markwon.linkify.LinkifyPlugin
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class NotificationDetailActivity : BaseActivity() {

    /**
     * Route selector taken from NotificationDetailRouter.typeKey in onCreate; it defaults to 0,
     * which makes readArgsAndRoute finish the screen.
     */
    private var type: Int = 0
    /**
     * Holds either a full notification JSON string (type 1) or the argument for
     * getNotificationDetail (type 2 and the push route); parseNotificationData and
     * fetchNotification read it and take no parameter.
     */
    private var data: String = ""
    /**
     * Kept only so onDestroy can dispose the request still in flight.
     */
    private var detailDisposable: Disposable? = null

    private fun showLoading() {
        findViewById<LinearLayout>(ViewIds.loadingContainer).visibility = View.VISIBLE
    }

    /**
     * Non-push route: type 1 parses data locally, type 2 asks the server, and any other value,
     * such as the default 0, closes the screen.
     */
    private fun readArgsAndRoute() {
        data = intent.getStringExtra(NotificationDetailRouter.ARGS_DATA)

        showLoading()

        when (type) {
            1 -> parseNotificationData()
            2 -> fetchNotification()
            else -> finish()
        }
    }

    /**
     * Reads the "address" extra as an empty string when it is missing or blank. A non-empty
     * address that differs from the active wallet, ignoring case, opens the switch dialog;
     * otherwise content loads directly. For example, "ABC" against an active "abc" counts as equal
     * and loads at once.
     */
    private fun checkAccountAndLoad() {
        val extras = intent.extras!!
        val address: String = if (extras != null) {
            if (extras.get("address") != null) {
                if (extras.get("address").toString().isNotEmpty()) {
                    extras.get("address").toString()
                } else {
                    ""
                }
            } else {
                ""
            }
        } else {
            ""
        }

        if (address.isNotEmpty() &&
            !address.equals(AppSettings.getInstance(this).getActiveWallet(), true)
        ) {
            val dialog =
                AccountSwitchDialog.create(address, InvalidAddressListener(this))
            // Non-cancelable, so back or an outside tap cannot dismiss it and the user has to
            // answer the dialog itself.
            dialog.isCancelable = false
            dialog.show(supportFragmentManager, "switch_account")
        } else {
            loadFromExtras()
        }
    }

    /**
     * Push route: the "notification" extra is a JSON object whose "a" field becomes data, which is
     * then fetched from the server; a missing or empty extra closes the screen.
     */
    private fun loadFromExtras() {
        val extras = intent.extras!!
        var data = ""
        if (extras != null) {
            if (extras.get("notification") != null) {
                // throws Exception when Json parsing
                if (extras.get("notification").toString().isNotEmpty()) {
                    val notificationPayload = Gson().fromJson(
                        extras.get("notification").toString(),
                        NotificationPayload::class.java
                    )
                    data = notificationPayload.payload
                    // The local data shadows the field, and only this assignment to the field is
                    // visible to fetchNotification.
                    this.data = data
                    fetchNotification()
                } else {
                    finish()
                }
            } else {
                finish()
            }
        } else {
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The gate a push launch opened (1804): a cancel closes the screen, a pass goes on loading.
        if (requestCode == 1804) {
            // resultCode 0 is Activity.RESULT_CANCELED; any other code, RESULT_OK (-1) included,
            // moves on to the account check.
            if (resultCode == 0) finish() else checkAccountAndLoad()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_detail)

        showLoading()

        // Must be read before readArgsAndRoute runs, since that method branches on type.
        type = intent.getIntExtra(
            NotificationDetailRouter.typeKey,
            0
        )

        (findViewById<View>(ViewIds.loadingContainer) as LinearLayout).visibility = View.VISIBLE

        val extras = intent.extras!!
        // A "collapse_key" extra marks a launch from a push message. On that path, content loads
        // at once when needsAccessGate returns true, otherwise once the gate lets the user in.
        if (extras != null && extras.containsKey("collapse_key")) {
            if (AccessGateNavigator.needsAccessGate(this)) {
                checkAccountAndLoad()
            }
        } else {
            readArgsAndRoute()
        }
    }

    override fun onDestroy() {
        detailDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * The catch covers bindNotification as well as the Gson parse, so malformed JSON or a failure
     * while binding both close the screen.
     */
    private fun parseNotificationData() {
        try {
            // Parse notification json string
            val gson = Gson()
            // Parse json string to object
            val notification: NotificationResponse =
                gson.fromJson(data, NotificationResponse::class.java)
            bindNotification(notification)
        } catch (e: Throwable) {
            finish()
        }
    }

    private fun fetchNotification() {
        try {
            detailDisposable = TomoBlackRestfulClient().getNotificationDetail(data)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .doOnNext(object : Consumer<NotificationResponse> {
                    override fun accept(t: NotificationResponse) {
                        bindNotification(t)
                    }
                }).doOnError(object : Consumer<Throwable> {
                    override fun accept(t: Throwable) {
                        finish()
                    }
                }).onErrorReturn(object : Function<Throwable, NotificationResponse> {
                    override fun apply(t: Throwable): NotificationResponse {
                        return NotificationResponse()
                    }
                }).doOnSubscribe(object : Consumer<Disposable> {
                    override fun accept(t: Disposable) {
                        showLoading()
                    }
                }).subscribe()
        } catch (e: Throwable) {
            finish()
        }
    }

    /**
     * Builds a Markwon renderer with Picasso image loading, automatic link detection and
     * NotificationDetailStyle. Null contents render as an empty body.
     */
    private fun bindNotification(notification: NotificationResponse) {
        (findViewById<View>(ViewIds.toolbar) as Toolbar).title = notification.title

        val markwon = Markwon.builder(this)
            .usePlugins(
                arrayListOf(
                    PicassoImagesPlugin.create(Picasso.get()),
                    LinkifyPlugin.create(),
                    NotificationDetailStyle(this)
                ) as MutableIterable<MarkwonPlugin>
            )
            .build()

        val content = findViewById<View>(ViewIds.txtContent) as FontText
        markwon.setMarkdown(content, notification.contents ?: "")

        val linkTo = notification.linkTo
        // The preview is shown only when linkTo is a full match for Patterns.WEB_URL; a plain word
        // such as "hello" fails the match and the preview container is hidden.
        if (linkTo != null && linkTo.isNotEmpty() &&
            Patterns.WEB_URL.matcher(linkTo).matches()
        ) {
            // Load preview website
            val webView = RichPreview(WebPreviewCallback(this))

            webView.getPreview(linkTo)
            findViewById<LinearLayout>(ViewIds.containerWebPreview)
                .setOnClickListener(OpenNetworkClickListener(this, notification))
        } else {
            findViewById<LinearLayout>(ViewIds.containerWebPreview).visibility = View.GONE
        }

        // Hiding the overlay here is the last step of every route that succeeds.
        findViewById<LinearLayout>(ViewIds.loadingContainer).visibility = View.GONE
    }

    /**
     * Static entry points that let code outside the class run the private loadFromExtras and
     * bindNotification on a given activity instance.
     */
    companion object {
        @JvmStatic
        fun reload(activity: NotificationDetailActivity) = activity.loadFromExtras()

        @JvmStatic
        fun showNotification(activity: NotificationDetailActivity, notification: NotificationResponse) = activity.bindNotification(notification)
    }

    /**
     * Gson target for the push "notification" extra; only the JSON key "a" is mapped, into
     * payload.
     */
    class NotificationPayload {
        @SerializedName("a")
        val payload: String = ""
    }
}
