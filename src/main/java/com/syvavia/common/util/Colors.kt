/*
 * Parses hex color strings given without a leading '#', expanding three-digit shorthand first and
 * returning a fallback when parsing fails.
 */
package com.syvavia.common.util

import android.graphics.Color

object Colors {

    fun threeDigitsColorToSix(colorString: String): String =
            if (colorString.length == 3) {
                // Each digit is doubled, so "f0a" becomes "ff00aa".
                with(colorString) {
                    "${this[0]}${this[0]}${this[1]}${this[1]}${this[2]}${this[2]}"
                }
            } else {
                colorString
            }

    fun toColor(colorString: String, defaultColor: Int) =
            try {
                Color.parseColor("#${threeDigitsColorToSix(colorString)}")
            } catch (e: Exception) {
                // This catches any exception, including IllegalArgumentException from
                // Color.parseColor for a bad string.
                defaultColor
            }
}
