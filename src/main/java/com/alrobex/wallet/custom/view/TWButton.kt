/*
 * Draws a button whose rounded background, outline, corner radius and text color come from a
 * numeric style type read from XML attributes, and whose text can carry a left or right icon as an
 * inline image span. Construction reads the attributes, creates the paints, applies the style and
 * builds the icon text. onSizeChanged applies the style again once the width is known, because the
 * gradient shaders span the view width. The custom background is painted only when the animated
 * flag is set, before the normal button text, and the same flag enables a short scale animation on
 * release. setButtonType, setColor and setTextAndUpdate let callers restyle or change the text
 * after construction.
 */
package com.alrobex.wallet.custom.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.Button
import app.res.ButtonStyleables
import app.storage.DeviceUtils
import com.alrobex.wallet.R
import java.util.Locale

class TWButton : Button {
    companion object {
        private val className = TWButton::class.java.name
        /**
         * Length in milliseconds of the release scale animation, passed to startPressAnimation.
         */
        private val pressAnimationDuration = 30
    }

    /**
     * Width in pixels of one character from DeviceUtils.getTextWidth; spaceString divides
     * iconSpacing by it to count padding spaces.
     */
    private var charWidth = 0
    /**
     * One rectangle reused by onDraw and reset on each draw, so no RectF is created per frame.
     */
    private var bounds: RectF? = null
    /**
     * Last size from onSizeChanged; the width sets the gradient end point and the height sets the
     * drawn background height.
     */
    private var viewWidth = 0
    private var viewHeight = 0
    /**
     * Size used by the latest onDraw: the current width and the height stored by onSizeChanged.
     */
    private var drawWidth = 0
    private var drawHeight = 0
    private var fillPaint: Paint? = null
    private var strokePaint: Paint? = null
    /**
     * Selects a branch in applyButtonStyle and, for 2, 4, 41, 6 and 7, the inset outlined drawing
     * path in onDraw.
     */
    private var buttonType = 0
    /**
     * Corner radius in pixels, set by most style branches; type 10 and unknown types keep the
     * previous value.
     */
    private var cornerRadius = 0
    private var animated = false
    private var leftDrawable: Drawable? = null
    private var rightDrawable: Drawable? = null
    /**
     * Gap in pixels between icon and text, turned into a whole number of spaces by spaceString.
     */
    private var iconSpacing = 0
    /**
     * Selects the case used in actualText.
     */
    private var textTransform = 0

    constructor(context: Context) : super(context) {
        readAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        readAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        readAttributes(context, attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        readAttributes(context, attrs)
    }

    /**
     * Rebuilds the shown text from the current text. With no icons the transformed text is set as
     * is. Otherwise the left icon wins when both are present, so a right icon shows only when
     * there is no left one. The icon replaces one padding character as an ImageSpan, and the
     * transformation method is cleared so the spanned text is shown unchanged.
     */
    private fun updateTextWithIcons() {
        val spaceString = spaceString
        val actualText = actualText
        if (leftDrawable == null && rightDrawable == null) {
            setText(actualText)
        } else if (leftDrawable != null) {
            val drawable = leftDrawable
            drawable!!.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            val span = ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM)
            // padEnd(1) guarantees one character for the span even when spaceString is empty; with
            // three spaces the text is "   Send", the first space becomes the icon and two remain
            // as the gap.
            val text = spaceString.padEnd(1) + actualText
            val ss = SpannableString(text)
            ss.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            setTransformationMethod(null)
            setText(ss)
        } else if (rightDrawable != null) {
            val drawable = rightDrawable
            drawable!!.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            val span = ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM)
            // padEnd(2) guarantees two trailing characters and the span covers the second last
            // one, so one space stays after the icon; for "Go" with an empty spaceString the text
            // is "Go  " of length 4 and the icon sits at index 2.
            val text = actualText + spaceString.padEnd(2)
            val ss = SpannableString(text)
            ss.setSpan(
                span,
                text.length - 2,
                text.length - 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            setTransformationMethod(null)
            setText(ss)
        }
    }

