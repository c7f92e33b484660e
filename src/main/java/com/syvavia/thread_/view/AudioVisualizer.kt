/*
 * Draws recording loudness by polling: start() begins a loop in which sampler reads the recorder's
 * peak amplitude every SAMPLE_MS, scales it to 0..1 and appends it to levels, trimmed to as many
 * bars as fit the width. The loop re-posts itself while running is true, and a recorder given
 * later is picked up by the next sample. stop() and cancel() both go through finish(), which halts
 * the loop, forgets the recorder, clears the bars and hides the view.
 */
package com.syvavia.thread_.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.media.MediaRecorder
import android.util.AttributeSet
import android.view.View

/**
 * Shows the loudness of the voice being recorded as a row of bars that scroll from right to left.
 * While [setCancel] is true (releasing would discard the take) the bars are drawn in the cancel
 * colour.
 */
class AudioVisualizer : View {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Oldest level first: new samples go on the end, and trimming drops from the front.
     */
    private val levels = ArrayDeque<Float>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeCap = Paint.Cap.ROUND }
    private var recorder: MediaRecorder? = null
    private var running = false
    private var cancel = false

    var barColor: Int = Color.parseColor("#1E88E5")
    var cancelColor: Int = Color.parseColor("#E53935")

    private val sampler = object : Runnable {
        override fun run() {
            if (!running) return
            // An exception from the recorder counts as silence; with no recorder yet, every sample
            // is 0, which still draws minimum-height bars.
            val amplitude = try {
                recorder?.maxAmplitude ?: 0
            } catch (e: RuntimeException) {
                0
            }
            // Amplitude 16384 gives 16384 / 32767 ≈ 0.5, half the height above the minimum bar.
            addLevel(amplitude / MAX_AMPLITUDE)
            postDelayed(this, SAMPLE_MS)
        }
    }

    /** Starts showing, before a recorder is known. */
    fun start() {
        visibility = VISIBLE
        cancel = false
        // The guard keeps start(recorder) after start() from clearing the bars or posting a second
        // sampler loop.
        if (!running) {
            running = true
            levels.clear()
            postDelayed(sampler, SAMPLE_MS)
        }
        invalidate()
    }

    /** Starts (or goes on) showing the loudness of [recorder]. */
    fun start(recorder: MediaRecorder) {
        this.recorder = recorder
        start()
    }

    /** The take was kept. */
    fun stop() {
        finish()
    }

    /** The take was discarded. */
    fun cancel() {
        finish()
    }

    fun setCancel(cancel: Boolean) {
        this.cancel = cancel
        invalidate()
    }

    private fun finish() {
        running = false
        recorder = null
        cancel = false
        removeCallbacks(sampler)
        levels.clear()
        visibility = GONE
        invalidate()
    }

    private fun addLevel(level: Float) {
        levels.addLast(level.coerceIn(0f, 1f))
        val max = maxBars()
        // With density 2 and width 300 px, a bar is 6 px and a step is 12 px, so 25 bars are kept.
        while (levels.size > max) levels.removeFirst()
        invalidate()
    }

    private fun maxBars(): Int {
        val step = barWidth() * 2
        // Before layout, width is 0, so 64 bars are kept until the real width is known.
        return if (step <= 0f || width == 0) 64 else (width / step).toInt().coerceAtLeast(1)
    }

    private fun barWidth(): Float = resources.displayMetrics.density * 3f

    /**
     * This halts the loop when the view leaves the window; the levels stay.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(sampler)
        running = false
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (levels.isEmpty()) return
        val barWidth = barWidth()
        paint.strokeWidth = barWidth
        paint.color = if (cancel) cancelColor else barColor
        val centerY = height / 2f
        val minHeight = barWidth
        var x = width - barWidth
        // The newest level is drawn at the right edge, and each older one is two bar widths
        // further left, until x runs past 0.
        for (i in levels.indices.reversed()) {
            // With height 100, bar width 6 and level 0.5, half = (94 × 0.5 + 6) / 2 = 26.5, so the
            // bar is 53 px tall; silence draws a 6 px bar.
            val half = ((height - minHeight) * levels[i] + minHeight) / 2f
            canvas.drawLine(x, centerY - half, x, centerY + half, paint)
            x -= barWidth * 2
            if (x < 0) break
        }
    }

    private companion object {
        const val SAMPLE_MS = 100L
        const val MAX_AMPLITUDE = 32767f
    }
}
