package com.syvavia.common.util

import android.view.View

object Views {
    /** VISIBLE for true, GONE for false. */
    @JvmStatic
    fun booleanToPresence(present: Boolean): Int = if (present) View.VISIBLE else View.GONE

    /** VISIBLE for true, INVISIBLE for false (the view keeps its place). */
    @JvmStatic
    fun booleanToVisibility(visible: Boolean): Int = if (visible) View.VISIBLE else View.INVISIBLE
}
