package com.alrobex.wallet.custom.view.wheelPicker

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker

/**
 * A scrolling wheel of items; each item shows its toString().
 */
class WheelPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : NumberPicker(context, attrs) {

    var data: List<*> = emptyList<Any>()
        set(value) {
            field = value
            displayedValues = null
            minValue = 0
            maxValue = maxOf(value.size - 1, 0)
            displayedValues = if (value.isEmpty()) null else value.map { it.toString() }.toTypedArray()
            wrapSelectorWheel = false
        }

    var selectedItemPosition: Int
        get() = value
        set(position) {
            value = position
        }
}
