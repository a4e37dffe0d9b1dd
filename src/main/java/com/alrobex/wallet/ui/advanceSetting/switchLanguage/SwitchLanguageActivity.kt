/*
 * Lets the user pick one of five app languages and apply it. selectedIndex is the one piece of
 * state. onCreate seeds it from the stored language code. The language buttons change it through
 * setSelectedIndex, which redraws the check icons. Confirming sends it through applyLanguage to
 * applyLocale, which saves the matching code, updates the current activity's resource
 * configuration and then calls SplashNavigator.navigate. The button indices, the icon indices and
 * the order of languages must stay aligned.
 */
package com.alrobex.wallet.ui.advanceSetting.switchLanguage

import android.os.Bundle
import android.view.View
import app.navigation.SplashNavigator
import app.storage.AppSettings
import app.storage.Logger
import app.storage.TouchListener
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.base.MainApplication
import java.util.Locale
import kotlinx.android.synthetic.main.activity_change_language.*

/**
 * [com.alrobex.wallet.base.BaseActivity] được viết làm màn hìn nhh cho người dùng chọn ngôn ngữ
 */
class SwitchLanguageActivity : BaseActivity() {

    private var selectedIndex = 0
    // Pairs of language code and display string. A language's position here is the index used by
    // the buttons, the icons and selectedIndex.
    private val languages: List<Pair<String, Int>> = listOf(
        Pair("en", R.string.lang_english),
        Pair("vi", R.string.lang_vietnamese),
        Pair("fr", R.string.lang_french),
        Pair("zh", R.string.lang_chinese),
        Pair("tr", R.string.lang_turkish))

    private fun getLangCode(position: Int) : String {
        // Negative positions fall back to 0, so English is the default code.
        val pos = if (position < 0 || position > languages.size) 0 else position
        return languages[pos].first
    }

    private fun setSelectedIndex(index: Int){
        selectedIndex = index
        updateFlagIcons()
    }

     // Compares the lowercased stored code with each entry, so "VI" yields 1. A code not in the
     // list keeps the starting value 0, which is English.
     private fun getPositionFromLang (lang : String): Int {
         var position = 0
         for ((idx, item) in languages.withIndex()){
              if (lang.toLowerCase() == item.first) {
                  position = idx
              }
         }
         Logger.info("SwitchLanguageActivity > getPositionFromLang: $lang $position" )
         return position
     }

    private fun applyLanguage() {
        applyLocale()
    }

    private fun applyLocale() {
        val newLocal = getLangCode(selectedIndex)
        AppSettings.getInstance(this).language = newLocal
        // Changes the configuration of the resources of MainApplication's current activity before
        // moving on through SplashNavigator.
        val resources = MainApplication.getCurrentActivity().resources
        val config = resources.configuration
        config.setLocale(Locale(newLocal))
        resources.updateConfiguration(config, null)
        SplashNavigator.navigate(this )
    }

    private fun updateFlagIcons() {
        // Every icon is hidden first so that only the selected one shows. An index outside 0 to 4
        // leaves all of them hidden.
        imgLangEn.visibility = View.GONE
        imgLangVi.visibility = View.GONE
        imgLangFr.visibility = View.GONE
        imgLangChn.visibility = View.GONE
        imgLangTurkish.visibility = View.GONE

        when(selectedIndex){
            0 -> imgLangEn.visibility = View.VISIBLE
            1 -> imgLangVi.visibility = View.VISIBLE
            2 -> imgLangFr.visibility = View.VISIBLE
            3 -> imgLangChn.visibility = View.VISIBLE
            4 -> imgLangTurkish.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_language)
        setup()

        val lang = AppSettings.getInstance(this).language
        // Assigned directly rather than through setSelectedIndex, because onResume draws the icons
        // after onCreate.
        selectedIndex = getPositionFromLang(lang)

        btnLangEn.setOnClickListener {
            setSelectedIndex(0)
        }
        btnLangVi.setOnClickListener {
            setSelectedIndex(1)
        }
        btnLangFr.setOnClickListener {
            setSelectedIndex(2)
        }
        btnLangChn.setOnClickListener {
            setSelectedIndex(3)
        }
        btnLangTurkish.setOnClickListener {
            setSelectedIndex(4)
        }
        btnConfirmSwitch.setOnTouchListener(TouchListener {
            applyLanguage()
        })

    }


    override fun onResume(){
        super.onResume()
        updateFlagIcons()
    }



    companion object {
        /**
         * Static entry points that run the private select and apply steps on a given activity
         * instance.
         */
        @JvmStatic fun selectLanguage(activity: SwitchLanguageActivity, index: Int) = activity.setSelectedIndex(index)
        @JvmStatic fun switchLanguage(activity: SwitchLanguageActivity) = activity.applyLanguage()
    }
}
