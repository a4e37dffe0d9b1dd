/*
 * Compares the stored mnemonic with the phrase the user typed. On a match it records that the
 * wallet is backed up and clears the stored words. On a mismatch it shows the phrase again with
 * any word missing from the presenter's word list in bold red. A lookup failure is shown as a
 * toast.
 */
package com.alrobex.wallet.ui.createWallet.mnemonicConfirm

import androidx.core.content.ContextCompat
import app.storage.Logger
import app.storage.TextStyler
import com.alrobex.wallet.base.repository.CrudRepository
import com.alrobex.wallet.R

class MnemonicCheckCallback(private val presenter: MnemonicConfirmPresenterImpl, private val phrase: String): CrudRepository.Callback<StringBuilder?> {

    override fun onSuccess(mnemonic: StringBuilder?) {
        // Only the stored side is trimmed; both sides are lowercased. A null builder becomes the
        // text "null", which does not match.
        if (mnemonic.toString().trim().toLowerCase() == phrase.toLowerCase()) {
            presenter.updateWalletBackup()
            // Empties the builder once the match is confirmed, so the recovery words do not stay
            // in it.
            mnemonic?.clear()
        } else {
            val invalidWords = ArrayList<String>()
            // Splits on single spaces and marks each word that is not in the word list: for "apple
            // zzz", only "zzz" is marked.
            for (s in phrase.split(" ")) {
                if (!presenter.words.contains(s.toLowerCase())) {
                    invalidWords.add(s)
                }
            }

                // Only the count is logged; the typed words belong to the recovery phrase
                Logger.debug("MnemonicConfirmPresenter > checkMnemonic: ${invalidWords.size}")

            presenter.view.showWords(TextStyler.applyBoldTextsColor(phrase, invalidWords, ContextCompat.getColor(presenter.view.context, R.color.cff3b30)))
        }
    }

    override fun onError2(exception: Exception) {
        Logger.debug("MnemonicConfirmPresenter > checkMnemonic error: ${exception.message}")
        presenter.view.showWalletAddress("No wallet found or no mnemonic found!")
    }
}
