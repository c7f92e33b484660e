/*
 * Records finger strokes as Ink objects in mInkList and draws them with drawContent. drawContent
 * serves both onDraw and image, so the exported bitmap matches the screen. A gesture opens a
 * stroke on down, extends it on move and closes it on up or cancel. It then tells a
 * FreeHandActivity or EasyFreeHandActivity found up the context chain whether any ink exists.
 */
package com.syvavia.pdf.signature

import android.annotation.SuppressLint
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.syvavia.pdf.FreeHandMode
import com.syvavia.pdf.R

/**
 * A pad to draw a signature on with a finger: each stroke ([Ink]) keeps its points, colour and
 * width. [image] is the drawing as a bitmap. While editable, finishing a stroke enables the host
 * screen's Clear and Save actions. It can also just show a saved signature ([setSignatureBitmap]).
 */
class SignatureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /** One stroke. */
    class Ink(val color: Int, val width: Float) {
        val path = Path()
        /**
         * The points mirror the path; inkBounds uses them, and a single point marks a tap.
         */
        val points = ArrayList<Pair<Float, Float>>()
    }

    /** The strokes drawn so far, oldest first. */
    @JvmField
    val mInkList: ArrayList<Ink> = ArrayList()

    private var mode: FreeHandMode = FreeHandMode.EASY_MODE
    private var strokeColor: Int = ContextCompat.getColor(context, R.color.inkblack)
    /**
     * Widths are held in pixels: 5 dp on a density-2 screen is 10 px.
     */
    private var strokeWidth: Float = 5f * resources.displayMetrics.density
    private var editable = true
    /**
     * The stroke under the finger; it is null between gestures, so moves with no preceding down
     * are ignored.
     */
    private var current: Ink? = null
    private var savedBitmap: Bitmap? = null

    /**
     * One paint serves every stroke; drawContent sets its colour and width per stroke.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
    }

    fun setFreeHandMode(mode: FreeHandMode) {
        this.mode = mode
        if (mode == FreeHandMode.EASY_MODE) {
            // Easy mode resets the colour to black; other modes keep whatever colour was set.
            strokeColor = ContextCompat.getColor(context, R.color.inkblack)
        }
    }

    /** The width of the next strokes, in dp. */
    fun setStrokeWidth(width: Int) = setStrokeWidth(width.toFloat())

    fun setStrokeWidth(width: Float) {
        // Values below 1 dp are raised to 1 dp before scaling; for example, 3 on a density-2
        // screen gives 6 px.
        strokeWidth = width.coerceAtLeast(1f) * resources.displayMetrics.density
    }

    fun setStrokeColor(color: Int) {
        strokeColor = color
    }

    fun setEditable(editable: Boolean) {
        this.editable = editable
    }

    /** Removes every stroke (and a shown saved signature). */
    fun clear() {
        mInkList.clear()
        current = null
        savedBitmap = null
        invalidate()
    }

    /** Shows a saved signature instead of strokes; the view is then not editable. */
    fun setSignatureBitmap(bitmap: Bitmap?) {
        savedBitmap = bitmap
        editable = false
        invalidate()
    }

    /** The drawing as a bitmap on a transparent background, cut to the strokes (the whole view when empty). */
    val image: Bitmap
        get() {
            // createBitmap rejects zero sizes, which a view has before layout, so each side is at
            // least 1 px.
            val width = width.coerceAtLeast(1)
            val height = height.coerceAtLeast(1)
            val full = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            drawContent(Canvas(full))
            // The bounds come from strokes only, so a view showing just a saved bitmap is exported
            // whole.
            val bounds = inkBounds() ?: return full
            // Strokes can run past the edges when the finger drags outside. For example, a point
            // at x=390 with width 10 gives right 401 in a 400-wide view, which is clipped to 400.
            bounds.intersect(0, 0, width, height)
            if (bounds.width() <= 0 || bounds.height() <= 0) return full
            return Bitmap.createBitmap(full, bounds.left, bounds.top, bounds.width(), bounds.height())
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawContent(canvas)
    }

    private fun drawContent(canvas: Canvas) {
        savedBitmap?.let { bitmap ->
            val scale = minOf(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height, 1f)
            val left = (width - bitmap.width * scale) / 2
            val top = (height - bitmap.height * scale) / 2
            canvas.save()
            canvas.translate(left, top)
            canvas.scale(scale, scale)
            canvas.drawBitmap(bitmap, 0f, 0f, null)
            canvas.restore()
        }
        mInkList.forEach { ink ->
            paint.color = ink.color
            paint.strokeWidth = ink.width
            canvas.drawPath(ink.path, paint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!editable) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Stops a scrolling parent from taking the gesture midway.
                parent?.requestDisallowInterceptTouchEvent(true)
                val ink = Ink(strokeColor, strokeWidth)
                ink.path.moveTo(event.x, event.y)
                ink.points.add(event.x to event.y)
                mInkList.add(ink)
                current = ink
            }
            MotionEvent.ACTION_MOVE -> current?.let { ink ->
                for (i in 0 until event.historySize) {
                    ink.path.lineTo(event.getHistoricalX(i), event.getHistoricalY(i))
                    ink.points.add(event.getHistoricalX(i) to event.getHistoricalY(i))
                }
                ink.path.lineTo(event.x, event.y)
                ink.points.add(event.x to event.y)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // A path with only a moveTo draws nothing; with a round cap, the 0.1 px segment
                // below paints a dot of the stroke's width.
                current?.let { ink ->
                    if (ink.points.size == 1) {
                        // a tap leaves a dot
                        ink.path.lineTo(event.x + 0.1f, event.y + 0.1f)
                    }
                }
                current = null
                // This also runs on cancel, and the cancelled stroke stays in the list, so hasInk
                // is true.
                onInkChanged()
            }
        }
        invalidate()
        return true
    }

    private fun onInkChanged() {
        val hasInk = mInkList.isNotEmpty()
        when (val host = hostActivity()) {
            is FreeHandActivity -> {
                host.enableClear(hasInk)
                host.enableSave(hasInk)
            }
            is EasyFreeHandActivity -> {
                host.enableClear(hasInk)
                host.enableSave(hasInk)
            }
        }
    }

    private fun hostActivity(): Context? {
        var context: Context? = context
        // Walks wrapper contexts down to the activity. An activity is itself a ContextWrapper, so
        // it is tested before unwrapping. The result is null when neither activity type is in the
        // chain.
        while (context is ContextWrapper) {
            if (context is FreeHandActivity || context is EasyFreeHandActivity) return context
            context = context.baseContext
        }
        return null
    }

    private fun inkBounds(): Rect? {
        if (mInkList.isEmpty()) return null
        var left = Float.MAX_VALUE
        var top = Float.MAX_VALUE
        var right = -Float.MAX_VALUE
        var bottom = -Float.MAX_VALUE
        mInkList.forEach { ink ->
            ink.points.forEach { (x, y) ->
                left = minOf(left, x - ink.width)
                top = minOf(top, y - ink.width)
                right = maxOf(right, x + ink.width)
                bottom = maxOf(bottom, y + ink.width)
            }
        }
        // Each point is padded by the full stroke width, and +1 makes the exclusive right and
        // bottom cover the last pixel. For example, a point at (100,50) with width 10 gives
        // Rect(90,40,111,61).
        return Rect(left.toInt(), top.toInt(), right.toInt() + 1, bottom.toInt() + 1)
    }

    init {
        setBackgroundColor(Color.TRANSPARENT)
    }
}
