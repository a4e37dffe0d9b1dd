/*
 * Screen for adding a token by its address, which can be typed in or filled from a QR scan result.
 * A StaticViewPager with swiping turned off moves between page 0 (input) and page 1 (loading and
 * token details). The presenter is created lazily with this activity as its view; it is started in
 * onCreate, resumed in onResume and closed in onDestroy, and it calls back through showContent,
 * showError, setLoading and onTokenAdded. Rx subscriptions passed in through addDisposable are
 * held in one CompositeDisposable and disposed when the activity is destroyed. Each callback
 * catches any Throwable and logs it, so a failure does not crash the screen.
 */
package com.alrobex.wallet.ui.tokenList.addToken

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import app.res.ViewIds
import app.candidate.model.TokenItem
import app.navigation.QRDecodeRouter
import app.storage.Logger
import app.storage.TouchListener
import app.storage.Toaster
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.custom.view.FontText
import com.alrobex.wallet.custom.view.StaticViewPager
import com.alrobex.wallet.custom.view.TWButton

class AddTokenActivity : BaseActivity(), AddTokenView2 {

    /**
     * Typed as AddTokenView. Lazy delays construction until first use, which in this class is
     * presenter.init() in onCreate, after the layout is set.
     */
    private val presenter: AddTokenView by lazy { AddTokenPresenter(this) }
    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Called once the token is saved: it shows a confirmation toast and closes the screen, and a
     * failure in either step is only logged.
     */
    override fun onTokenAdded() {
        try {
            Toaster.show(R.string.token_added)
            finish()
        } catch (e: Throwable) {
            Logger.error("AddTokenActivity > onTokenAdded > 61: " + e.localizedMessage)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful scan for this screen's request code, with result data, fills the
        // address field; a cancelled scan leaves the current text unchanged. Setting the text also
        // fires the AddressTextWatcher added in onCreate.
        if (requestCode == QRDecodeRouter.requestCode && resultCode == Activity.RESULT_OK && data != null) {
            findViewById<EditText>(ViewIds.edtTokenAddress).setText(data.getStringExtra(QRDecodeRouter.resultKey))
        }
    }

    /**
     * Back on page 1 returns to the input page instead of leaving; only on page 0 does back close
     * the screen.
     */
    override fun onBackPressed() {
        if (findViewById<StaticViewPager>(ViewIds.viewPager).currentItem == 1) {
            findViewById<StaticViewPager>(ViewIds.viewPager).setCurrentItem(0)
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before setup(), presenter.init() and every findViewById below,
        // since all the views come from it.
        setContentView(R.layout.activity_add_token)
        setup()
        presenter.init()
        findViewById<TWButton>(ViewIds.btnAction).setOnClickListener(ConfirmClickListener(this))

        findViewById<EditText>(ViewIds.edtTokenAddress).addTextChangedListener(AddressTextWatcher(this))

        // Swiping is off, so pages change only when code calls setCurrentItem.
        findViewById<StaticViewPager>(ViewIds.viewPager).setPagingEnabled(false)
        findViewById<StaticViewPager>(ViewIds.viewPager).addOnPageChangeListener(TokenPageChangeListener(this))

        findViewById<FontText>(ViewIds.btnScanQr).setOnTouchListener(TouchListener(QrScanClickListener(this)))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing first cancels outstanding subscriptions before the presenter is closed.
        disposables.dispose()
        presenter.close()
    }

    override fun onResume() {
        super.onResume()
        presenter.resume()
    }

    override fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    /**
     * A null error clears and hides the message and changes nothing else. Otherwise loading is
     * turned off, and ignoreLoading set to true also returns to the input page. The error's
     * message is shown, or a fixed fallback text when it has none.
     */
    override fun showError(e: Throwable?, ignoreLoading: Boolean) {
        try {
            if (e == null) {
                findViewById<FontText>(ViewIds.txtError).setText("")
                findViewById<FontText>(ViewIds.txtError).setVisibility(View.GONE)
                return
            }
            setLoading(false)
            if (ignoreLoading) {
                findViewById<StaticViewPager>(ViewIds.viewPager).setCurrentItem(0)
            }
            findViewById<FontText>(ViewIds.txtError).setText(e.localizedMessage ?: "Unknow error")
            findViewById<FontText>(ViewIds.txtError).setVisibility(View.VISIBLE)
        } catch (e1: Throwable) {
            Logger.error("AddTokenActivity > showError > 49: " + e1.localizedMessage)
        }
    }

    /**
     * Holds the last value applied by setLoading, so a repeated call with the same value does
     * nothing.
     */
    private var loading: Boolean = false;
    override fun setLoading(value: Boolean) {
        try {
            if (loading == value) {
                return
            }
            // Any real change switches to page 1, including turning loading off. For example,
            // false to true shows the spinner on page 1, and true to false hides it but stays on
            // page 1.
            findViewById<StaticViewPager>(ViewIds.viewPager).setCurrentItem(1)
            findViewById<LinearLayout>(ViewIds.loading_view).setVisibility(if (value) View.VISIBLE else View.GONE)
            loading = value
        } catch (e: Throwable) {
            Logger.error("AddTokenActivity > setLoading > 67: " + e.localizedMessage)
        }
    }

    /**
     * The last token shown by showContent, read from outside through accessTokenItem; it is null
     * until details arrive.
     */
    private var content: TokenItem? = null
    @SuppressLint("SetTextI18n")
    override fun showContent(content: TokenItem) {
        try {
            // setLoading(false) does nothing when loading is already false, so page 1 is also
            // selected explicitly on the next line.
            setLoading(false)
            findViewById<StaticViewPager>(ViewIds.viewPager).setCurrentItem(1)
            this.content = content
            Logger.info("AddTokenActivity > showContent > 78: " + content)
            findViewById<LinearLayout>(ViewIds.contentView).setVisibility(View.VISIBLE)
            // Clearing first keeps repeated calls from stacking rows left over from earlier
            // tokens.
            findViewById<LinearLayout>(ViewIds.contentView).removeAllViews()
            if (content.tokenName.length > 0) {
                val nameView = View.inflate(this, R.layout.item_token_info_detail, null)
                nameView.findViewById<FontText>(ViewIds.txtLabel).setText(getString(R.string.token_name))
                nameView.findViewById<FontText>(ViewIds.txtContent).setText(content.tokenName)
                findViewById<LinearLayout>(ViewIds.contentView).addView(nameView)
            }
            if (content.tokenSymbol.length > 0) {
                val symbol = View.inflate(this, R.layout.item_token_info_detail, null)
                symbol.findViewById<FontText>(ViewIds.txtLabel).setText(getString(R.string.token_symbol))
                symbol.findViewById<FontText>(ViewIds.txtContent).setText(content.tokenSymbol)
                findViewById<LinearLayout>(ViewIds.contentView).addView(symbol)
            }
            // The cutoff is -1, so a token with 0 decimals still gets a row, while a negative
            // value hides it.
            if (content.decimals > -1) {
                val decimals = View.inflate(this, R.layout.item_token_info_detail, null)
                decimals.findViewById<FontText>(ViewIds.txtLabel).setText(getString(R.string.token_decimals))
                decimals.findViewById<FontText>(ViewIds.txtContent).setText(content.decimals.toString())
                findViewById<LinearLayout>(ViewIds.contentView).addView(decimals)
            }
            if (content.type.length > 0) {
                val type = View.inflate(this, R.layout.item_token_info_detail, null)
                type.findViewById<FontText>(ViewIds.txtLabel).setText(getString(R.string.token_type))
                type.findViewById<FontText>(ViewIds.txtContent).setText(content.type)
                findViewById<LinearLayout>(ViewIds.contentView).addView(type)
            }
            // The balance row is always added, joining balance and symbol with a space: "12.5" and
            // "ABC" give "12.5 ABC", and an empty symbol leaves a trailing space.
            val balance = View.inflate(this, R.layout.item_token_info_detail, null)
            balance.findViewById<FontText>(ViewIds.txtLabel).setText(getString(R.string.token_balance))
            balance.findViewById<FontText>(ViewIds.txtContent).setText(content.tokenBalance + " " + content.tokenSymbol)
            findViewById<LinearLayout>(ViewIds.contentView).addView(balance)
        } catch (e: Throwable) {
            Logger.error("AddTokenActivity > showContent > 75: " + e.localizedMessage)
        }
    }

    override fun getContext(): Context {
        return this
    }

    /**
     * Static accessors for the private presenter and the last shown TokenItem, callable from other
     * classes in Java or Kotlin.
     */
    companion object {
        @JvmStatic
        fun accessPresenter(activity: AddTokenActivity): AddTokenView = activity.presenter

        @JvmStatic
        fun accessTokenItem(activity: AddTokenActivity): TokenItem? = activity.content
    }
}
