/*
 * Shows a wallet's twelve-word phrase on a screen that blocks screenshots, and opens the
 * confirmation screen from its button. onCreate inflates the layout, then builds the presenter and
 * calls init, which delivers the phrase through showMnemonic. When loading fails, the presenter
 * calls showMessage, which shows a toast and closes the screen. The click listener is attached
 * only after the presenter is assigned, so onClick can always use it.
 */
package com.alrobex.wallet.ui.createWallet.mnemonicView

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import app.res.ViewIds
import app.navigation.MnemonicConfirmRouter
import app.storage.Toaster
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.custom.view.MnemonicTextView
import com.alrobex.wallet.custom.view.TWButton

/**
 * Screen that displays the mnemonic phrase of a wallet
 *
 */
class MnemonicViewActivity : BaseActivity(), MnemonicDisplayView, View.OnClickListener {

    /**
     * Assigned in onCreate before the button listener is set, so onClick and onResume find it
     * initialised.
     */
    private lateinit var presenter: MnemonicViewPresenter

    override fun onClick(v: View?) {
        // Only the button with this id is handled; any other view reaching this listener is
        // ignored, and a null view throws because of the !! operator.
        if (v!! == findViewById<TWButton>(ViewIds.btnCheckAgain)) {
            // open the mnemonic confirmation screen
            val router = MnemonicConfirmRouter()
            // Passes whatever presenter.getMnemonic returns, which may be null, straight to the
            // router.
            router.startMnemonicConfirm(this, presenter.getMnemonic())
        }
    }


    override fun showMessage(message: String) {
        Toaster.show(message)
        // Closing the screen after the toast means every message shown here also ends this flow.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // block screenshots of this screen
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        setContentView(R.layout.activity_mnemonic_view)
        setupView()

        // The presenter reads this activity's starting intent through getContext, so it can only
        // be built once the activity exists.
        presenter = MnemonicViewPresenter2(this)
        presenter.init()
        // add click listener to confirm mnemonic button
        findViewById<TWButton>(ViewIds.btnCheckAgain).setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        presenter.resume()
    }

    override fun showMnemonic(content: StringBuilder) {
        val mnemonic = content.toString()
        // Needs at least twelve words: with eleven, arrayString[11] below throws
        // IndexOutOfBoundsException, and words past the twelfth are not shown. Splitting on single
        // spaces means "a  b" gives ["a", "", "b"], shifting every later word one box.
        val arrayString = mnemonic.split(" ")
        // clear the string builder
        content.clear()
        // set string to view
        findViewById<MnemonicTextView>(ViewIds.mnemonic1).setIndexAndWord(1, arrayString[0])
        findViewById<MnemonicTextView>(ViewIds.mnemonic2).setIndexAndWord(2, arrayString[1])
        findViewById<MnemonicTextView>(ViewIds.mnemonic3).setIndexAndWord(3, arrayString[2])
        findViewById<MnemonicTextView>(ViewIds.mnemonic4).setIndexAndWord(4, arrayString[3])
        findViewById<MnemonicTextView>(ViewIds.mnemonic5).setIndexAndWord(5, arrayString[4])
        findViewById<MnemonicTextView>(ViewIds.mnemonic6).setIndexAndWord(6, arrayString[5])
        findViewById<MnemonicTextView>(ViewIds.mnemonic7).setIndexAndWord(7, arrayString[6])
        findViewById<MnemonicTextView>(ViewIds.mnemonic8).setIndexAndWord(8, arrayString[7])
        findViewById<MnemonicTextView>(ViewIds.mnemonic9).setIndexAndWord(9, arrayString[8])
        findViewById<MnemonicTextView>(ViewIds.mnemonic10).setIndexAndWord(10, arrayString[9])
        findViewById<MnemonicTextView>(ViewIds.mnemonic11).setIndexAndWord(11, arrayString[10])
        // Each box shows its one-based position next to the word at position minus one, so box 12
        // shows arrayString[11].
        findViewById<MnemonicTextView>(ViewIds.mnemonic12).setIndexAndWord(12, arrayString[11])
    }

    /**
     * Lets the presenter reach this activity, which it casts to BaseActivity to read the intent.
     */
    override fun getContext(): Context {
        return this
    }

}
