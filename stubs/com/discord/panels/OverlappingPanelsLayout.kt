// Stand-in for Discord OverlappingPanels (com.github.discord:OverlappingPanels, not served): a three-panel layout whose center panel slides to uncover a start or end panel.
package com.discord.panels

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * Holds three children, in this order: the start panel, the end panel and the center panel. The
 * side panels lie under the center panel, each as wide as the layout less a margin; opening one
 * slides the center panel aside to uncover it. A horizontal drag on the center panel moves it and,
 * on release, it settles open or closed; drags that start in a child gesture region (see
 * [PanelsChildGestureRegionObserver]) are left to that child. A locked side panel
 * ([LockState.CLOSE]) can't be opened.
 */
class OverlappingPanelsLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class Panel { START, CENTER, END }

    enum class LockState { OPEN, CLOSE, UNLOCKED }

    interface PanelStateListener {
        fun onPanelStateChange(panelState: PanelState)
    }

    var startPanelLockState: LockState = LockState.UNLOCKED
        set(value) {
            field = value
            when (value) {
                LockState.OPEN -> openStartPanel()
                LockState.CLOSE -> if (selectedPanel == Panel.START) closePanels()
                LockState.UNLOCKED -> Unit
            }
        }

    var endPanelLockState: LockState = LockState.UNLOCKED
        set(value) {
            field = value
            when (value) {
                LockState.OPEN -> openEndPanel()
                LockState.CLOSE -> if (selectedPanel == Panel.END) closePanels()
                LockState.UNLOCKED -> Unit
            }
        }

    /** The panel in front: CENTER when both side panels are closed. */
    var selectedPanel: Panel = Panel.CENTER
        private set

    private val startListeners = mutableListOf<PanelStateListener>()
    private val endListeners = mutableListOf<PanelStateListener>()
    private var startState: PanelState = PanelState.Closed
    private var endState: PanelState = PanelState.Closed
    private var childGestureRegions: List<Rect> = emptyList()

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val marginPx = (resources.displayMetrics.density * 64).toInt()
    private var downX = 0f
    private var downY = 0f
    private var startTranslation = 0f
    private var dragging = false
    private var dragBlocked = false

    private val startPanel: View? get() = if (childCount > 0) getChildAt(0) else null
    private val endPanel: View? get() = if (childCount > 1) getChildAt(1) else null
    private val centerPanel: View? get() = if (childCount > 2) getChildAt(2) else null

    private val sideWidth: Int get() = (width - marginPx).coerceAtLeast(0)

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val w = sideWidth
        startPanel?.let { it.layout(0, 0, w, it.measuredHeight.coerceAtLeast(bottom - top)) }
        endPanel?.let { it.layout(width - w, 0, width, it.measuredHeight.coerceAtLeast(bottom - top)) }
        centerPanel?.translationX = targetTranslation(selectedPanel)
        updateSideVisibility()
    }

    fun openStartPanel() {
        if (startPanelLockState == LockState.CLOSE) return
        moveTo(Panel.START)
    }

    fun openEndPanel() {
        if (endPanelLockState == LockState.CLOSE) return
        moveTo(Panel.END)
    }

    fun closePanels() {
        moveTo(Panel.CENTER)
    }

    fun registerStartPanelStateListeners(vararg listeners: PanelStateListener) {
        startListeners.addAll(listeners)
    }

    fun registerEndPanelStateListeners(vararg listeners: PanelStateListener) {
        endListeners.addAll(listeners)
    }

    /** Brings the start panel to [panelState] (Opened/Opening open it, Closed/Closing close it). */
    fun handleStartPanelState(panelState: PanelState) {
        when (panelState) {
            PanelState.Opened, PanelState.Opening -> if (selectedPanel != Panel.START) openStartPanel()
            PanelState.Closed, PanelState.Closing -> if (selectedPanel == Panel.START) closePanels()
        }
    }

    /** Brings the end panel to [panelState] (Opened/Opening open it, Closed/Closing close it). */
    fun handleEndPanelState(panelState: PanelState) {
        when (panelState) {
            PanelState.Opened, PanelState.Opening -> if (selectedPanel != Panel.END) openEndPanel()
            PanelState.Closed, PanelState.Closing -> if (selectedPanel == Panel.END) closePanels()
        }
    }

    /** Screen rectangles where horizontal drags belong to a child rather than to the panels. */
    fun setChildGestureRegions(childGestureRegions: List<Rect>) {
        this.childGestureRegions = childGestureRegions
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                startTranslation = centerPanel?.translationX ?: 0f
                dragging = false
                dragBlocked = childGestureRegions.any { it.contains(event.rawX.toInt(), event.rawY.toInt()) }
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downX
                val dy = event.rawY - downY
                if (!dragBlocked && abs(dx) > touchSlop && abs(dx) > abs(dy)) {
                    dragging = true
                    return true
                }
            }
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val center = centerPanel ?: return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> return true
            MotionEvent.ACTION_MOVE -> if (dragging) {
                val min = if (endPanelLockState == LockState.CLOSE) 0f else -sideWidth.toFloat()
                val max = if (startPanelLockState == LockState.CLOSE) 0f else sideWidth.toFloat()
                center.translationX = (startTranslation + event.rawX - downX).coerceIn(min, max)
                updateSideVisibility()
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragging) {
                dragging = false
                val t = center.translationX
                val threshold = sideWidth / 3f
                moveTo(
                    when {
                        t > threshold -> Panel.START
                        t < -threshold -> Panel.END
                        else -> Panel.CENTER
                    }
                )
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    private fun targetTranslation(panel: Panel): Float = when (panel) {
        Panel.START -> sideWidth.toFloat()
        Panel.END -> -sideWidth.toFloat()
        Panel.CENTER -> 0f
    }

    private fun moveTo(panel: Panel) {
        val previous = selectedPanel
        selectedPanel = panel
        val startTarget: PanelState = if (panel == Panel.START) PanelState.Opened else PanelState.Closed
        val endTarget: PanelState = if (panel == Panel.END) PanelState.Opened else PanelState.Closed
        if (startTarget != startState) {
            setStartState(if (startTarget == PanelState.Opened) PanelState.Opening else PanelState.Closing)
        }
        if (endTarget != endState) {
            setEndState(if (endTarget == PanelState.Opened) PanelState.Opening else PanelState.Closing)
        }
        val center = centerPanel
        if (center == null || width == 0 || previous == panel && center.translationX == targetTranslation(panel)) {
            center?.translationX = targetTranslation(panel)
            finishMove(startTarget, endTarget)
            return
        }
        updateSideVisibility()
        center.animate().cancel()
        center.animate()
            .translationX(targetTranslation(panel))
            .setDuration(200)
            .setUpdateListener { updateSideVisibility() }
            .withEndAction { finishMove(startTarget, endTarget) }
            .start()
    }

    private fun finishMove(startTarget: PanelState, endTarget: PanelState) {
        if (startTarget != startState) setStartState(startTarget)
        if (endTarget != endState) setEndState(endTarget)
        updateSideVisibility()
    }

    private fun setStartState(state: PanelState) {
        startState = state
        startListeners.toList().forEach { it.onPanelStateChange(state) }
    }

    private fun setEndState(state: PanelState) {
        endState = state
        endListeners.toList().forEach { it.onPanelStateChange(state) }
    }

    /** Only the side panel being uncovered is shown, so the other can't show through. */
    private fun updateSideVisibility() {
        val t = centerPanel?.translationX ?: 0f
        startPanel?.visibility = if (t > 0f) View.VISIBLE else View.INVISIBLE
        endPanel?.visibility = if (t < 0f) View.VISIBLE else View.INVISIBLE
    }
}
