package com.syvavia.form.model

import android.graphics.Color

/** A form's status as the server names it, with the colour a list shows it in. */
enum class FormStatusType(val key: String, private val color: Int) {
    DRAFTED("drafted", Color.parseColor("#9E9E9E")),
    SUBMITTED("submitted", Color.parseColor("#2196F3")),
    IN_PROGRESS("inProgress", Color.parseColor("#FF9800")),
    APPROVED("approved", Color.parseColor("#4CAF50")),
    DENIED("denied", Color.parseColor("#F44336")),
    CANCELED("canceled", Color.parseColor("#757575")),
    UNKNOWN("", Color.parseColor("#9E9E9E"));

    companion object {
        @JvmStatic
        fun fromKeyString(key: String?): FormStatusType =
            values().firstOrNull { it.key.equals(key, ignoreCase = true) && it != UNKNOWN } ?: UNKNOWN

        /** The status's colour (text, icon). */
        @JvmStatic
        fun getColorStatus(key: String?): Int = fromKeyString(key).color

        /** The status's light background colour. */
        @JvmStatic
        fun getColorStatusBG(key: String?): Int {
            val color = fromKeyString(key).color
            return Color.argb(0x33, Color.red(color), Color.green(color), Color.blue(color))
        }
    }
}
