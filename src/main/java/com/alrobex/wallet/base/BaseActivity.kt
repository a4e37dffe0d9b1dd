package com.alrobex.wallet.base

import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.storage.AppSettings
import app.storage.LocaleHelper
import com.alrobex.wallet.R
import java.util.Locale

/**
 * Every screen's activity: a toolbar as the action bar with an optional back arrow, and view look-ups
 * by id for the helper classes that work on the screen.
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * Every screen shows the language chosen in the settings (the Application keeps "en"). A language
     * switch changes the resources of the screen open then in place, and a later screen may be handed
     * those same resources, so they are set to the stored language again.
     */
    override fun attachBaseContext(newBase: Context) {
        val language = AppSettings.getInstance(newBase).language
        val context = LocaleHelper.INSTANCE.setLocale(newBase, language)
        context.resources.run { updateConfiguration(Configuration(configuration).apply { setLocale(Locale(language)) }, displayMetrics) }
        super.attachBaseContext(context)
    }

    /** Makes the layout's toolbar the action bar; [showBack] shows the back arrow (default on). */
    fun setupToolbar(showBack: Boolean? = true) {
        findViewById<Toolbar?>(R.id.toolbar)?.let { setSupportActionBar(it) }
        supportActionBar?.setDisplayShowTitleEnabled(false)
        showBackButton(showBack ?: true)
    }

    fun setupView(showBack: Boolean? = true) = setupToolbar(showBack)

    fun setup() = setupToolbar(true)

    fun showBackButton(show: Boolean) {
        supportActionBar?.setDisplayHomeAsUpEnabled(show)
    }

    /** Data of the push whose banner shows over this screen (FCM InAppNotificationRouter). */
    var pushData: String? = null

    fun setPendingData(data: String) {
        pushData = data
    }

    fun findView(id: Int): View = findViewById(id)

    fun findViewCached(id: Int): View = findViewById(id)

    fun findCachedView(id: Int): View = findViewById(id)

    fun findCachedViewById(id: Int): View = findViewById(id)
}
