/*
 * After the text is measured, onMeasure sets up the hint paint and decides hintOnNewLine, and
 * onDraw reads both. Drawing therefore relies on a measure pass having run first.
 */
package com.syvavia.eko.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A TextView that draws a hint (such as a time) after the end of its last line when it fits there,
 * and otherwise on a line of its own below the text.
 */
class TextViewWithInlineTailHint @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var tailHint: CharSequence = ""
        set(value) {
            field = value
            // A new hint can change whether it fits on the last line, so the size is recomputed,
            // not only redrawn.
            requestLayout()
            invalidate()
        }

    private val hintPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var hintOnNewLine = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val layout = layout ?: return
        if (tailHint.isEmpty() || layout.lineCount == 0) return
        hintPaint.textSize = textSize * 0.8f
        hintPaint.color = currentHintTextColor
        // paddingRight is counted as a gap between the text and the hint.
        val hintWidth = hintPaint.measureText(tailHint.toString()) + paddingRight
        val lastLineRight = layout.getLineRight(layout.lineCount - 1)
        val available = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        // For example, with 300 px free, a last line ending at 250 and a hint 60 wide: 310 > 300,
        // so the hint moves below and one line height is added.
        hintOnNewLine = lastLineRight + hintWidth > available
        if (hintOnNewLine) {
            setMeasuredDimension(measuredWidth, measuredHeight + lineHeight)
        } else if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            // A width that isn't exact may grow to fit the hint, but never past the spec's size.
            val wanted = (paddingLeft + maxOf(layout.width.toFloat(), lastLineRight + hintWidth)).toInt() + paddingRight
            setMeasuredDimension(minOf(wanted, MeasureSpec.getSize(widthMeasureSpec)), measuredHeight)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val layout = layout ?: return
        if (tailHint.isEmpty() || layout.lineCount == 0) return
        val hint = tailHint.toString()
        // In both cases the hint is right-aligned against the right padding.
        val x = width - paddingRight - hintPaint.measureText(hint)
        val y = if (hintOnNewLine) {
            (height - paddingBottom - hintPaint.descent())
        } else {
            (paddingTop + layout.getLineBaseline(layout.lineCount - 1)).toFloat()
        }
        canvas.drawText(hint, x, y, hintPaint)
    }
}
