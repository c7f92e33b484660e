/*
 * Reads display sizes from the context's DisplayMetrics and converts dp to pixels.
 */
package com.elvivik.socialcloud.uikit.common.utils

import android.content.Context

object AmityScreenUtils {

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    /** Half of the display height in pixels. */
    @JvmStatic
    fun getHalfScreenHeight(context: Context): Int = getScreenHeight(context) / 2

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. For example, 16 dp at density
     * 2.625 gives 42.0 + 0.5, which becomes 42.
     */
    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int =
        (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