    /**
     * Sets the paints, corner radius and text color for buttonType. Gradient branches use
     * viewWidth, which is zero until the first onSizeChanged, so this runs again there with the
     * real width. Unknown types leave the paints as they were and only redraw.
     */
    private fun applyButtonStyle() {
        fillPaint!!.setShader(null)
        when (buttonType) {
            31 -> {
                setTextColor(context.getColor(R.color.c_white))
                fillPaint!!.color = context.getColor(R.color.c191d34)
                fillPaint!!.style = Paint.Style.FILL
                cornerRadius = DeviceUtils.dpToPx(5)
            }
            1 -> {
                // Both gradient stops are the same color, so the fill looks solid. The shader is
                // cleared at the start of each call, so later types use the paint color.
                fillPaint!!.setShader(
                    LinearGradient(
                        0f, 0f,
                        viewWidth.toFloat(), 0f,
                        Color.parseColor("#25C9A5"),
                        Color.parseColor("#25C9A5"),
                        Shader.TileMode.CLAMP
                    )
                )
                cornerRadius = DeviceUtils.dpToPx(25)
                setTextColor(context.getColor(R.color.c_white))
            }
            // The outline uses a horizontal gradient on the stroke paint while the fill stays a
            // solid color.
            2 -> {
                strokePaint!!.setShader(
                    LinearGradient(
                        0f, 0f,
                        viewWidth.toFloat(), 0f,
                        Color.parseColor("#25C9A5"),
                        Color.parseColor("#25C9A5"),
                        Shader.TileMode.CLAMP
                    )
                )
                strokePaint!!.style = Paint.Style.STROKE
                strokePaint!!.strokeWidth = DeviceUtils.dpToPx(2).toFloat()
                setTextColor(context.getColor(R.color.c_white))
                fillPaint!!.color = context.getColor(R.color.c191d34)
                fillPaint!!.style = Paint.Style.FILL
                cornerRadius = DeviceUtils.dpToPx(25)
            }
            3 -> {
                setTextColor(context.getColor(R.color.c_white))
                fillPaint!!.color = context.getColor(R.color.c222222)
                fillPaint!!.style = Paint.Style.FILL
                cornerRadius = DeviceUtils.dpToPx(5)
            }
            4 -> {
                strokePaint!!.style = Paint.Style.STROKE
                strokePaint!!.color = context.getColor(R.color.cB4B4B4)
                strokePaint!!.strokeWidth = DeviceUtils.dpToPx(1).toFloat()
                setTextColor(context.getColor(R.color.c333333))
                fillPaint!!.color = context.getColor(R.color.c_white)
                fillPaint!!.style = Paint.Style.FILL
                cornerRadius = DeviceUtils.dpToPx(5)
            }
            41 -> {
                strokePaint!!.style = Paint.Style.STROKE
                strokePaint!!.color = context.getColor(R.color.c25C9A5)
                strokePaint!!.strokeWidth = DeviceUtils.dpToPx(1).toFloat()
                setTextColor(context.getColor(R.color.c25C9A5))
                fillPaint!!.color = context.getColor(R.color.c_white)
                fillPaint!!.style = Paint.Style.FILL
                cornerRadius = DeviceUtils.dpToPx(5)
            }
            5 -> {
                setTextColor(context.getColor(R.color.c_white))
                fillPaint!!.color = context.getColor(R.color.c333333)
                fillPaint!!.style = Paint.Style.FILL
                cornerRadius = DeviceUtils.dpToPx(5)
            }
            6 -> {
                setTextColor(context.getColor(R.color.c_white))
                strokePaint!!.style = Paint.Style.STROKE
                strokePaint!!.color = context.getColor(R.color.c_white)
                strokePaint!!.strokeWidth = DeviceUtils.dpToPx(1).toFloat()
                // Alpha is set after the color because assigning a color also replaces the alpha;
                // 40 out of 255 gives a faint outline.
                strokePaint!!.alpha = 40
                fillPaint!!.color = context.getColor(R.color.c_white)
                fillPaint!!.alpha = 10
                fillPaint!!.style = Paint.Style.FILL
                cornerRadius = DeviceUtils.dpToPx(5)
            }
            7 -> {
                setTextColor(context.getColor(R.color.c_white))
                strokePaint!!.style = Paint.Style.STROKE
                strokePaint!!.color = context.getColor(R.color.c_white)
                strokePaint!!.strokeWidth = DeviceUtils.dpToPx(1).toFloat()
                strokePaint!!.alpha = 40
                fillPaint!!.color = context.getColor(R.color.c_black)
                fillPaint!!.alpha = 10
                fillPaint!!.style = Paint.Style.FILL
                cornerRadius = DeviceUtils.dpToPx(5)
            }
            8 -> {
                setTextColor(Color.parseColor("#B3FFFFFF"))
                fillPaint!!.color = context.getColor(R.color.c_black)
                fillPaint!!.alpha = 40
                fillPaint!!.style = Paint.Style.FILL
                cornerRadius = DeviceUtils.dpToPx(25)
            }
            9 -> {
                setTextColor(context.getColor(R.color.c_white))
                fillPaint!!.color = context.getColor(R.color.c_black)
                fillPaint!!.style = Paint.Style.FILL
                fillPaint!!.alpha = 40
                cornerRadius = DeviceUtils.dpToPx(25)
            }
            // Only the fill is changed; corner radius and text color keep whatever values they had
            // before.
            10 -> {
                fillPaint!!.color = context.getColor(R.color.transparent)
                fillPaint!!.style = Paint.Style.FILL
            }
            11 -> {
                fillPaint!!.setShader(
                    LinearGradient(
                        0f, 0f,
                        viewWidth.toFloat(), 0f,
                        Color.parseColor("#25C9A5"),
                        Color.parseColor("#25C9A5"),
                        Shader.TileMode.CLAMP
                    )
                )
                cornerRadius = DeviceUtils.dpToPx(5)
                setTextColor(context.getColor(R.color.c_white))
            }
            12 -> {
                fillPaint!!.color = context.getColor(R.color.c_white)
                fillPaint!!.alpha = 50
                fillPaint!!.style = Paint.Style.FILL
                cornerRadius = DeviceUtils.dpToPx(5)
                setTextColor(context.getColor(R.color.c_white))
            }
            else -> {}
        }
        invalidate()
    }

