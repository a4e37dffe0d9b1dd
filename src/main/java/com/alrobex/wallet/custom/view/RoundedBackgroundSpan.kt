package com.alrobex.wallet.custom.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

/**
 * Draws the spanned text as a label on a rounded background.
 */
class RoundedBackgroundSpan(
    private val backgroundColor: Int,
    private val textColor: Int,
    private val cornerRadius: Float,
    private val paddingStart: Float,
    private val paddingEnd: Float,
    private val marginStart: Float
) : ReplacementSpan() {

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        return (marginStart + paddingStart + paint.measureText(text, start, end) + paddingEnd).toInt()
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val width = paint.measureText(text, start, end)
        val rect = RectF(x + marginStart, top.toFloat(), x + marginStart + paddingStart + width + paddingEnd, bottom.toFloat())
        paint.color = backgroundColor
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
        paint.color = textColor
        canvas.drawText(text!!, start, end, x + marginStart + paddingStart, y.toFloat(), paint)
    }
}
