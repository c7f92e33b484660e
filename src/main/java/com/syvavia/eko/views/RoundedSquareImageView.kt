/*
 * Squares a rounded image view by its width alone.
 */
package com.syvavia.eko.views

import android.content.Context
import android.util.AttributeSet
import com.makeramen.roundedimageview.RoundedImageView

/** A square image with rounded corners: its height follows its width. */
class RoundedSquareImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RoundedImageView(context, attrs, defStyleAttr) {

    /**
     * Zero means no radius was set, so the corners get 8 dp (24 px at density 3).
     */
    init {
        if (cornerRadius == 0f) {
            cornerRadius = 8f * resources.displayMetrics.density
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width spec stands in for the height, and then both sides take the measured width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        setMeasuredDimension(measuredWidth, measuredWidth)
    }
}
