package com.syvavia.eko.Utils

import android.content.Context
import android.util.TypedValue

object MeasureUtil {
    /** dp in pixels of the context's screen. */
    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()
}
