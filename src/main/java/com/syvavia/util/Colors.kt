package com.syvavia.util

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.syvavia.App.Eko
import com.syvavia.data.preferences.EkoSharedPreferences

/**
 * The network's brand colours: the theme colour (bars, headers) and the action colour (buttons,
 * links). They are stored in the preferences when the network's settings arrive; until then the
 * defaults apply.
 */
object Colors {
    @JvmField
    val defaultThemeColor: Int = Color.parseColor("#1E6FD9")

    @JvmField
    val defaultActionColor: Int = Color.parseColor("#1054DE")

    @JvmStatic
    fun getDefaultThemeColor(): Int = defaultThemeColor

    @JvmStatic
    fun theme(): Int = EkoSharedPreferences.themeColor().get() ?: defaultThemeColor

    @JvmStatic
    fun action(): Int = EkoSharedPreferences.actionColor().get() ?: defaultActionColor

    /** A colour string without '#' (3 or 6 digits), or defaultColor when it can't be read. */
    @JvmStatic
    fun toColor(colorString: String, defaultColor: Int): Int =
        com.syvavia.common.util.Colors.toColor(colorString, defaultColor)

    /** The colour resource's value, or defaultColor when the resource can't be read. */
    @JvmStatic
    fun getColorOrDefault(colorRes: Int, defaultColor: Int): Int =
        try {
            ContextCompat.getColor(Eko.get(), colorRes)
        } catch (e: Exception) {
            defaultColor
        }
}