    /**
     * Returns the current text with textTransform applied. Cases 1, 11 and 12 uppercase it with
     * the default locale, 2 trims the ends, and 0 and unknown values return it unchanged.
     */
    private val actualText: String
        get() {
            var text = text.toString()
            when (textTransform) {
                0 -> {}
                1 -> text = text.uppercase(Locale.getDefault())
                2 -> return text.trim()
                // Splits on single spaces, trims each piece, rejoins them with one space, then
                // trims; " a b " gives the pieces "", "a", "b", "" and ends as "a b".
                3 -> {
                    var joined = ""
                    for (word in text.split(" ").toMutableList()) joined += word.trim() + " "
                    return joined.trim()
                }
                11 -> text = text.uppercase(Locale.getDefault())
                12 -> text = text.uppercase(Locale.getDefault())
                else -> return text
            }
            return text
        }

    /**
     * Builds a run of spaces at least iconSpacing pixels wide by rounding the division up: 25 px
     * with 10 px characters gives 2, plus 1 for the remainder, so 3 spaces.
     */
    private val spaceString: String
        private get() {
            val spaceWidth = iconSpacing
            val numOfSpaces = spaceWidth / charWidth + if (spaceWidth % charWidth == 0) 0 else 1
            var spaces = ""
            for (i in 0 until numOfSpaces) spaces += " "
            return spaces
        }

    /**
     * Paints the custom background only when animated is set, and always before super.onDraw so
     * the text and icon spans are drawn over it. Without the flag, drawing is left entirely to the
     * superclass.
     */
    override fun onDraw(canvas: Canvas) {
        if (animated) {
            drawWidth = width
            drawHeight = viewHeight
            // Outlined styles draw the stroke over an inset fill
            if (buttonType == 2 || buttonType == 4
                || buttonType == 41 || buttonType == 6
                || buttonType == 7
            ) {
                // The 5 px inset keeps the stroke, which is centered on the rectangle edge, from
                // being cut off at the view bounds.
                bounds!!.set(5f, 5f, (drawWidth - 5).toFloat(), (drawHeight - 5).toFloat())
                canvas.drawRoundRect(
                    bounds!!,
                    cornerRadius.toFloat(),
                    cornerRadius.toFloat(),
                    fillPaint!!
                )
                canvas.drawRoundRect(
                    bounds!!,
                    cornerRadius.toFloat(),
                    cornerRadius.toFloat(),
                    strokePaint!!
                )
            } else {
                // Other types fill the whole view area.
                bounds!!.set(0f, 0f, (drawWidth + 0).toFloat(), (drawHeight + 0).toFloat())
                canvas.drawRoundRect(
                    bounds!!,
                    cornerRadius.toFloat(),
                    cornerRadius.toFloat(),
                    fillPaint!!
                )
            }
        }
        super.onDraw(canvas)
    }

