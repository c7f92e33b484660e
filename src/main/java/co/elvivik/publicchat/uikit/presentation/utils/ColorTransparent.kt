package co.elvivik.publicchat.uikit.presentation.utils

import android.graphics.Color

/**
 * Colour strings with reduced opacity, for tints.
 */
object ColorTransparent {

    /**
     * [color] with [percent] opacity (0..100, clamped), as "#AARRGGBB" for Color.parseColor. For
     * example 0xFF1054DE at 10 gives "#1A1054DE".
     */
    fun transparentColor(color: Int, percent: Int): String {
        val alpha = Math.round(percent.coerceIn(0, 100) * 255 / 100f)
        return String.format("#%02X%06X", alpha, color and 0xFFFFFF)
    }

    /** The same colour with [percent] opacity, as an int. */
    fun transparentColorInt(color: Int, percent: Int): Int = Color.parseColor(transparentColor(color, percent))
}
