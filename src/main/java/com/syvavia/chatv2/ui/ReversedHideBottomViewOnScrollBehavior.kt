/*
 * Animates one sibling view's bottom margin between 0 and height in step with the QuickReply
 * child's slides. The base class decides when to call the overridden slide methods. The sibling is
 * the last view passed to layoutDependsOn, so margin changes are skipped until the
 * CoordinatorLayout has called it. animationState and the two animator fields keep a direction
 * from restarting while it is running or already reached.
 */
package com.syvavia.chatv2.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.syvavia.chatv2.ui.customview.QuickReply
import com.google.android.material.animation.AnimationUtils
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior

/**
 * Slides the child in the opposite direction to [HideBottomViewOnScrollBehavior] and
 * animates the bottom margin of the dependency view along with it.
 */
class ReversedHideBottomViewOnScrollBehavior(private val height: Int, var hideOnScrollUp: Boolean) :
    HideBottomViewOnScrollBehavior<QuickReply>() {

    /**
     * Null makes margin reads return 0 and margin writes do nothing.
     */
    private var dependency: View? = null
    private var upAnimation: ValueAnimator? = null
    private var downAnimation: ValueAnimator? = null
    /**
     * Starts UNKNOWN so the first slide in either direction runs; after that, the same direction
     * is blocked until the opposite one has started.
     */
    private var animationState: AnimationState = AnimationState.UNKNOWN

    enum class AnimationState {
        UNKNOWN, UP, DOWN
    }

    /**
     * Assumes the dependency uses CoordinatorLayout layout params; the cast fails otherwise.
     */
    private fun getBottomMargin(): Int {
        return dependency?.let {
            (it.layoutParams as CoordinatorLayout.LayoutParams).bottomMargin
        } ?: 0
    }

    private fun updateBottomMargin(value: Int) {
        dependency?.let {
            val params = it.layoutParams as CoordinatorLayout.LayoutParams
            params.setMargins(0, 0, 0, value)
            it.layoutParams = params
            it.requestLayout()
        }
    }

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: QuickReply,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray
    ) {
        // When false, scroll events never reach the base logic, so scrolling triggers neither
        // slide method.
        if (hideOnScrollUp) {
            super.onNestedScroll(
                coordinatorLayout,
                child,
                target,
                dxConsumed,
                dyConsumed,
                dxUnconsumed,
                dyUnconsumed,
                type,
                consumed
            )
        }
    }

    override fun slideDown(child: QuickReply) {
        // The child moves via base slideUp while the margin grows to height, e.g. from 0 to 120
        // over 225 ms when height is 120.
        super.slideUp(child)
        if (upAnimation == null && animationState != AnimationState.UP) {
            animationState = AnimationState.UP
            // Cancelling first hands over from a half-finished opposite animation: if it stopped
            // at margin 60, this one runs from 60 to height.
            this.downAnimation?.cancel()
            this.upAnimation = ValueAnimator.ofInt(getBottomMargin(), height).apply {
                duration = 225L
                interpolator = AnimationUtils.LINEAR_OUT_SLOW_IN_INTERPOLATOR
                addUpdateListener { value -> updateBottomMargin(value.animatedValue as Int) }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animator: Animator) {
                        // Clearing the field on end or cancel lets a later call start a new
                        // animation once animationState allows it.
                        upAnimation = null
                    }

                    override fun onAnimationCancel(animator: Animator) {
                        upAnimation = null
                    }
                })
                start()
            }
        }
    }

    override fun slideUp(child: QuickReply) {
        super.slideDown(child)
        if (downAnimation == null && animationState != AnimationState.DOWN) {
            animationState = AnimationState.DOWN
            this.upAnimation?.cancel()
            // Shrinks the margin from its current value back to 0 in 175 ms.
            this.downAnimation = ValueAnimator.ofInt(getBottomMargin(), 0).apply {
                duration = 175L
                interpolator = AnimationUtils.FAST_OUT_LINEAR_IN_INTERPOLATOR
                addUpdateListener { value -> updateBottomMargin(value.animatedValue as Int) }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animator: Animator) {
                        downAnimation = null
                    }

                    override fun onAnimationCancel(animator: Animator) {
                        downAnimation = null
                    }
                })
                start()
            }
        }
    }

    override fun layoutDependsOn(
        parent: CoordinatorLayout,
        child: QuickReply,
        dependency: View
    ): Boolean {
        // Stores every view the parent checks, even ones the base method rejects.
        this.dependency = dependency
        return super.layoutDependsOn(parent, child, dependency)
    }
}
