package com.alrobex.wallet.custom.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

class SquareImageView : ImageView {
  constructor(context: Context) : super(context)

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

  constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

  /**
   * Makes the view square whenever exactly one side is fixed by the parent.
   */
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

    val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
    val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)

    val widthSize = View.MeasureSpec.getSize(widthMeasureSpec)
    val heightSize = View.MeasureSpec.getSize(heightMeasureSpec)

    // With width EXACTLY 120 and height AT_MOST 500, the result is 120×120. With both sides
    // EXACTLY, or neither, ImageView measures normally and the result need not be square.
    if (widthMode == View.MeasureSpec.EXACTLY && heightMode != View.MeasureSpec.EXACTLY) {
      //Width is fixed, so we use that as our baseline measurement
      //and set the height to be equal to it

      setMeasuredDimension(widthSize, widthSize)

    } else if (heightMode == View.MeasureSpec.EXACTLY && widthMode != View.MeasureSpec.EXACTLY) {
      //height is fixed so we use that as our baseline mesaurement
      //and set the width to be equal to it

      setMeasuredDimension(heightSize, heightSize)

    } else {
      //This will handle things if both height and width are EXACTLY
      //as well as situations where height and width are both AT_MOST

      super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    }
  }

}
