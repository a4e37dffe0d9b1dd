/*
 * Runs the header bar of an in-app Web3 browser. It copies the state of a shared Web3View (title,
 * URL, back/forward availability) into two alternative nav bar layouts and a lazily built
 * PowerMenu popup. Taps become presenter calls for per-URL bookmarks and auto-sign, and turning
 * auto-sign on or off may first pass through an access gateway activity whose result comes back in
 * onActivityResult. onViewCreated wires the listeners and picks a layout, after which
 * refreshBrowserState, updateMenuState and updateAutoSignState resync the views. The companion's
 * static helpers give the separate listener objects access to this fragment's private state and
 * actions.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import com.skydoves.powermenu.MenuAnimation
import com.skydoves.powermenu.PowerMenu
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.base.BaseFragment
import com.alrobex.wallet.custom.view.FontText
import com.alrobex.wallet.ui.dAppBrowser.DAppBrowserPresenter
import com.alrobex.wallet.ui.securityAccess.accessGateway.AccessGatewayActivity
import app.config.store.AppConfigurationStore
import app.storage.AppConstants
import app.storage.DeviceUtils
import app.storage.Logger
import app.storage.Toaster
import app.storage.TouchListener
import app.storage.ViewAnimations
import com.afollestad.materialdialogs.MaterialDialog
import trust.web3.Web3View

/**
 * Holds its collaborators in plain fields, so every view update reads the live page state from
 * webView at call time and nothing is cached between calls.
 */
class DAppHeaderFragment : BaseFragment() {
    /**
     * Nullable, but most methods dereference it with !!, so those methods throw unless the
     * instance came from newInstance.
     */
    private var presenter: DAppBrowserPresenter? = null
    private var webView: Web3View? = null
    /**
     * Stays null until the first toggleMenuPopup call; updateMenuState and setMenuClickListeners
     * do nothing while it is null.
     */
    private var powerMenu: PowerMenu? = null
    /**
     * Reading it through getCallback before newInstance has set it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var callback: Callback

    companion object {
        /**
         * Stores the presenter, web view and callback only in fields, not in the arguments Bundle,
         * so an instance the system recreates on its own starts with them null or unset.
         */
        fun newInstance(presenter: DAppBrowserPresenter, webView: Web3View, callback: Callback): DAppHeaderFragment {
            val fragment = DAppHeaderFragment()
            fragment.presenter = presenter
            fragment.webView = webView
            fragment.callback = callback
            return fragment
        }

        /**
         * getWebViewOf and getWebView both return the same field; either one returns null when
         * newInstance was not used.
         */
        @JvmStatic fun getWebViewOf(fragment: DAppHeaderFragment): Web3View? = fragment.webView
        @JvmStatic fun getWebView(fragment: DAppHeaderFragment): Web3View? = fragment.webView
        @JvmStatic fun getCallback(fragment: DAppHeaderFragment): Callback = fragment.callback
        /**
         * Uses a null-safe call, so it does nothing if the popup was never built.
         */
        @JvmStatic fun dismissPopupMenuOf(fragment: DAppHeaderFragment) = fragment.powerMenu?.dismiss()
        @JvmStatic fun handleClick(fragment: DAppHeaderFragment) = fragment.toggleMenuPopup()
        @JvmStatic fun shareOf(fragment: DAppHeaderFragment) = fragment.share()
        @JvmStatic fun clearCacheOf(fragment: DAppHeaderFragment) = fragment.showClearCacheDialog()
        @JvmStatic fun toggleBookmarkOf(fragment: DAppHeaderFragment) = fragment.toggleBookmark()
        /**
         * Routes through the authentication check rather than flipping auto-sign directly.
         */
        @JvmStatic fun toggleAutoSignOf(fragment: DAppHeaderFragment) = fragment.authenticateThenToggleAutoSign()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_dapp_header, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before any nav bar toggle, because it seeds the navBar tag with 0;
        // refreshBrowserState and toggleNavBar cast that tag to Int and would throw on a null tag.
        initListeners()

        // With no presenter or no data this is null, and setNavbarType then leaves both layouts as
        // inflated.
        val type = presenter?.getData()?.type

