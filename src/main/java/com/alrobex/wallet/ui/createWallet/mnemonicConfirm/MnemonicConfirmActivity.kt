/*
 * Asks the user to type their recovery phrase back, with autocomplete drawn from the presenter's
 * word list. The activity is the presenter's view: Check Again sends the trimmed text to the
 * presenter, a mismatch comes back through showWords with the wrong words highlighted, and
 * showError opens the backup-done screen with an address and closes this one. FLAG_SECURE keeps
 * the typed phrase out of screenshots and the recent-apps preview.
 */
package com.alrobex.wallet.ui.createWallet.mnemonicConfirm

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.text.SpannableStringBuilder
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import app.navigation.BackupWalletDoneRouter
import app.storage.Logger
import app.storage.Toaster
import io.reactivex.disposables.CompositeDisposable
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.custom.view.FontText
import com.alrobex.wallet.custom.view.MnemonicTextView
import kotlinx.android.synthetic.main.activity_mnemonic_confirm.*

class MnemonicConfirmActivity: BaseActivity(), MnemonicConfirmView, View.OnClickListener {
    override fun getContext(): Context {
        return this
    }

    lateinit var presenter: MnemonicConfirmPresenter
    private val mnemonicViews: ArrayList<MnemonicTextView> = ArrayList()
    private val wordViews: ArrayList<FontText> = ArrayList()
    private val disposables: CompositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)

        setContentView(R.layout.activity_mnemonic_confirm)
        setupView()
        // The presenter must exist before initViews runs, because the autocomplete adapter reads
        // presenter.words; presenter.init runs only after the views are set up.
        presenter = MnemonicConfirmPresenterImpl(this)

        initViews()
        presenter.init()
    }

    override fun onDestroy() {
        disposables.clear()
        disposables.dispose()
        super.onDestroy()
    }

    private fun initViews() {
        // Any failure here is only logged, so the screen can be left partly set up, for example
        // with no adapter or tokenizer.
        try {

            txtWrongPhrase.visibility = View.GONE
            edtPassPhrase.imeOptions = EditorInfo.IME_ACTION_DONE
            edtPassPhrase.setRawInputType(InputType.TYPE_CLASS_TEXT)
            btnCheckAgain.setOnClickListener(this)
            edtPassPhrase.setAdapter( ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, presenter.words))
            // With threshold 1 suggestions appear after the first letter; the tokenizer makes each
            // word complete on its own instead of the whole field.
            edtPassPhrase.threshold = 1
            edtPassPhrase.setTokenizer(MnemonicTokenizer())
            edtPassPhrase.addTextChangedListener(MnemonicWordWatcher(this))
        } catch (e: Throwable) {
            Logger.error("MnemonicConfirmActivity > initViews: ${e.localizedMessage}")
        }

    }

    private fun submitPhrase() {
        val phrase = edtPassPhrase.text.toString()

        // Only outer spaces are trimmed here; inner spacing reaches the presenter unchanged.
        presenter.checkMnemonic(phrase.trim())
    }

    override fun onClick(v: View?) {
      when (v!!) {
            btnCheckAgain ->{
                submitPhrase()
            }
        }
    }

    override fun onError(exception: Exception) {
        Toaster.ToastUtils.showToast(exception.localizedMessage)
    }

    override fun showWords(err: SpannableStringBuilder) {
        // Passing false sets the text without filtering, so the dropdown does not open; the cursor
        // then moves to the end so the user can keep typing.
        edtPassPhrase.setText(err, false)
        edtPassPhrase.setSelection(edtPassPhrase.text.length)
        txtWrongPhrase.visibility = View.VISIBLE

    }

    override fun showWalletAddress(content: String) {
        Toaster.ToastUtils.showToast(content)
    }

    override fun showWordChoices(input: List<String>) {
        // Hides the wrong-phrase warning when new word choices arrive.
        txtWrongPhrase.visibility = View.GONE

    }

    override fun showError(address: String) {
        // Despite its name, this leaves the flow on success: it opens the backup-done screen for
        // the address and finishes this activity.
        BackupWalletDoneRouter.start(this, address)
        finish()
    }

}
