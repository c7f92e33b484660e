package com.syvavia.colorizer

import com.syvavia.util.Colors

/** The two colours a network brands the app with. */
enum class ColorType {
    THEME_COLOR,
    ACTION_COLOR;

    /** The network's current colour of this type. */
    val color: Int
        get() = when (this) {
            THEME_COLOR -> Colors.theme()
            ACTION_COLOR -> Colors.action()
        }
}
