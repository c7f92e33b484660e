package com.syvavia.eko.Utils

import android.view.View

object Booleans {
    /** VISIBLE for true, GONE for false. */
    @JvmStatic
    fun toVisibility(visible: Boolean): Int = if (visible) View.VISIBLE else View.GONE

    /** VISIBLE for true, GONE for false: `(!muted).toVisibility()`. */
    @JvmName("booleanToVisibility")
    fun Boolean.toVisibility(): Int = toVisibility(this)
}
