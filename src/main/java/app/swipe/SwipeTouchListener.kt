/*
 * Turns horizontal drags on a view into swipe-to-dismiss. A drag is tracked only if canSwipe
 * allows it on the down event. Once movement passes the slop threshold, the view follows the
 * finger and fades. On release it either slides off and fades out, handing completion to
 * SwipeEndListener, or springs back. animateCollapse shrinks the view's height to 1 px, calls
 * onDismiss, then restores the view. A non-null velocityTracker marks that the current gesture is
 * being tracked.
 */
package app.swipe

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.max
import kotlin.math.min

class SwipeTouchListener(val mView: View, val mCallbacks: SwipeCallbacks) : View.OnTouchListener {
    private var startX:Float = 0.toFloat()
    private var startY:Float = 0.toFloat()
    private var swiping: Boolean = false
    /**
     * Starts at 1 and is filled from the view's real width on the first touch; the view's width
     * can still be 0 before layout.
     */
    private var viewWidth = 1
    /**
     * Holds the current horizontal drag distance and is added to each incoming event's location
     * while the view is displaced.
     */
    private var translationOffset: Float = 0.toFloat()
    private var velocityTracker: VelocityTracker? = null
    private val touchSlop: Int
    private val minVelocity: Int
    private val animationDuration: Long
    /**
     * Set to plus or minus touchSlop so the view starts moving from 0 at the point where the swipe
     * was detected, not with a jump.
     */
    private var swipeOffset = 0

    init {
        val viewConfig = ViewConfiguration.get(mView.context)
        touchSlop = viewConfig.scaledTouchSlop
        // Sixteen times the platform fling velocity, so only a quick flick dismisses a view that
        // has not been dragged past half its width.
        minVelocity = viewConfig.scaledMinimumFlingVelocity * 16
        animationDuration =
                mView.context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
    }

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        motionEvent.offsetLocation(translationOffset, 0f)

        // Retried on each event until the view reports a width of at least 2.
        if (viewWidth < 2) {
            viewWidth = mView.width
        }

