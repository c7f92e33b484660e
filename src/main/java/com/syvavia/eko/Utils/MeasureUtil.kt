package com.syvavia.eko.Utils

import android.content.Context
import android.util.TypedValue

object MeasureUtil {
    /** dp in pixels of the context's screen (a Float: every caller hands it to a corner radius). */
    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics)
}
