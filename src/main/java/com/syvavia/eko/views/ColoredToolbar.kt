package com.syvavia.eko.views

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar
import androidx.core.view.forEach
import com.syvavia.util.Colors

/**
 * A toolbar whose icons and title take the network's theme colour; on a toolbar filled with the
 * theme colour they are white instead, so they stay readable.
 */
open class ColoredToolbar : Toolbar {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /** The colour of the icons and the title. */
    protected open val color: Int
        get() {
            val theme = Colors.theme()
            return if ((background as? ColorDrawable)?.color == theme) Color.WHITE else theme
        }

    open fun colorizeIcons() {
        val c = color
        navigationIcon?.mutate()?.setColorFilter(c, PorterDuff.Mode.SRC_IN)
        overflowIcon?.mutate()?.setColorFilter(c, PorterDuff.Mode.SRC_IN)
        menu.forEach { item -> item.icon?.mutate()?.setColorFilter(c, PorterDuff.Mode.SRC_IN) }
        setTitleTextColor(c)
        setSubtitleTextColor(c)
    }

    /** Takes away the line under the toolbar (its elevation shadow), for screens that run on under it. */
    fun disableUnderline() {
        elevation = 0f
        outlineProvider = null
    }
}