    /**
     * Stores the new size and restyles so the gradient shaders span the new width.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h
        applyButtonStyle()
    }

    /**
     * Only in animated mode: on press it lets the parent intercept touches again, and on release
     * it plays the scale animation. The superclass result is returned either way, so clicks and
     * pressed state are handled as for a plain button.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (animated) {
            if (event.action == MotionEvent.ACTION_DOWN) parent
                ?.requestDisallowInterceptTouchEvent(false) else if (event.action == MotionEvent.ACTION_UP) {
                startPressAnimation(pressAnimationDuration)
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Replaces only the fill color, including its alpha, until the next applyButtonStyle, which
     * runs on every size change. For types 1 and 11 the fill shader takes precedence, so the new
     * color does not show.
     */
    fun setColor(color: Int) {
        fillPaint!!.color = color
        invalidate()
    }

    /**
     * Called from each constructor. The paints and bounds are created before applyButtonStyle and
     * onDraw dereference them, and charWidth is set before updateTextWithIcons uses spaceString.
     * Attribute indices follow ButtonStyleables.TWButton, and the typed array is recycled after
     * the last read.
     */
    @SuppressLint("ResourceType")
    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        charWidth = DeviceUtils.getTextWidth(context)
        fillPaint = Paint()
        strokePaint = Paint()
        bounds = RectF(0f, 0f, 100f, 100f)
        val attributes = context.obtainStyledAttributes(attrs, ButtonStyleables.TWButton)
        animated = attributes.getBoolean(2, false)
        buttonType = attributes.getInteger(1, 0)
        leftDrawable = attributes.getDrawable(3)
        rightDrawable = attributes.getDrawable(5)
        iconSpacing =
            attributes.getDimension(4, 0f).toInt()
        textTransform = attributes.getInteger(
            6, 0
        )
        applyButtonStyle()
        updateTextWithIcons()
        fillPaint!!.isAntiAlias = true
        strokePaint!!.isAntiAlias = true
        // Animated buttons replace their background with a drawable, because the shape itself is
        // painted in onDraw.
        if (animated) background = this.context.getDrawable(R.drawable.shadow_trans)
        attributes.recycle()
        // Schedules onRefresh for after the first global layout pass.
        val buttonViewTreeObserver = viewTreeObserver
        buttonViewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener is removed from the captured observer while it is alive, otherwise
                // from the view's current observer; once removed, onRefresh runs a single time.
                if (buttonViewTreeObserver.isAlive) {
                    buttonViewTreeObserver.removeOnGlobalLayoutListener(this)
                } else {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
                onRefresh()
            }
        })
    }

    /**
     * Scales the view from 96% back to full size over the given milliseconds, pivoting at the
     * horizontal center of the bottom edge. The fill settings hold the start scale before the run
     * and full scale after it.
     */
    private fun startPressAnimation(duration: Int) {
        val animation =
            ScaleAnimation(0.96f, 1.0f, 0.96f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f)
        animation.duration = duration.toLong()
        animation.repeatCount = 0
        animation.interpolator = AccelerateDecelerateInterpolator()
        animation.fillAfter = true
        animation.fillBefore = true
        animation.isFillEnabled = true
        this.startAnimation(animation)
    }

    /**
     * Sets the text and re-adds the icons; setText alone would show the plain text without the
     * icon spans or the transform.
     */
    fun setTextAndUpdate(text: String) {
        setText(text)
        updateTextWithIcons()
    }

    /**
     * Changes the style at run time; the view redraws with the new paints.
     */
    fun setButtonType(buttonType: Int) {
        this.buttonType = buttonType
        applyButtonStyle()
        invalidate()
    }

    private fun onRefresh() {}
}
