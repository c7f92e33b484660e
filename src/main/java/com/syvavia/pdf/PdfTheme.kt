package com.syvavia.pdf

/**
 * The network's colours for the PDF screens, set when the network's settings arrive. Null until
 * then (the screens keep their layout colours).
 */
object PdfTheme {

    @Volatile
    private var themeColor: Int? = null

    @Volatile
    private var actionColor: Int? = null

    @JvmStatic
    fun initColor(themeColor: Int, actionColor: Int) {
        this.themeColor = themeColor
        this.actionColor = actionColor
    }

    @JvmStatic
    fun getThemeColor(): Int? = themeColor

    @JvmStatic
    fun getActionColor(): Int? = actionColor
}
