package com.syvavia.amityui

import android.graphics.Color

/** The colours of the Amity UI components: the network's theme and action colours once known. */
object AmityTheme {
    @JvmStatic
    var themeColor: Int = Color.parseColor("#1054DE")
        private set

    @JvmStatic
    var actionColor: Int = Color.parseColor("#1054DE")
        private set

    @JvmStatic
    fun setColors(themeColor: Int, actionColor: Int) {
        this.themeColor = themeColor
        this.actionColor = actionColor
    }
}
