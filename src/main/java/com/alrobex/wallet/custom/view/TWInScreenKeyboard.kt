/*
 * A numeric entry keypad that inflates its own layout, wires a touch listener to each digit, dot
 * and delete key, and keeps the typed text with an empty flag. Key presses go through pressKey,
 * which either replaces the text via setText or extends it via appendText, while backspace trims
 * it. Those three paths report the new text and emptiness to the registered listener.
 * setCurrentText and setEmptyText change state without notifying it.
 */
package com.alrobex.wallet.custom.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.res.ViewIds
import app.storage.TouchListener
import com.alrobex.wallet.R

class TWInScreenKeyboard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Tracked apart from currentText, so a text set through setText counts as non-empty even
     * before any digit follows.
     */
    private var empty: Boolean = true
    private var currentText: String = ""
    /**
     * Reported to the listener once the text is cleared; a digit typed while the text equals this
     * value replaces it instead of appending.
     */
    private var emptyText: String = "0"

    private var callback: OnTextChangeListener? = null
    /**
     * Created on first lookup by findCachedView.
     */
    private var viewCache: HashMap<Int, View>? = null

    init {
        // Must run before bindKeys, since key lookups need the inflated children.
        LayoutInflater.from(context).inflate(R.layout.view_tw_keyboard, this, true)
        orientation = LinearLayout.VERTICAL
        bindKeys()
    }

    private fun bindKeys() {
        findCachedView(ViewIds.keyboard0).setOnTouchListener(TouchListener { pressKey("0") })
        findCachedView(ViewIds.keyboard1).setOnTouchListener(TouchListener { pressKey("1") })
        findCachedView(ViewIds.keyboard2).setOnTouchListener(TouchListener { pressKey("2") })
        findCachedView(ViewIds.keyboard3).setOnTouchListener(TouchListener { pressKey("3") })
        findCachedView(ViewIds.keyboard4).setOnTouchListener(TouchListener { pressKey("4") })
        findCachedView(ViewIds.keyboard5).setOnTouchListener(TouchListener { pressKey("5") })
        findCachedView(ViewIds.keyboard6).setOnTouchListener(TouchListener { pressKey("6") })
        findCachedView(ViewIds.keyboard7).setOnTouchListener(TouchListener { pressKey("7") })
        findCachedView(ViewIds.keyboard8).setOnTouchListener(TouchListener { pressKey("8") })
        findCachedView(ViewIds.keyboard9).setOnTouchListener(TouchListener { pressKey("9") })
        findCachedView(ViewIds.keyboardDot).setOnTouchListener(TouchListener { pressKey(".") })
        findCachedView(ViewIds.keyboardDelete).setOnTouchListener(TouchListener { backspace() })
    }

    private fun setText(t: String) {
        empty = false
        currentText = t
        callback?.onTextChanged(currentText, false)
    }

    /**
     * Does not notify the callback; empty follows the given string, so passing "" resets the
     * keypad.
     */
    fun setCurrentText(currentText: String) {
        this.currentText = currentText
        empty = (currentText.isEmpty())
    }

    fun setEmptyText(emptyText: String) {
        this.emptyText = emptyText
    }

    private fun pressKey(s: String) {
        when (s) {
            "." -> {
                // Example: an empty keypad plus "." gives "0."; "12" gives "12."; "1.5" ignores
                // the second dot.
                if (empty) {
                    setText("0.")
                    return
                } else {
                    if (this.currentText.contains(".")) return
                    appendText(s)
                }
            }
            "0" -> {
                // A zero typed while empty is dropped, so no leading zero is entered.
                if (empty) return
                else {
                    appendText(s)
                }
            }
            else -> {
                // Example: with emptyText "0" and currentText "0", pressing "7" yields "7", not
                // "07".
                if (empty || this.currentText == this.emptyText) {
                    setText(s)
                } else {
                    appendText(s)
                }
            }
        }
    }

    /**
     * Interaction
     */

    fun setCallback(callback: OnTextChangeListener) {
        this.callback = callback
    }


    fun isEmpty(): Boolean {
        return empty
    }


    private fun appendText(s: String) {
        this.empty = false
        this.currentText = this.currentText + s

        this.callback?.onTextChanged(currentText, false)
    }

    private fun backspace() {
        // With nothing to delete, the listener still receives emptyText flagged as empty.
        if (this.empty || this.currentText.length <= 0) {
            this.callback?.onTextChanged(this.emptyText, true)
            return
        }

        this.currentText = this.currentText.substring(0, this.currentText.length - 1)

        // Example: "5" becomes "", so the flag resets and emptyText is reported instead of "".
        if (this.currentText.isEmpty()) {
            this.empty = true
            this.callback?.onTextChanged(this.emptyText, this.empty)
        } else {
            this.callback?.onTextChanged(this.currentText, this.empty)
        }
    }

    interface OnTextChangeListener {
        fun onTextChanged(text: String, isEmpty: Boolean)
    }

    // Looks up a child view by id, caching the result.
    fun findCachedView(i: Int): View {
        // The map is built lazily and keeps each id's view for the life of this keypad.
        if (this.viewCache == null) this.viewCache = hashMapOf()
        var view = this.viewCache!![i]
        if (view == null) {
            view = findViewById(i)
            this.viewCache!![i] = view
        }
        return view
    }
}