        when (motionEvent.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startX = motionEvent.rawX
                startY = motionEvent.rawY
                if (mCallbacks.canSwipe()) {
                    // The tracker is created only when swiping is allowed; the MOVE, UP and CANCEL
                    // branches do nothing without it.
                    velocityTracker = VelocityTracker.obtain()
                    velocityTracker?.addMovement(motionEvent)
                }
                // Returning false lets the view still receive the down event for its own press and
                // click handling.
                return false
            }
            MotionEvent.ACTION_MOVE ->
                if (velocityTracker != null) {
                    velocityTracker?.addMovement(motionEvent)
                    val deltaX = motionEvent.rawX - startX
                    val deltaY = motionEvent.rawY - startY
                    // A swipe needs horizontal travel beyond the slop and vertical travel under
                    // half of it. With slop 16 and deltaX 30, deltaY 14 qualifies but deltaY 15
                    // does not.
                    if (Math.abs(deltaX) > touchSlop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
                        if (!swiping) mCallbacks.onSwipeStateChanged(view, true)
                        swiping = true
                        swipeOffset = if (deltaX > 0) touchSlop else -touchSlop
                        // Stops a parent, such as a scrolling list, from taking over the gesture
                        // once it is a horizontal swipe.
                        mView.parent.requestDisallowInterceptTouchEvent(true)
                        // Cancel the view's own touch handling once a horizontal swipe starts
                        val cancelEvent = MotionEvent.obtain(motionEvent)
                        // The pointer index is packed into the action bits at shift 8. The cancel
                        // ends the view's pressed or click state so releasing after a swipe does
                        // not count as a tap.
                        cancelEvent.action =
                                MotionEvent.ACTION_CANCEL or motionEvent.actionIndex.shl(8)
                        mView.onTouchEvent(cancelEvent)
                        cancelEvent.recycle()
                    }
                    if (swiping) {
                        translationOffset = deltaX
                        mView.translationX = deltaX - swipeOffset
                        // Alpha falls to zero at half the width. With viewWidth 400 and deltaX
                        // 100, alpha is 1 - 200/400 = 0.5, and from deltaX 200 onward it stays 0.
                        mView.alpha = max(0f, min(1f,
                                1 - 2 * Math.abs(deltaX) / viewWidth))
                        // Consumes moves only while swiping; otherwise the event continues to the
                        // view.
                        return true
                    }
                }
            MotionEvent.ACTION_UP -> {
                if (velocityTracker != null) {
                    val finalDeltaX = motionEvent.rawX - startX
                    velocityTracker?.addMovement(motionEvent)
                    // Velocity is computed in pixels per second to match the minVelocity
                    // threshold.
                    velocityTracker?.computeCurrentVelocity(1000)
                    val velocityX = velocityTracker?.xVelocity
                    val absVelocityX = Math.abs(velocityX ?: 0f)
                    val absVelocityY = Math.abs(velocityTracker?.yVelocity ?: 0f);
                    var dismiss = false
                    var dismissRight = false
                    // Dismissal happens when the drag passes half the width (integer half, so 401
                    // gives 200). It also happens on a mainly horizontal fling at least
                    // minVelocity fast whose direction matches the drag.
                    if (Math.abs(finalDeltaX) > viewWidth / 2 && swiping) {
                        dismiss = true
                        dismissRight = finalDeltaX > 0
                    } else if (minVelocity <= absVelocityX && absVelocityY < absVelocityX && swiping) {
                        val dismissDeltaX = velocityX ?: 0f < 0 == finalDeltaX < 0
                        dismissRight = velocityTracker?.xVelocity ?: 0f > 0
                        dismiss = dismissDeltaX
                    }
                    if (dismiss) {
                        // Slides the view a full width toward the swipe side while fading it out.
                        mView.animate().translationX((if (dismissRight) viewWidth else -viewWidth).toFloat()).alpha(0f)
                                .setDuration(animationDuration)
                                .setListener(SwipeEndListener(this, motionEvent, view))
                    } else if (swiping) {
                        // Below both thresholds, the view springs back and the swipe is reported
                        // as ended.
                        mView.animate().translationX(0f).alpha(1f)
                                .setDuration(animationDuration)
                                .setListener(null)
                        mCallbacks.onSwipeStateChanged(view, false)
                    }
                    // Resets per-gesture state so the next down event starts fresh.
                    velocityTracker?.recycle()
                    velocityTracker = null
                    translationOffset = 0f
                    startX = 0f
                    startY = 0f
                    swiping = false
                }
            }

            // A cancelled gesture always springs back, whether or not a swipe had started.
            MotionEvent.ACTION_CANCEL -> {
                if (velocityTracker != null) {
                    mView.animate().translationX(0f).alpha(1f)
                            .setDuration(animationDuration)
                            .setListener(null)
                    if (swiping) mCallbacks.onSwipeStateChanged(view, false)
                    velocityTracker?.recycle()
                    velocityTracker = null
                    translationOffset = 0f
                    startX = 0f
                    startY = 0f
                    swiping = false
                }
            }

            else -> {
                return false
            }
        }
        return false
    }

    /**
     * Animates the height from its current value down to 1 px, then calls onDismiss. Alpha,
     * translation and the original height are then restored, so the view looks normal again if it
     * is reused.
     */
    internal fun animateCollapse() {
        val lp = mView.layoutParams
        val originalHeight = mView.height

        val animator = ValueAnimator.ofInt(originalHeight, 1).setDuration(animationDuration)

        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                mCallbacks.onDismiss(mView)

                mView.alpha = 1f
                mView.translationX = 0f
                lp.height = originalHeight
                mView.layoutParams = lp
            }
        })

        animator.addUpdateListener { valueAnimator ->
            lp.height = valueAnimator.animatedValue as Int
            mView.layoutParams = lp
        }
        animator.start()
    }

    /**
     * canSwipe is asked on each down event. onSwipeStateChanged reports true when a swipe starts
     * and false on spring-back or cancel. onDismiss runs once the collapse animation ends.
     */
    interface SwipeCallbacks {
        fun canSwipe(): Boolean

        fun onDismiss(view: View)

        fun onSwipeStateChanged(view: View, swipe: Boolean)

    }
}