        setNavbarType(type)
    }

    /**
     * Refresh the ui state
     */
    fun refreshBrowserState() {

        if (isAdded && context != null) {
            // The home dApp URL is shown as an empty address field; any other page shows its URL,
            // or null when no web view is set.
            val url = if (webView?.url == AppConstants.dappUrl) {
                ""
            } else {
                webView?.url
            }

            // On the home URL, a collapsed bar is expanded at once (duration 0) to 150dp; away
            // from home, a bar whose tag is 1 is collapsed over 250ms to 24dp.
            if (webView?.url == AppConstants.dappUrl) {
                if (requireView().findViewById<LinearLayout>(R.id.navBarCollapse).visibility == View.VISIBLE) {
                    ViewAnimations.expand(requireView().findViewById<LinearLayout>(R.id.navBar), 0, DeviceUtils.dpToPx(150))
                    requireView().findViewById<LinearLayout>(R.id.navBarCollapse).visibility = View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.navBarExpand).visibility = View.VISIBLE
                }
            } else {
                // This cast is not wrapped in try/catch here, unlike in toggleNavBar, so a tag
                // that is not an Int makes the whole refresh throw.
                if ((requireView().findViewById<LinearLayout>(R.id.navBar).tag as Int) == 1) {
                    ViewAnimations.collapse(requireView().findViewById<LinearLayout>(R.id.navBar), 250, DeviceUtils.dpToPx(24))
                    requireView().findViewById<LinearLayout>(R.id.navBarCollapse).visibility = View.VISIBLE
                    requireView().findViewById<RelativeLayout>(R.id.navBarExpand).visibility = View.GONE
                }
            }
            requireView().findViewById<EditText>(R.id.edtUrl).setText(url)
            // Runs after the address field is set, so the title, URL and auto-sign indicators all
            // reflect the same webView.url read.
            updateTitleAndUrl()
            updateAutoSignState()
        } else {
            return
        }
    }

    /**
     * Method to toggle navigation bar
     */
    fun toggleNavBar() {
        if (isAdded && context != null) {
            try {
                // A tag of 1 is treated as expanded and any other Int as collapsed; both
                // directions animate over 250ms, toward 24dp or 150dp.
                if ((requireView().findViewById<LinearLayout>(R.id.navBar).tag as Int) == 1) {
                    ViewAnimations.collapse(requireView().findViewById<LinearLayout>(R.id.navBar), 250, DeviceUtils.dpToPx(24))
                    requireView().findViewById<LinearLayout>(R.id.navBarCollapse).visibility = View.VISIBLE
                    requireView().findViewById<RelativeLayout>(R.id.navBarExpand).visibility = View.GONE
                } else {
                    ViewAnimations.expand(requireView().findViewById<LinearLayout>(R.id.navBar), 250, DeviceUtils.dpToPx(150))
                    requireView().findViewById<LinearLayout>(R.id.navBarCollapse).visibility = View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.navBarExpand).visibility = View.VISIBLE
                }

            } catch (e: java.lang.Exception) {
                Logger.error("toggleNavBar: ${e.localizedMessage}")
            }
        } else {
            return
        }
    }

    /**
     * Toggles bookmark url
     */
    private fun toggleBookmark() {

        // Falls back to empty strings, so with no page loaded the presenter is asked to bookmark
        // an empty URL and title.
        val url = webView?.url ?: ""
        val title = webView?.title ?: ""

        // The toast reads the result as added when true and removed when false, so
        // performBookmark's boolean must follow that meaning.
        val success = presenter!!.performBookmark(url, "", title)

        if (success) {
            Toaster.show(R.string.added_to_bookmark)
        } else {
            Toaster.show(R.string.removed_from_bookmark)
        }

        // updateMenuState only touches views when the popup exists, so the address-bar icon is
        // also set below to cover the case where the menu was never opened.
        updateMenuState()

        if (presenter!!.isTrustedUrl(webView?.url ?: "")) {
            requireView().findViewById<ImageView>(R.id.btnBrowserAddressBookmark).setImageResource(R.drawable.ic_browser_bookmark_on)
        } else {
            requireView().findViewById<ImageView>(R.id.btnBrowserAddressBookmark).setImageResource(R.drawable.ic_browser_bookmark_off)
        }
    }

    /**
     * Shows alert dialog to clear the browser cache
     */
    private fun showClearCacheDialog() {
        Logger.debug("HeaderFragment > onClearCacheBtnClicked > 435: ")
        try {
            // requireContext throws when the fragment is detached; the catch below logs it instead
            // of crashing.
            MaterialDialog(requireContext())
                    .apply {
                        title(R.string.clear_cache)
                        message(R.string.clear_cache_notice)
                        // The confirm action is handed to ClearBrowserDataAction with this
                        // fragment; cancel has no click handler of its own.
                        positiveButton(R.string.confirm, click = ClearBrowserDataAction(this@DAppHeaderFragment))
                        negativeButton(R.string.cancel)
                        show()
                    }
        } catch (e: Throwable) {
            Logger.error("HeaderFragment > onClearCacheBtnClicked > 436 > EXCEPTION: ${e}")
        }
    }

    /**
     * Share current browser page
     */
    private fun share() {
        // Returns early when detached, since requireActivity would throw.
        if (!isAdded || activity == null) {
            return
        }

        try {
            // Shares the current URL as plain text through a chooser titled with share_via; any
            // exception is logged.
            ShareCompat.IntentBuilder.from(requireActivity())
                .apply {
                    setType("text/plain")
                    setChooserTitle(getString(R.string.share_via))
                    setText(webView?.url)
                }
                .startChooser()
        } catch (e: Exception) {
            Logger.exception(e)
        }
    }

    /**
     * On activity result
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 1804 is the same request code used when the access gateway is launched; only RESULT_OK
        // flips auto-sign, so a cancelled check leaves the setting unchanged.
        if (requestCode == 1804 && resultCode == Activity.RESULT_OK) {
            toggleAutoSign()
        }
    }

    /**
     * Toggles auto sign directly when the auth type is 0, otherwise asks for access first
     */
    private fun authenticateThenToggleAutoSign() {
        // With authType 0 the toggle happens at once. A missing configuration gives a null
        // authType, which is not 0, so the gateway is still launched, with a null config extra.
        val appConfiguration = AppConfigurationStore().readSingle()

        if (appConfiguration?.authType == 0) {
            toggleAutoSign()
        } else {
            val intent = Intent(activity, AccessGatewayActivity::class.java)
            // These extra keys carry the serialized configuration and a false flag to
            // AccessGatewayActivity.
            intent.putExtra("ARGS_CONFIG", appConfiguration?.toJson2())
            intent.putExtra("ARGS_CONFIG_STRICKY", false)
            // Launched from the host activity; if the fragment is detached, activity is null and
            // nothing starts.
            activity?.startActivityForResult(intent, 1804)
        }
    }

    private fun toggleAutoSign() {
        // Flips the flag for the current URL, or for the empty string when no page is loaded; for
        // example, enabled on the current page becomes setAutoSign(url, false).
        if (presenter!!.isAutoSignEnabled(webView?.url ?: "")) {
            presenter!!.setAutoSign(webView?.url ?: "", false)
        } else {
            presenter!!.setAutoSign(webView?.url ?: "", true)
        }
        // Refreshes the popup if it exists; without a popup, the header's auto-sign message next
        // changes when updateAutoSignState runs from onResume or refreshBrowserState.
        updateMenuState()
    }

    /**
     * Show or hide the browser menu popup
     */
    fun toggleMenuPopup() {
        if (!isAdded || context == null) {
            return
        }

        try {
            // Builds the popup once and reuses it. The lifecycle owner ties the popup to this
            // fragment's lifecycle.
            if (powerMenu == null) {
                powerMenu = PowerMenu.Builder(requireContext())
                    .apply {
                        setHeaderView(R.layout.item_browser_menu_header)
                        setAnimation(MenuAnimation.DROP_DOWN)
                        setLifecycleOwner(this@DAppHeaderFragment)
                        setMenuRadius(10f)
                        setMenuShadow(10f)
                        setWidth(DeviceUtils.dpToPx(216))
                        setShowBackground(false)
                    }.build()

                // Listeners are attached only right after the build, because the header view they
                // target is created by build and reused afterwards.
                setMenuClickListeners()
            }

            // Toggle
            powerMenu?.apply {
                if (isShowing()) {
                    dismiss()
                } else {
                    // The menu is anchored under btnBrowserMenu and resynced on every open, so
                    // back/forward, auto-sign and bookmark states match the page shown at that
                    // moment.
                    showAsDropDown(requireView().findViewById<ImageView>(R.id.btnBrowserMenu))
                    updateMenuState()
                }
            }
        } catch (e: Exception) {
            Logger.error("toggleMenuPopup: ${e.localizedMessage}")
        }
    }

    /**
     * Set menu click listeners
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setMenuClickListeners() {
        // Does nothing until the popup and its header view exist. Each control gets a listener
        // object holding this fragment; some use touch listeners wrapped in TouchListener and
        // others plain click listeners.
        powerMenu?.headerView?.apply {
            try {

                findViewById<ImageView>(R.id.btnBrowserMenuBack).setOnTouchListener(
                    TouchListener(GoBackListener(this@DAppHeaderFragment)))

                findViewById<ImageView>(R.id.btnBrowserMenuNext).setOnTouchListener(
                    TouchListener(GoForwardListener(this@DAppHeaderFragment)))

                findViewById<ImageView>(R.id.btnBrowserMenuRefresh).setOnTouchListener(
                    TouchListener(ReloadListener(this@DAppHeaderFragment)))

                findViewById<View>(R.id.btnBrowserMenuBookmark).setOnTouchListener(
                    TouchListener(BrowserActionListener(this@DAppHeaderFragment)))

                findViewById<View>(R.id.btnBrowserMenuAutoSign).setOnClickListener(
                    ToolbarClickListener(this@DAppHeaderFragment))

                findViewById<View>(R.id.btnBrowserMenuListBookmark).setOnClickListener(
                    ApproveClickListener(this@DAppHeaderFragment))

                findViewById<View>(R.id.btnBrowserMenuListHistory).setOnClickListener(
                    RejectClickListener(this@DAppHeaderFragment))

                findViewById<View>(R.id.btnBrowserMenuShare).setOnClickListener(
                    ResetClickListener(this@DAppHeaderFragment))

                findViewById<View>(R.id.btnBrowserClearCache).setOnClickListener(
                    ActionClickListener(this@DAppHeaderFragment))

                findViewById<View>(R.id.btnBrowserMenuClose).setOnClickListener(
                    CloseClickListener(this@DAppHeaderFragment))

            } catch (e: java.lang.Exception) {
                Logger.error("setMenuClickListener: $e")
            }

        }
    }

    /**
     * Update the UI state of the browser menu
     */
    fun updateMenuState() {

        // Inside apply, a bare findViewById searches the popup header, while requireView()
        // searches the fragment's own layout, so one pass updates both views.
        if (isAdded && context != null) {
            powerMenu?.headerView?.apply {
                try {
                    // Disabling the buttons as well as swapping icons keeps a tap on an inactive
                    // back or forward icon from being handled.
                    if (webView?.canGoBack() == true) {
                        this.findViewById<ImageView>(R.id.btnBrowserMenuBack).setImageResource(R.drawable.ic_browser_back_active)
                        this.findViewById<ImageView>(R.id.btnBrowserMenuBack).isEnabled = true
                    } else {
                        this.findViewById<ImageView>(R.id.btnBrowserMenuBack).setImageResource(R.drawable.ic_browser_back_inactive)
                        this.findViewById<ImageView>(R.id.btnBrowserMenuBack).isEnabled = false
                    }


                    if (webView?.canGoForward() == true) {
                        this.findViewById<ImageView>(R.id.btnBrowserMenuNext).setImageResource(R.drawable.ic_browser_next_active)
                        this.findViewById<ImageView>(R.id.btnBrowserMenuNext).isEnabled = true
                    } else {
                        this.findViewById<ImageView>(R.id.btnBrowserMenuNext).setImageResource(R.drawable.ic_browser_next_inactive)
                        this.findViewById<ImageView>(R.id.btnBrowserMenuNext).isEnabled = false
                    }

                    // Repeats updateAutoSignState's message and icon logic and also sets the popup
                    // switch, so both places show the same per-URL state.
                    if (presenter!!.isAutoSignEnabled(webView?.url ?: "")) {
                        findViewById<android.widget.Switch>(R.id.switchBrowserMenuAutoSign).isChecked = true
                        requireView().findViewById<FontText>(R.id.txtAutoSignMsg).text = getString(R.string.auto_sign_is_on)
                        requireView().findViewById<FontText>(R.id.txtAutoSignMsg).setTextColor(ContextCompat.getColor(requireContext() as BaseActivity, R.color.orange))
                        requireView().findViewById<ImageView>(R.id.imgAutoSignInfo).setImageResource(R.drawable.ic_browser_info_on)
                    } else {
                        findViewById<android.widget.Switch>(R.id.switchBrowserMenuAutoSign).isChecked = false
                        requireView().findViewById<FontText>(R.id.txtAutoSignMsg).text = getString(R.string.auto_sign_is_off)
                        requireView().findViewById<FontText>(R.id.txtAutoSignMsg).setTextColor(ContextCompat.getColor(requireContext() as BaseActivity, R.color.white_30))
                        requireView().findViewById<ImageView>(R.id.imgAutoSignInfo).setImageResource(R.drawable.ic_browser_info_off)
                    }

                    // Bookmark state comes from isTrustedUrl, and both the popup icon and the
                    // address-bar icon are set from that single check.
                    if (presenter!!.isTrustedUrl(webView?.url ?: "")) {
                        this.findViewById<ImageView>(R.id.btnBrowserMenuBookmark).setImageResource(R.drawable.ic_browser_bookmark_on)
                        requireView().findViewById<ImageView>(R.id.btnBrowserAddressBookmark).setImageResource(R.drawable.ic_browser_bookmark_on)
                    } else {
                        this.findViewById<ImageView>(R.id.btnBrowserMenuBookmark).setImageResource(R.drawable.ic_browser_bookmark_off)
                        requireView().findViewById<ImageView>(R.id.btnBrowserAddressBookmark).setImageResource(R.drawable.ic_browser_bookmark_off)
                    }

                } catch (e: Exception) {
                    Logger.error("setMenuState: $e")
                }

            }
        }


    }

    /**
     * Update the title and url of the nav App bar
     */
    fun updateTitleAndUrl() {

        if (isAdded && context != null) {
            try {
                // Falls back to the dapp_browser string only when the title is null; txtWebname
                // receives the title unchanged, even when it is null.
                requireView().findViewById<FontText>(R.id.txtNavBarAppTitle).text = webView?.title ?: getString(R.string.dapp_browser)
                // Setting this text fires the TextChangeWatcher that initListeners attaches to
                // txtWebUrl.
                requireView().findViewById<FontText>(R.id.txtWebUrl).text = String.format(getString(R.string.url_delimiter), webView?.url)
                requireView().findViewById<FontText>(R.id.txtWebname).text = webView?.title
            } catch (e: Exception) {
                Logger.error("setNavBarAppState: ${e.localizedMessage}")
            }
        }

    }

    /**
     * Toggle navbar layouts
     */
    fun setNavbarType(navbarType: String?) {

        try {
            // Only "app" and "full" are handled; any other value, including null, leaves
            // visibility as the layout inflated it.
            when (navbarType) {
                "app" -> {
                    requireView().findViewById<LinearLayout>(R.id.navBarApp).visibility = View.VISIBLE
                    requireView().findViewById<RelativeLayout>(R.id.navBarFull).visibility = View.GONE
                }
                "full" -> {
                    requireView().findViewById<LinearLayout>(R.id.navBarApp).visibility = View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.navBarFull).visibility = View.VISIBLE
                }
            }
        } catch (e: Exception) {
            Logger.error("setNavbarType: ${e.localizedMessage}")
        }
    }

    /**
     * Update the auto sign message and the address bookmark icon
     */
    fun updateAutoSignState() {

        // Works without the popup, so it is the path that keeps the header's auto-sign message and
        // bookmark icon current from onResume and refreshBrowserState.
        if (isAdded && context != null) {
            try {

                if (presenter!!.isAutoSignEnabled(webView?.url ?: "")) {
                    requireView().findViewById<FontText>(R.id.txtAutoSignMsg).text = getString(R.string.auto_sign_is_on)
                    requireView().findViewById<FontText>(R.id.txtAutoSignMsg).setTextColor(ContextCompat.getColor(requireContext(), R.color.orange))
                    requireView().findViewById<ImageView>(R.id.imgAutoSignInfo).setImageResource(R.drawable.ic_browser_info_on)
                } else {
                    requireView().findViewById<FontText>(R.id.txtAutoSignMsg).text = getString(R.string.auto_sign_is_off)
                    requireView().findViewById<FontText>(R.id.txtAutoSignMsg).setTextColor(ContextCompat.getColor(requireContext(), R.color.white_30))
                    requireView().findViewById<ImageView>(R.id.imgAutoSignInfo).setImageResource(R.drawable.ic_browser_info_off)
                }

                if (presenter!!.isTrustedUrl(webView?.url ?: "")) {
                    requireView().findViewById<ImageView>(R.id.btnBrowserAddressBookmark).setImageResource(R.drawable.ic_browser_bookmark_on)
                } else {
                    requireView().findViewById<ImageView>(R.id.btnBrowserAddressBookmark).setImageResource(R.drawable.ic_browser_bookmark_off)
                }
            } catch (e: Exception) {
                Logger.error("setAutoConfirmState: ${e.localizedMessage}")
            }
        }
    }

    /**
     * Looks up every view through requireView, so it can only run once the view exists, which is
     * why onViewCreated calls it.
     */
    private fun initListeners() {

        // ****** Full Nav Bar ****** //
        // Toggle actions
        requireView().findViewById<LinearLayout>(R.id.navBar).tag = 0
        // Seeds btnClear's tag with 2 before any listener on it can run.
        requireView().findViewById<ImageView>(R.id.btnClear).tag = 2

        // btnCollapse gets both a touch listener and a separate click listener.
        requireView().findViewById<ImageView>(R.id.btnCollapse).setOnTouchListener(TouchListener(NavigateHomeClickListener(this@DAppHeaderFragment)))
        requireView().findViewById<LinearLayout>(R.id.navBarCollapse).setOnClickListener(HideClickListener(this@DAppHeaderFragment))
        requireView().findViewById<ImageView>(R.id.btnCollapse).setOnClickListener(DismissClickListener2(this@DAppHeaderFragment))

        // Clear button touch listener
        requireView().findViewById<ImageView>(R.id.btnClear).setOnTouchListener(TouchListener(ClearUrlClickListener(this@DAppHeaderFragment)))

        // Edit text text change listener
        requireView().findViewById<EditText>(R.id.edtUrl).addTextChangedListener(ClearButtonVisibilityWatcher(this@DAppHeaderFragment))

        // Edit text submit listener
        requireView().findViewById<EditText>(R.id.edtUrl).setOnKeyListener(EnterKeyListener(this@DAppHeaderFragment))

        // Edit text focus listener
        requireView().findViewById<EditText>(R.id.edtUrl).setOnFocusChangeListener(UrlFocusChangeListener(this@DAppHeaderFragment))

        // Url text change listener
        requireView().findViewById<FontText>(R.id.txtWebUrl).addTextChangedListener(TextChangeWatcher(this@DAppHeaderFragment))


        // ****** App Nav Bar ****** //
        // Menu button listener
        requireView().findViewById<ImageView>(R.id.btnBrowserMenu).setOnTouchListener(TouchListener(ActionClickListener4(this@DAppHeaderFragment)))

        // Close button listener
        requireView().findViewById<ImageView>(R.id.btnBrowserClose2).setOnTouchListener(TouchListener(CloseClickListener2(this@DAppHeaderFragment)))

        // Home button listener
        requireView().findViewById<ImageView>(R.id.btnBrowserHome).setOnTouchListener(TouchListener(SubmitUrlClickListener(this@DAppHeaderFragment)))

        // Bookmark button listener
        requireView().findViewById<ImageView>(R.id.btnBrowserAddressBookmark).setOnTouchListener(TouchListener(ToggleClickListener(this@DAppHeaderFragment)))

        // Back button listener
        requireView().findViewById<ImageView>(R.id.btnNavBarAppBack).setOnTouchListener(TouchListener(BackClickListener(this@DAppHeaderFragment)))

        // Refresh button listener
        requireView().findViewById<ImageView>(R.id.btnNavBarAppRefresh).setOnTouchListener(TouchListener(ReloadClickListener(this@DAppHeaderFragment)))
    }

    /**
     * Runs after onActivityResult when returning from the access gateway, so a toggle made there
     * shows up in the header.
     */
    override fun onResume() {
        super.onResume()

        // Re-reads the auto-sign and bookmark state for the current URL each time the fragment
        // becomes visible.
        updateAutoSignState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Supplied through newInstance and exposed to the listener objects through getCallback.
     */
    interface Callback {
        fun onUrlChange(url: String)
    }

}
