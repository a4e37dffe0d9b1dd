/*
 * A compound row view that inflates a layout holding an index text and a word text into itself,
 * clears both, and lets callers set or read the word; every constructor binds the views.
 */
package com.alrobex.wallet.custom.view

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.alrobex.wallet.R

class MnemonicTextView: LinearLayout {
  lateinit var txtIndex: FontText
  lateinit var txtWord: FontText

  var anchor: Int = 0

  constructor(context: Context) : this(context, null, 0)

  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    // The views are bound whether or not attrs is given.
    bindViews()
  }

  @TargetApi(21)
  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
    bindViews()
  }

  fun initViews(attrs: AttributeSet) {
    bindViews()
  }

  private fun bindViews() {

    // In the layout editor nothing is inflated, so the lateinit text fields stay unset and any
    // getter or setter here would throw.
    if (isInEditMode) return

    inflate(context, R.layout.view_mnemonic_word, this)

    txtIndex = findViewById(R.id.mnemonicViewTxt1)
    txtWord = findViewById(R.id.mnemonicViewTxt2)

    txtIndex.text = ""
    txtWord.text = ""
  }

  /**
   * Returns an empty string until a word is set, since binding clears it.
   */
  fun getMnemonicText(): String {
    return txtWord.text.toString()
  }

  fun setMnemonicWord(word: String) {
    txtWord.text = word
  }

  @SuppressLint("SetTextI18n")
  fun setIndexAndWord(index: Int, word: String) {
    // For example, index 3 shows "3.".
    txtIndex.text = "$index."
    txtWord.text = word
  }
}
