/*
 * A text view that, outside the layout editor, applies a font and a text transform from its XML
 * attributes during construction. The font name is applied twice. First the font is loaded
 * straight from the font/ asset folder. Then it is fetched through the shared TypefaceManager,
 * keeping the current typeface style. The transform runs once, on the text present after
 * inflation; later setText calls are not transformed.
 */
package com.alrobex.wallet.custom.view

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.res.ButtonStyleables
import app.storage.TypefaceManager

class FontText : AppCompatTextView {

    constructor(context: Context) : this(context, null)

    constructor(
            context: Context,
            attrs: AttributeSet?
    ) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // isInEditMode is true in the layout preview, where the asset and TypefaceManager lookups
        // are skipped.
        if (!isInEditMode) {
            var a = context.obtainStyledAttributes(attrs, ButtonStyleables.FontText)
            val font = a.getString(2)
            val transform = a.getInteger(0, 0)


            a.recycle()
            // A null or empty font name leaves the default typeface in place.
            if (font != null && font != "") {
                val typeface = Typeface.createFromAsset(
                    context.assets,
                    "font/$font"
                )
                setTypeface(typeface)
            }

            var attrs = context.obtainStyledAttributes(attrs, ButtonStyleables.FontText)
            val style = Typeface.NORMAL
            if (attrs != null) {
                val fontPath = attrs.getString(2)
                if (!TextUtils.isEmpty(fontPath)) {
                    val typefaceCache: TypefaceManager =
                        TypefaceManager.getInstance()!!

                    val typeface: Typeface? =
                        typefaceCache.getTypeface(fontPath!!)

                    val textSize = textSize
                    // keep the style of the typeface currently set on the view
                    val defaultTypeface = this.typeface
                    val tf =
                        if (defaultTypeface != null) defaultTypeface.style else style
                    if (typeface != null) {
                        setTypeface(typeface, tf)
                    }
                }
            }
            attrs.recycle()

            text = transform(transform)
        }
    }

    /**
     * Type 0 and unknown types return the text unchanged. For type 3 the text is split on single
     * spaces and each piece is trimmed before rejoining, so "x\t y" becomes "x y". Runs of spaces
     * leave empty pieces, so "a  b" stays "a  b".
     */
    private fun transform(type: Int): String {
        var txt = text.toString()
        when(type) {
            1 -> {
                txt = txt.toUpperCase()
            }
            2 -> {
                txt = txt.trim()
            }
            3 -> {
                txt = StringBuilder().apply {
                    txt.split(" ").toMutableList().forEach {
                        append("${it.trim()} ")
                    }
                }.toString().trim()
            }
        }
        return txt
    }
}
